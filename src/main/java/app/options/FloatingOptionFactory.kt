package app.options

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.R
import app.component2.Component
import app.navigation.ActionFactory
import model.EntityObject

/** Options that every entity screen can offer, whatever the entity's type. */
object FloatingOptionFactory {

    /** Opens the entity's web link in the browser; null when the entity has no link. */
    fun buildOpenAction(host: Component, entity: EntityObject): FloatingOption? {
        val url = entity.getStringOrNull("url")?.takeIf { it.isNotBlank() } ?: return null
        return FloatingOption(
            R.id.option_open,
            R.drawable.ic_option_open,
            host.getString2(R.string.option_open)
        ) { host.dispatchAction(ActionFactory.viewUriAction(url)) }
    }

    /** Shows the entity's title and description in a dialog. */
    fun buildInfoAction(context: Context, entity: EntityObject): FloatingOption =
        FloatingOption(
            R.id.option_info,
            R.drawable.ic_option_info,
            context.getString(R.string.option_info)
        ) {
            AlertDialog.Builder(context)
                .setTitle(entity.getTitle())
                .setMessage(entity.getString("description"))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

    /** Opens the entity's own full screen. */
    fun createEntityOption(component: Component, entity: EntityObject): FloatingOption =
        FloatingOption(
            R.id.option_entity,
            R.drawable.ic_option_entity,
            entity.getTitle()
        ) { component.dispatchAction(ActionFactory.entityAction(entity)) }
}
