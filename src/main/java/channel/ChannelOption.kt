package channel

import app.push.PushWorkshopComponent
import databinding.ComponentPushWorkshopAdditionalOptionChannelBinding
import pushmodel.Push
import pushoption.PushWorkshopAdditionalOptionVm
import res.StringIds

/**
 * The channel option of the push workshop: the channel the push is also posted to. The row shows
 * the channel's id, or "not selected"; a long tap clears the channel.
 */
class ChannelOption(
    host: PushWorkshopComponent,
    onSave: (PushWorkshopAdditionalOptionVm) -> Unit
) : PushWorkshopAdditionalOptionVm(host, onSave) {

    private lateinit var binding: ComponentPushWorkshopAdditionalOptionChannelBinding
    private var channelId: Int? = null

    fun bind(binding: ComponentPushWorkshopAdditionalOptionChannelBinding) {
        this.binding = binding
        binding.title.setText(StringIds.push_option_channel)
        binding.root.setOnLongClickListener {
            if (isEditable && channelId != null) {
                channelId = null
                save()
            }
            true
        }
    }

    override fun bindPush(push: Push) {
        channelId = push.channelId
        val context = binding.root.context
        binding.value.text = channelId?.let { context.getString(StringIds.push_option_channel_id, it) }
            ?: context.getString(StringIds.not_selected)
    }

    override fun persistPush(push: Push) {
        push.channelId = channelId
    }
}
