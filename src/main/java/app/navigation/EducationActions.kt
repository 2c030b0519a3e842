package app.navigation

import model.ActionModel

/** Actions of the profile's education rows. */
object EducationActions {

    /** Opens the list of institutions to pick one from; the picked entity comes back as the screen's result. */
    fun pickInstitution(): ActionModel = ActionFactory.facultyPickAction()
}
