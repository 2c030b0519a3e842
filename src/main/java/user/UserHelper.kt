package user

import app.component2.Component

/** Helps the user rows shown under [parent]. */
class UserHelper(val parent: Component?)
