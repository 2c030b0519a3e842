/*
 * Shows an AccessSettingsPresenter for a set of item types. buildParams joins the types with
 * colons under PARAM_TYPES, and parseParamTypes splits them back. The presenter's pick callback
 * runs pickOne with the entity pick action, and its trailing callback dispatches a refresh action.
 */
package app.access

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.navigation.ActionFactory
import app.component2.BaseComponent
import app.component2.Component
import common.ComponentBuilder
import model.ComponentModel
import model.ListItemModel

class AccessSettingsComponent(obj: ComponentModel<*, *>, parent: Component?): BaseComponent(obj, parent) {

    companion object {
        private val defaultTypes: List<String> = listOf("event", "place")

        fun buildParams(types: List<String>): ListItemModel {
            val params = ListItemModel()
            params.setType("access_settings")
            params.putParam("PARAM_TYPES", types.joinToString(":"))
            return params
        }
    }

    // Colon-separated types from the PARAM_TYPES parameter, or the default types when there are none.
    private fun parseParamTypes(): List<String> {
        // For example "event::place" gives [event, place], and an empty value falls back to event
        // and place.
        return model.string("PARAM_TYPES").split(":").filter { it.isNotEmpty() }.ifEmpty { defaultTypes }
    }

    /**
     * Initialized during construction, so model from BaseComponent must already be set.
     */
    private val component: AccessSettingsPresenter = AccessSettingsPresenter.create(
        parseParamTypes(),
        { pickOne(ActionFactory.getInstance().entityPickAction(it), null) },
    ) {
        dispatchAction(ComponentBuilder.refreshAction())
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        return component.render(ctx, parent).view
    }
}
