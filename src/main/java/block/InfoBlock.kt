package block

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.entity.EntityComponent
import model.EntityObject

/**
 * The text of the entity's [fieldName]; hidden when it is blank. The entity is the one shown by the
 * parent when it shows one, else the screen's.
 */
class InfoBlock(parent: BaseComponent, private val fieldName: String) : BaseSectionComponent(parent) {

    private val text: String
        get() = entity().getString(fieldName)

    private fun entity(): EntityObject = (parentComponent as? EntityComponent)?.entity ?: session

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text = this@InfoBlock.text
        }
        root = view
        return view
    }

    override fun shouldShow(): Boolean = text.isNotBlank()
}
