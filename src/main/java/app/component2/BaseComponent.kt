package app.component2

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.ui.base.LogDelegate
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import event.ViewEvent
import io.reactivex.disposables.Disposable
import model.Action
import model.ComponentModel
import output.OutputContext
import screen.layout.ScreenComponent

/**
 * A [Component] that can be created as is, with the helpers its subclasses share: the model,
 * the hosting activity, strings, alerts, navigation and the screen's contexts.
 */
open class BaseComponent(model: ComponentModel<*, *>, parent: Component?) : Component(model, parent) {

    private val alerts = LogDelegate()

    @get:JvmName("modelValue")
    val model: ComponentModel<*, *>
        get() = componentObject

    @get:JvmName("paramsValue")
    val params: ComponentModel<*, *>
        get() = componentObject

    fun model(): ComponentModel<*, *> = componentObject

    fun getParams(): ComponentModel<*, *> = componentObject

    open fun getObj(): ComponentModel<*, *> = componentObject

    fun getCurrentActivity(): ScreenActivity = getActivity()

    @get:JvmName("currentActivityValue")
    val currentActivity: ScreenActivity
        get() = getActivity()

    /** Whether the component stays shown while its feature is switched off. */
    open val isVisibleWhenDisabled: Boolean
        get() = true

    /** Whether the host may keep this component's view for reuse; a form with unsaved edits says no. */
    open fun isCacheable(): Boolean = true

    /** Called when the component's screen closes; true lets it close. */
    open fun onClose(): Boolean = true

    fun screenActivity(): ScreenActivity = getActivity()

    fun requireContext(): Context = getActivity()

    fun getString(@StringRes stringRes: Int): String = getActivity().getString(stringRes)

    fun getString(@StringRes stringRes: Int, vararg formatArgs: Any): String =
        getActivity().getString(stringRes, *formatArgs)

    fun string(@StringRes stringRes: Int): String = getString(stringRes)

    /** Shows a success alert. */
    fun success(message: String) {
        alerts.logVerbose(message)
    }

    fun success(@StringRes messageRes: Int) {
        alerts.logDebugCode(messageRes)
    }

    /** Shows an info alert. */
    fun showMessage(@StringRes messageRes: Int) {
        alerts.logWarningCode(messageRes)
    }

    /** Shows an error alert. */
    fun showAlert(@StringRes messageRes: Int) {
        alerts.logError(messageRes, null)
    }

    /** Reports [throwable] and shows it as an error alert; [tag] labels the report. */
    fun error(throwable: Throwable?, tag: String? = null) {
        logException(throwable, tag)
    }

    open fun showError(message: String) {
        alerts.logDebug(message, null)
    }

    fun logLevel(@StringRes messageRes: Int) {
        setLogLevel(messageRes)
    }

    fun finish() {
        getActivity().finish()
    }

    fun navigateTo(action: Action) {
        dispatchAction(action)
    }

    fun reload() {
        refreshView()
    }

    fun putDisposable(subscriptionTag: String, disposable: Disposable): Disposable =
        addTagged(subscriptionTag, disposable)

    fun fetchOutputContext(): OutputContext = outputContext

    fun fetchCurrentScreen(): ScreenComponent = getRootComponent()

    fun requireRoot(): ScreenComponent = getRootComponent()

    /** The model of the screen this component is on. */
    fun screenModel(): model.ScreenComponent = getRootComponent().screenObj

    /** Sends the event to every component of the screen, starting at its root. */
    fun postToAllComponents(event: ViewEvent) {
        getRootComponent().onEvent(event)
    }

    /** Called by the owner once this component's view is created and attached. */
    open fun onViewCreated(view: View) {
    }

    private var viewReady = false

    /** Runs [onViewReady] on the view's first bind and [onViewShown] on every bind. */
    override fun bindView(v: View) {
        super.bindView(v)
        if (!viewReady) {
            viewReady = true
            onViewReady()
        }
        onViewShown(v)
    }

    /** Called once, when this component's view is first bound. */
    open fun onViewReady() {
    }

    /** Called each time this component's view is bound to be shown. */
    open fun onViewShown(v: View) {
    }

    /** Called with the component's view when the screen attaches it. */
    open fun onAttach(v: View) {
    }
}
