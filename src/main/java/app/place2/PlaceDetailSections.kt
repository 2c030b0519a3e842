package app.place2

import app.R
import app.component.BaseSectionComponent
import app.component.EntityListSection
import app.component.HeaderedSection
import app.contacts.ContactsSection
import app.section.SectionHeader
import model.EntityObject

/** The stored entity whose id is in the field [key] (e.g. an "assetImage"), or null. */
internal fun EntityObject.getFieldValue(key: String): EntityObject? = getEntity(key)

/** The place's contact details under a "Contacts" header. */
internal fun PlaceDetailItem.createContactsSection(): BaseSectionComponent = HeaderedSection(
    this,
    SectionHeader(this, R.drawable.ic_contact, getString2(R.string.contacts)),
    ContactsSection(this)
)

/** The place's photos: its related "image" entities, one row each. */
internal fun PlaceDetailItem.createPhotosSection(): BaseSectionComponent =
    EntityListSection.createForType(this, "image")
