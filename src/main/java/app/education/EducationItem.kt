package app.education

import model.EntityObject

/** One education of the catalogue (an entity of type "education"), as a filter choice. */
open class EducationItem(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val title: String
        get() = entity.getTitle()
}
