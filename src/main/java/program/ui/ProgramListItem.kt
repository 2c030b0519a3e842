/*
 * Binds one program row: a ListProgramVm holds the display values and ProgramBadgeHelper draws the
 * badge into the inflated ItemProgramBinding.
 */
package program.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.component2.Component
import databinding.ItemProgramBinding
import model.ComponentModel
import extensions.inflater
import app.holders.ItemHolder
import app.events.items.BaseListItem
import programs.ProgramModel
import views.setTextOrHide
import views.setVisible
import androidx.core.graphics.drawable.DrawableCompat

class ProgramListItem(obj: ComponentModel<*, *>, m: Component?) : BaseListItem(obj, m) {

    /**
     * Built once when the item is constructed, so bindData reuses these values and does not see
     * entity changes made afterwards.
     */
    private val vm: ListProgramVm = ListProgramVm.create(ProgramModel(entity()), m)

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, flag: Boolean) {
        super.bindData(ctx, parentHolder, bundle, flag)
        // The cast holds because createView inflates R.layout.item_program as an
        // ItemProgramBinding.
        val mBinding = parentHolder.binding() as ItemProgramBinding
        mBinding.setItem(this)

        ProgramBadgeHelper.loadBadge(entity().programId(), mBinding.badge)

        mBinding.arrow.setVisible(vm.needToShowArrow)
        mBinding.place.setTextOrHide(vm.placeName)
        mBinding.date.setTextOrHide(vm.dates)
        mBinding.name.text = vm.name
        // Tint the leading drawable of the date line with the program colour
        mBinding.date.compoundDrawables.getOrNull(0)?.let {
            // mutate() keeps this tint from spreading to other views that share the same drawable
            // state.
            DrawableCompat.setTint(it.mutate(), vm.programColor)
        }
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return DataBindingUtil.inflate<ItemProgramBinding>(
            context.inflater, R.layout.item_program, group, false
        ).root
    }

}
