package biz.i20.campuzcore.ui.activity.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.session.SessionStats
import base.HostActivity
import event.ViewEvent
import model.ScreenComponent

/**
 * Activity hosting one screen, described by the [ScreenComponent] model it was started with.
 * The model travels in the intent as a serialized copy, so changes the caller makes after
 * [createIntent] do not reach the screen.
 */
open class ScreenActivity : HostActivity() {

    companion object {
        const val EXTRA_SCREEN = "EXTRA_SCREEN"
        const val EXTRA_MODAL = "EXTRA_MODAL"
        const val EXTRA_ADD_CLOSE_BUTTON = "EXTRA_ADD_CLOSE_BUTTON"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            screen: ScreenComponent,
            modal: Boolean = false,
            addCloseButton: Boolean = false
        ): Intent {
            return Intent(context, ScreenActivity::class.java)
                .putExtra(EXTRA_SCREEN, screen)
                .putExtra(EXTRA_MODAL, modal)
                .putExtra(EXTRA_ADD_CLOSE_BUTTON, addCloseButton)
        }
    }

    /**
     * The screen model from the starting intent; an intent without one gives an empty screen.
     */
    val screenModel: ScreenComponent by lazy {
        @Suppress("DEPRECATION")
        intent?.getSerializableExtra(EXTRA_SCREEN) as? ScreenComponent ?: ScreenComponent()
    }

    /** Opened as a modal (slid up, no back button). */
    val isModal: Boolean
        get() = intent?.getBooleanExtra(EXTRA_MODAL, false) ?: false

    val addCloseButton: Boolean
        get() = intent?.getBooleanExtra(EXTRA_ADD_CLOSE_BUTTON, false) ?: false

    private var eventListener: ((ViewEvent) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SessionStats.register(this)
    }

    override fun onResume() {
        super.onResume()
        SessionStats.onResumed(this)
    }

    override fun onDestroy() {
        SessionStats.unregister(this)
        super.onDestroy()
    }

    /** Set by the screen's root component once built; events sent before that are dropped. */
    fun setEventListener(listener: ((ViewEvent) -> Unit)?) {
        eventListener = listener
    }

    fun dispatchEvent(event: ViewEvent) {
        eventListener?.invoke(event)
    }

    /** Rebuilds the screen from its intent, e.g. after its content changed. */
    fun restoreScreen() {
        recreate()
    }
}
