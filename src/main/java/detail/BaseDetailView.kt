package detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.component2.Component
import app.section.TextSection
import event.ViewEvent
import model.ComponentModel
import model.EntityObject

/**
 * An entity's detail page made of sections. Sections attached through [sections.WithSubCache] are
 * registered here and get every event this component gets.
 */
open class BaseDetailView(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    private val sections = mutableListOf<BaseSectionComponent>()

    /** The entity the page shows. */
    fun entity(): EntityObject = componentObject.entity()

    fun registerSections(list: List<BaseSectionComponent>) {
        sections += list
    }

    /** The entity's "title" in large text; hidden when blank. */
    protected fun titleSection(): BaseSectionComponent = TitleSection(this)

    /** The entity's "description"; hidden when blank. */
    protected fun descriptionSection(): BaseSectionComponent = TextSection(this, "description")

    override fun onEvent(event: ViewEvent) {
        super.onEvent(event)
        sections.forEach { it.onEvent(event) }
    }

    private class TitleSection(parent: BaseComponent) : TextSection(parent, "title") {
        override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
            super.onCreateView(ctx, inflater, parent).also { (it as TextView).textSize = 20f }
    }
}
