package userdata

import model.EntityObject
import users.User

/** The user shown where there is none (a post without author): no id, blank name and avatar. */
object EmptyUser : User(EntityObject())
