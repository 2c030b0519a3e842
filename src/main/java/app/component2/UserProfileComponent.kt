package app.component2

import model.ComponentModel

/**
 * A user's profile: name and description.
 */
class UserProfileComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
