package app.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.rows.LabelRow
import event.ViewEvent

/** The entity's name, shown by [row]; shown again with the new name when the entity is updated. */
class NameRow(parent: BaseComponent, private val row: LabelRow) : BaseSectionComponent(parent) {

    private var created = false

    override fun shouldShow(): Boolean = row.shouldShow()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = row.createView(parent ?: throw IllegalArgumentException("NameRow needs a parent view"))
        root = view
        created = true
        return view
    }

    /** An update of the shown entity binds the row again. */
    fun handleEvent(event: ViewEvent) {
        if (event.name == "SPECIAL_ENTITY_UPDATED" && created) {
            row.bindRoot()
        }
    }
}
