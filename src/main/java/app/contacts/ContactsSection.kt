package app.contacts

import app.component2.BaseComponent
import app.section.TextSection

/** The entity's contact details ("contacts"), with links made clickable; hidden when blank. */
class ContactsSection(parent: BaseComponent) : TextSection(parent, "contacts")
