package sections

import app.component.HeaderedSection
import app.component2.BaseComponent
import app.component.BaseSectionComponent
import titles.SectionTitle

/** A [title] above a [section]; shown only while the section has something to show. */
class TitledSectionComponent(
    parent: BaseComponent,
    title: SectionTitle,
    section: BaseSectionComponent
) : HeaderedSection(parent, title, section)
