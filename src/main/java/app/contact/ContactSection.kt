package app.contact

import app.component2.BaseComponent
import app.section.TextSection

/** The entity's e-mail address and web site, one a line, as links; hidden when both are blank. */
class ContactSection(parent: BaseComponent) : TextSection(parent, "email") {

    override val text: String
        get() = listOf(entity.getString("email"), entity.getString("site"))
            .filter { it.isNotBlank() }
            .joinToString("\n")
}
