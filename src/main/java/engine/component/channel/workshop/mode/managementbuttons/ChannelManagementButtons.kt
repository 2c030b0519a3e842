package engine.component.channel.workshop.mode.managementbuttons

import android.widget.Button

/**
 * The workshop's cancel and submit buttons. The binder says what they read and do; [invalidate]
 * refreshes whether the submit button can be pressed.
 */
class ChannelManagementButtons(private val binder: ButtonsBinder) {

    private var positive: Button? = null

    fun attach(negative: Button, positive: Button) {
        this.positive = positive
        binder.bindNegative(negative)
        binder.bindPositive(positive)
        invalidate()
    }

    /** Does nothing before [attach]. */
    fun invalidate() {
        positive?.isEnabled = binder.canSubmit()
    }
}
