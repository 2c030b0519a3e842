package section

import app.component.BaseSectionComponent
import app.component.HeaderedSection
import app.component2.BaseComponent

/** A card: [title] above [content]. */
class TitledSection(
    parent: BaseComponent,
    title: BaseSectionComponent,
    content: BaseSectionComponent
) : HeaderedSection(parent, title, content)
