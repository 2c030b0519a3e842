package sectionheader

/** The section header row under the name the list factories use for it. */
typealias SectionHeaderListItem = SectionHeaderComponent
