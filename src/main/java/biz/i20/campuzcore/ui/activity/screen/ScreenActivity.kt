package biz.i20.campuzcore.ui.activity.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import actions.ActionDispatcher
import handlers.PushActionHandler
import app.alerts.AlertListFragment
import app.component.factory.ScreenComponentFactory
import app.core.setCurrentComponent
import app.session.SessionStats
import base.HostActivity
import event.ViewEvent
import model.ScreenComponent
import res.ViewIds
import screen.layout.ScreenComponent as ScreenRoot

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

    /** The screen's root component, built in [onCreate]. */
    private lateinit var root: ScreenRoot

    /**
     * Builds the screen's root component from [screenModel] and shows its view, with the alert
     * list (see [AlertListFragment]) laid over it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SessionStats.register(this)

        root = ScreenComponentFactory.create(screenModel, this)
        setCurrentComponent(root)
        root.onCreate(savedInstanceState)

        val content = FrameLayout(this)
        content.addView(root.getOrCreateView(this, content))
        content.addView(FrameLayout(this).apply { id = ViewIds.alert_list_container })
        setContentView(content)
        root.bindView(root.requireView())

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds.alert_list_container, AlertListFragment.create())
                .commit()
        }
        // The push that started the app opens once its first screen is up.
        PushActionHandler.takePending()?.let { ActionDispatcher.dispatch(this, it.action) }
    }

    override fun onResume() {
        super.onResume()
        SessionStats.onResumed(this)
        root.onResume()
    }

    override fun onPause() {
        root.onPause()
        super.onPause()
    }

    override fun onStop() {
        root.onStop()
        super.onStop()
    }

    /** A busy component (an open search, a dialog it shows) takes the back press for itself. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!root.isBusy()) {
            root.onBackPressed()
        }
    }

    override fun onDestroy() {
        root.onDispose()
        root.onDestroyed()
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
