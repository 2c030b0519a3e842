package sections

import app.component2.BaseComponent
import app.section.TextSection

/** The entity's "summary"; hidden when blank. */
class SummarySection(parent: BaseComponent) : TextSection(parent, "summary")
