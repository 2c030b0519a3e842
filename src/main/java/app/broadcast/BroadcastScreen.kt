/*
 * Hosts broadcast content as a component. create packs the broadcast id, an optional event id and
 * the component name into a ListItemModel, and the component reads them back when it is built.
 * View creation and fragment routing go to a BroadcastNavigator, and each lifecycle callback is
 * forwarded to it after the base class has handled it. Binding the view also hides the root top
 * bar.
 */
package app.broadcast

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel
import model.ListItemModel

class BroadcastScreen(obj : ComponentModel<*, *>, parent : Component) : BaseComponent(obj,parent) {

    companion object {
        fun create(broadcastId: Int, eventId : Int? = null): ListItemModel {
            return ListItemModel().apply {
                putParam("PARAM_BROADCAST_ID", broadcastId)
                // Without an event id, no PARAM_EVENT_ID entry is written at all.
                eventId?.let { putParam("PARAM_EVENT_ID", it) }
                this.componentName = "BROADCAST_COMPONENT"
            }
        }
    }

    private val eventId : Int get() = componentObject.getIntParam("PARAM_EVENT_ID")
    private val broadcastId : Int get() = componentObject.getIntParam("PARAM_BROADCAST_ID")

    /**
     * Both getters are read once here, when the component is constructed, so later param changes
     * do not reach the navigator.
     */
    private val navigator = BroadcastNavigator(getCurrentActivity(), eventId = eventId, broadcastId = broadcastId)

    override fun isBusy(): Boolean = navigator.isBusy

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Every fragment in the activity's fragment manager gets the new configuration, not only
        // the ones this navigator added.
        getCurrentActivity().supportFragmentManager.fragments.forEach {
            it.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator.onCreate(savedInstanceState)
    }

    override fun onDispose() {
        super.onDispose()
        navigator.onDispose()
    }

    override fun onMultiWindowChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowChanged(isInMultiWindowMode, newConfig)
        navigator.onMultiWindowChanged(isInMultiWindowMode, newConfig)
    }

    override fun onStop() {
        super.onStop()
        navigator.onStop()
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return navigator.provideView(ctx,parent)
    }

    override fun bindView(view: View) {
        super.bindView(view)

        navigator.bindView(view)
        rootComponent.getTopBarComponent()?.setVisibleState(false)
    }
}
