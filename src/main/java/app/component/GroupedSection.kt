package app.component

import app.component2.BaseComponent
import fe.GroupHeader

/** One group of a grouped entity section: its header above its rows. */
class GroupedSection(
    parent: BaseComponent,
    header: GroupHeader,
    body: EntityListSection
) : HeaderedSection(parent, header, body)
