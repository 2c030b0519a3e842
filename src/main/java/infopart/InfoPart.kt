/*
 * Builds a vertical column with one TextView for each contact field of an entity, in the fixed
 * order email, phone, description.
 */
package infopart

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import model.EntityObject

/** Rows of the entity's contact fields (e-mail, phone, description), one text each. */
class InfoPart(private val entity: EntityObject) {

    class PartView(val view: LinearLayout)

    fun createView(ctx: Context, group: ViewGroup?, params: InfoPartParams): PartView {
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        for (key in FIELDS) {
            val value = entity.getString(key)
            // When showEmpty is false, a blank field adds no row, so an entity with no values
            // gives an empty column.
            if (value.isBlank() && !params.showEmpty) continue
            column.addView(TextView(ctx).apply { text = value })
        }
        return PartView(column)
    }

    private companion object {
        val FIELDS = listOf("email", "phone", "description")
    }
}
