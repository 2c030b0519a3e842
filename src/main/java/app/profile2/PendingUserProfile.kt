/*
 * Collects unsaved profile edits: plain field values, education entries, and for each of two
 * avatar slots a removal flag, a new path and a new Uri. The two create methods return a bound
 * property for the slot chosen by field type, so one routine can read or set either slot. equals,
 * hashCode and toString cover every constructor field, so two instances compare equal only when
 * all of them match.
 */
package app.profile2

import android.net.Uri
import biz.i20.data.network.response.ProfileField
import org.threeten.bp.LocalDate as CalendarDate
import kotlin.reflect.KMutableProperty0

/**
 * Most fields are vars and the contents of education can change, so equals and hashCode results
 * shift after mutation; an instance used as a hash key while being edited can then no longer be
 * found.
 */
class PendingUserProfile(
    var removeAvatar: Boolean = false,
    var removeOldAvatar: Boolean = false,
    var avatarNewPath: String? = null,
    val oldAvatarNewPath: String? = null,
    var avatarNewUri: Uri? = null,
    var oldAvatarNewUri: Uri? = null,
    val username: String? = null,
    var email: String? = null,
    var info: String? = null,
    var name: String? = null,
    var surName: String? = null,
    var patronymic: String? = null,
    var oldSurName: String? = null,
    var fullName: String? = null,
    var phone: String? = null,
    var company: String? = null,
    var profession: String? = null,
    var city: String? = null,
    var dateOfBirth: CalendarDate? = null,
    val education: MutableList<UserEducation> = mutableListOf()
) {
    /**
     * Any field type other than AVATAR selects the old-avatar slot and returns ::oldAvatarNewUri;
     * the returned reference reads and writes the field on this same instance through get and set.
     */
    fun createUriProperty(fieldType: ProfileField): KMutableProperty0<Uri?> =
        if (fieldType == ProfileField.AVATAR)
            ::avatarNewUri
        else
            ::oldAvatarNewUri

    /**
     * Uses the same slot choice as createUriProperty, but for the flags: setting the result writes
     * removeAvatar for AVATAR and removeOldAvatar for every other field type.
     */
    fun createBooleanProperty(fieldType: ProfileField): KMutableProperty0<Boolean> =
        if (fieldType == ProfileField.AVATAR)
            ::removeAvatar
        else
            ::removeOldAvatar

    /**
     * Reference equality returns early; after that, every field is compared with ==, so Uri, date
     * and list values use their own equals, and education compares element by element, which for
     * UserEducation means by uuid only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingUserProfile) return false

        if (removeAvatar != other.removeAvatar) return false
        if (removeOldAvatar != other.removeOldAvatar) return false
        if (avatarNewPath != other.avatarNewPath) return false
        if (oldAvatarNewPath != other.oldAvatarNewPath) return false
        if (avatarNewUri != other.avatarNewUri) return false
        if (oldAvatarNewUri != other.oldAvatarNewUri) return false
        if (username != other.username) return false
        if (email != other.email) return false
        if (info != other.info) return false
        if (name != other.name) return false
        if (surName != other.surName) return false
        if (patronymic != other.patronymic) return false
        if (oldSurName != other.oldSurName) return false
        if (fullName != other.fullName) return false
        if (phone != other.phone) return false
        if (company != other.company) return false
        if (profession != other.profession) return false
        if (city != other.city) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (education != other.education) return false

        return true
    }

    /**
     * Folds the fields with a multiplier of 31 in the same order as equals; booleans add 1 or 0
     * and nulls add 0. For example, removeAvatar true and removeOldAvatar false give 31 * 1 + 0 =
     * 31 after the second step.
     */
    override fun hashCode(): Int {
        var result = if (removeAvatar) 1 else 0
        result = 31 * result + (if (removeOldAvatar) 1 else 0)
        result = 31 * result + (avatarNewPath?.hashCode() ?: 0)
        result = 31 * result + (oldAvatarNewPath?.hashCode() ?: 0)
        result = 31 * result + (avatarNewUri?.hashCode() ?: 0)
        result = 31 * result + (oldAvatarNewUri?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (surName?.hashCode() ?: 0)
        result = 31 * result + (patronymic?.hashCode() ?: 0)
        result = 31 * result + (oldSurName?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (profession?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
        // The list hash follows its elements' hashes, which for UserEducation are uuid hashes, so
        // edits to level or score leave it unchanged.
        result = 31 * result + education.hashCode()
        return result
    }

    /**
     * Lists the fields in constructor order; nulls print as null, and education prints its entries
     * with UserEducation's inherited toString, since that class does not override it.
     */
    override fun toString(): String {
        return "PendingUserProfile(removeAvatar=$removeAvatar, removeOldAvatar=$removeOldAvatar, " +
            "avatarNewPath=$avatarNewPath, oldAvatarNewPath=$oldAvatarNewPath, avatarNewUri=$avatarNewUri, " +
            "oldAvatarNewUri=$oldAvatarNewUri, username=$username, email=$email, info=$info, name=$name, " +
            "surName=$surName, patronymic=$patronymic, oldSurName=$oldSurName, fullName=$fullName, " +
            "phone=$phone, company=$company, profession=$profession, city=$city, " +
            "dateOfBirth=$dateOfBirth, education=$education)"
    }
}
