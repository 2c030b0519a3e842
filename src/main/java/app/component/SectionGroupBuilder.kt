package app.component

import app.component2.BaseComponent

/** Builds groups of sections. */
object SectionGroupBuilder {

    object Builder {
        /** The [sections] one below the other, in list order. */
        fun createSimpleGroup(component: BaseComponent, sections: List<BaseSectionComponent>): SectionGroup =
            SectionGroup(component, sections)
    }
}
