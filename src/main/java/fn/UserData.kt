package fn

import model.EntityObject
import org.threeten.bp.LocalDate

/** The signed-in user's own data as the profile form reads it. */
object UserData {

    /**
     * The profile values of a user entity, under the keys of the profile fields. Blank texts read
     * as null; the phone and the avatar addresses as "" when absent.
     */
    class UserInfo(private val entity: EntityObject) {

        /** The "name"; the signed-in user's own data carries it as "firstName". */
        val firstName: String? get() = text("name") ?: text("firstName")
        val surName: String? get() = text("surName")
        val oldSurName: String? get() = text("oldSurName")
        val fullName: String? get() = text("fullName")
        val patronymic: String? get() = text("patronymic")
        val email: String? get() = text("email")
        val phone: String get() = entity.getString("phone")
        val city: String? get() = text("city")
        val profession: String? get() = text("profession")
        val company: String? get() = text("company")
        val info: String? get() = text("info")
        val dateOfBirth: LocalDate? get() = entity.getDate("dateOfBirth")?.toLocalDate()
        val avatar: String get() = entity.getString("imageUrl")
        val oldAvatar: String get() = entity.getString("oldImageUrl")

        private fun text(key: String): String? = entity.getStringOrNull(key)?.takeIf { it.isNotBlank() }
    }
}
