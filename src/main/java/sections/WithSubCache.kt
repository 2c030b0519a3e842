package sections

import android.view.ViewGroup
import app.component.BaseSectionComponent
import detail.BaseDetailView

/**
 * The sections of a detail page, kept by the page once attached so that its events reach them.
 */
class WithSubCache private constructor(
    private val owner: BaseDetailView,
    private val sections: List<BaseSectionComponent>
) {

    /** Adds every section's view to [parent] in list order and registers the sections with the page. */
    fun attachTo(parent: ViewGroup) {
        sections.forEach { it.attachView(parent) }
        owner.registerSections(sections)
    }

    companion object {
        fun create(owner: BaseDetailView, sections: List<BaseSectionComponent>): WithSubCache =
            WithSubCache(owner, sections)
    }
}
