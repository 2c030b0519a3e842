package app.channels.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.R
import app.channels.model.ChannelViewModel
import app.component2.Component
import app.databinding.ItemChannelBinding
import app.events.items.BaseListItem
import app.helpers.DateFormatHelper
import app.helpers.ImageLoaderHelper
import app.lists.PickerList
import app.model.ClickTarget
import model.ComponentModel
import app.navigation.ActionFactory
import app.ui.ext.setTextIfPresent
import views.setTextOrHide
import app.ui.ext.visibleOrGone
import app.ui.holders.ChannelItemHolder
import app.holders.ItemHolder
import com.stfalcon.chatkit.utils.DateFormatter

/**
 * Channel row in a list. The selection checkbox is shown only when the owning component is a
 * PickerList.
 */
class ChannelListItem(obj: ComponentModel<*, *>, parent: Component?) : BaseListItem(obj, parent) {
    private val viewModel = ChannelViewModel(currentSession, entity)

    /**
     * Rebinds only the checkbox state, so a selection change does not reload text or images.
     */
    override fun bindViewHolder(ctx: Context, holder: ItemHolder, selected: Boolean) {
        (holder.binding() as ItemChannelBinding).selectCheckBox.isChecked = selected
    }

    override fun bindData(ctx: Context, holder: ItemHolder, options: Bundle?, selected: Boolean) {
        super.bindData(ctx, holder, options, selected)
        val chatHolder = (holder as ChannelItemHolder)

        val channelInfo = viewModel.channelInfo
        chatHolder.titleView.text = viewModel.title
        val message = channelInfo?.message
        chatHolder.messageView.setTextIfPresent(message)
        // Hides the message line when there is no channel info or the text is blank, e.g. "  ".
        chatHolder.messageView.visibility = if (!message.isNullOrBlank())
            View.VISIBLE else View.GONE

        ImageLoaderHelper.load(chatHolder.iconView, viewModel.icon, null)
        ImageLoaderHelper.load(chatHolder.badgeView, viewModel.badge, null)

        viewModel.memberCount.let { numPersons ->
            chatHolder.memberCountView.text = numPersons.toString()
            // A count of zero or less hides the view instead of showing "0".
            chatHolder.memberCountView.setTextOrHide(numPersons.takeIf { it > 0 }?.toString())
        }

        // No date hides the view. Otherwise the pattern is chosen per date by DateFormatHelper.
        chatHolder.dateView.setTextOrHide(channelInfo?.date?.let {
            DateFormatter.format(it, DateFormatHelper.patternFor(it))
        })
    }

    override fun createHolder(view: View): ItemHolder = ChannelItemHolder(view)

    override fun resolveClickTarget(): ClickTarget = ActionFactory.channelEntityAction(entity)

    override fun createView(context: Context, parent: ViewGroup?): View {
        val v = LayoutInflater.from(context).inflate(R.layout.component_channel_list_item, parent, false)
        v.findViewById<CheckBox>(R.id.select_cb).visibleOrGone(parentComponent is PickerList)
        return v
    }

    /**
     * Two items are equal when their view models are equal, whatever their parent component.
     */
    override fun equals(other: Any?) =
            other is ChannelListItem
                    && viewModel == other.viewModel
}
