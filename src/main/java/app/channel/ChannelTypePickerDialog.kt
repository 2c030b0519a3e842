/*
 * Wraps a single-choice dialog in an RxJava Single. pickForWorkshop only shows the dialog once the
 * Single is subscribed, and the channel type the user taps is emitted through the emitter when the
 * listener fires.
 */
package app.channel

import base.HostActivity
import app.zalvero.ZalveroUtil
import app.zalvero.SingleChoiceDialogFragment
import publications.Channel
import io.reactivex.Single
import io.reactivex.SingleEmitter

object ChannelTypePickerDialog {
    /**
     * Only these two types are offered by the workshop picker.
     */
    private val WORKSHOP_AVAILABLE_TYPES = listOf(Channel.Type.NOTIFICATION, Channel.Type.DISCUSSION)

    private fun showPicker(
        checked: Channel.Type?,
        activity: HostActivity,
        source: SingleEmitter<Channel.Type>) {
        SingleChoiceDialogFragment
            .prepare(WORKSHOP_AVAILABLE_TYPES)
            .setChecked(checked)
            .setMapper { type ->
                ZalveroUtil
                    .toDisplay(type, activity)
                    .orEmpty()
            }
            .setListener(object :
                SingleChoiceDialogFragment.SingleChoiceDialogFragmentListener<Channel.Type> {
                override fun onChoice(item: Channel.Type, pos: Int) { source.onSuccess(item) }
            })
            .show(activity.supportFragmentManager, null)
    }

    /**
     * The create block runs once per subscriber, so each subscription shows its own dialog.
     * checked may be null, in which case no item is preselected.
     */
    fun pickForWorkshop(activity: HostActivity, checked: Channel.Type?): Single<Channel.Type> =
        Single.create { source -> showPicker(checked, activity, source) }
}
