/*
 * Holds a user record for the access feature, mapped from JSON by Gson, with an empty default for
 * each field. fullName builds the display name used by transaction rows. fromUser converts a core
 * User into this record.
 */
package app.access

import com.google.gson.annotations.SerializedName as JsonKey
import app.model.Group
import app.model.Points
import app.relation.Relationship
import app.users.AdvancedRelationship
import users.User

data class AccessUser(
    @JsonKey("id") val id: Int = 0,
    @JsonKey("name") val name: String = "",
    @JsonKey("surName") val surName: String = "",
    @JsonKey("phone") val phone: String = "",
    @JsonKey("profession") val profession: String = "",
    @JsonKey("email") val email: String = "",
    @JsonKey("imageUrl") val imageUrl: String = "",
    @JsonKey("groups") val groups: List<Group> = arrayListOf(),
    @JsonKey("roles") val roles: MutableList<Int> = arrayListOf(),
    @JsonKey("points") val points: List<Points> = arrayListOf(),
    @JsonKey("relationships") val relationships: List<Relationship> = arrayListOf(),
    @JsonKey("advancedRelationship") val advancedRelations: List<AdvancedRelationship> = arrayListOf()
) {

    /**
     * Surname comes first and blank parts are dropped, so surName "Smith" with name "" gives
     * "Smith", and two blank parts give "".
     */
    val fullName: String
        get() = listOf(surName, name).filterNot { it.isBlank() }.joinToString(" ")

    companion object {
        // Only the id, names, email, image URL, roles and relationships are copied; phone,
        // profession, groups, points and advanced relationships keep their empty defaults.
        fun fromUser(user: User): AccessUser {
            return AccessUser(
                id = user.id,
                name = user.name,
                surName = user.surName,
                email = user.email,
                imageUrl = user.entity.getString("imageUrl"),
                roles = user.roles.toMutableList(),
                relationships = user.entity.relationships.map { Relationship.from(it) }
            )
        }
    }
}
