package app.component

import app.component2.BaseComponent
import app.section.TextSection

/** The entity's one-line summary ("infoLine"), such as opening hours; hidden when blank. */
class InfoLineSection(parent: BaseComponent) : TextSection(parent, "infoLine")
