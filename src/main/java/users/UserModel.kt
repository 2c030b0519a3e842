package users

import model.EntityObject

/**
 * The signed-in user's entity, as the record form receives it.
 */
class UserModel(entity: EntityObject) : User(entity)
