package app.infoblock

import app.component2.BaseComponent
import app.section.TextSection

/** The entity's block of further information ("infoBlock"); hidden when blank. */
class InfoBlockSection(parent: BaseComponent) : TextSection(parent, "infoBlock")
