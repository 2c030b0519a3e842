/*
 * Inflates one layout with two text views and fills them from the overridable title() and text(),
 * each read once per created view. A view whose value is blank is hidden, so subclasses change
 * what is shown by overriding those two methods alone.
 */
package app.component2

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import views.setVisible
import model.ComponentModel

/**
 * Shows a component's title and text: the model's "name" and "text" params, else the entity's
 * title and its "description" or "info" field. The text may hold HTML.
 */
open class EntityInfoComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    protected open fun title(): String {
        val model = componentObject
        // Example: with a blank "name" param and an entity titled "Intro" the result is "Intro";
        // with no entity it is "", which hides the title view.
        return model.getString("name").ifBlank { if (model.hasEntity()) model.entity.getTitle() else "" }
    }

    protected open fun text(): String {
        val model = componentObject
        val entity = if (model.hasEntity()) model.entity else null
        // A "description" of only spaces counts as blank and falls through to "info".
        return model.getString("text")
            .ifBlank { entity?.getString("description").orEmpty() }
            .ifBlank { entity?.getString("info").orEmpty() }
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.component_entity_info, group, false)
        val title = title()
        val text = text()
        view.findViewById<TextView>(R.id.entity_info_title).apply {
            this.text = title
            setVisible(title.isNotBlank())
        }
        view.findViewById<TextView>(R.id.entity_info_text).apply {
            // Compact mode separates block elements with single line breaks.
            this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            setVisible(text.isNotBlank())
        }
        return view
    }
}
