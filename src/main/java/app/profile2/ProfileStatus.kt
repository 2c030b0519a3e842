package app.profile2

/** How the profile form was opened: plain editing, or filling required fields before going on. */
typealias ProfileStatus = EditMode
