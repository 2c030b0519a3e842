/*
 * One picked-item row that shows the item's title and forwards clicks on its close button to
 * onCancel. The owner assigns onCancel after building the row; until then a click does nothing.
 */
package app.jalmenex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import res.LayoutIds
import res.ViewIds

class ProgramPickItemHolder(
        root: View,
        val titleView: TextView,
        val cancelBtn: View
) : BaseViewHolder(root) {

    companion object : ViewHolderFactory<ProgramPickItemHolder>() {
        override fun inflateView(ctx: Context, parent: ViewGroup?): View =
                LayoutInflater.from(ctx).inflate(LayoutIds.item_program_picker, parent, false)

        override fun createHolder(v: View): ProgramPickItemHolder =
                ProgramPickItemHolder(v, v.findViewById<TextView>(ViewIds.name), v.findViewById<ImageView>(ViewIds.close_btn))
    }

    var onCancel: () -> Unit = {}

    init {
        cancelBtn.setOnClickListener(this::onCancelClick)
    }

    private fun onCancelClick(v: View) {
        onCancel()
    }


    /**
     * Only the title is bound. The id stays with the caller, which captures it in the onCancel
     * lambda.
     */
    fun bind(vm: ProgramPickItemVm) {
        titleView.text = vm.title
    }
}
