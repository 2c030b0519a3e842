/*
 * Lists the session entity's phone numbers as labelled rows; tapping a row dials that number
 * through the activity. The numbers are built once at construction with PhoneItem.fromEntity, so
 * shouldShow and createViews agree. onViewCreated adds a divider drawable to the list container
 * after the base setup.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.zalvero.IntentHelper
import app.component2.BaseComponent
import app.ticket.PhoneItem
import databinding.PhoneItemBinding
import inflation.inflaterOf
import res.DrawableIds
import res.LayoutIds
import sections.ListSectionComponent

class PhoneSectionComponent(parent : BaseComponent) : ListSectionComponent(parent) {
    /**
     * This is built once; a later reattach reuses this same list rather than rereading the
     * session.
     */
    private val _phoneNumbers = PhoneItem.fromEntity(session)

    override fun onViewCreated(v: View) {
        // container() is used only after the base onViewCreated has run.
        super.onViewCreated(v)
        container().setDividerDrawable(
            ContextCompat.getDrawable(v.context ,
            DrawableIds.text_underline_dark_divider_margin_8dp)
        )
    }

    override fun shouldShow(): Boolean {
        return _phoneNumbers.isNotEmpty()
    }

    override fun createViews(ctx: Context, parent: ViewGroup): List<View> {
        val inflater = inflaterOf(ctx)
        // One row per phone item, in the order fromEntity returns them.
        return _phoneNumbers.map { createPhoneView(it , inflater , parent) }
    }

    private fun createPhoneView(item: PhoneItem,inflater: LayoutInflater,group: ViewGroup) : View {
        val binding = DataBindingUtil.inflate<PhoneItemBinding>(inflater, LayoutIds.component_place_entity_section_information_phone , group , false)
        binding.phoneNumber.text = item.number()
        binding.phoneLabel.text = item.label()
        binding.root.setOnClickListener {
            // The dialled number is the same value shown in the row.
            IntentHelper.dialPhone(activity , item.number())
        }
        return binding.root
    }
}
