package users

import app.ticket.SocialLink
import app.zalvero.JsonConverter
import model.EntityObject

/**
 * The signed-in user's entity, as the record form receives it.
 */
class UserModel(entity: EntityObject) : User(entity) {

    /** The user's social links, from the "socialLinks" JSON list; none when it is unset. */
    val socialLinks: List<SocialLink>
        get() = JsonConverter.fromJson(entity.getString("socialLinks").ifBlank { "[]" }, Array<SocialLink>::class.java)
            .toList()
}
