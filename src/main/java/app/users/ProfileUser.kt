package app.users

import model.EntityObject
import users.UserModel

/**
 * The entity of a profile screen seen as a user. It works on the same record as [entity], so it
 * can stand wherever the entity does (a list model, a section) and reads the same fields.
 */
class ProfileUser(entity: EntityObject) : EntityObject(entity.record()) {

    val user: UserModel = UserModel(entity)
}
