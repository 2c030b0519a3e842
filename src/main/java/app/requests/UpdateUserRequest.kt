/*
 * Nests the profile form's fields inside a "data" object. Each field has its own JSON key, and
 * callers build it with named arguments on Data.
 */
package app.requests

import app.ticket.SocialLink
import com.google.gson.annotations.SerializedName
import dto.UserEducationDto
import fn.CustomField

/** The signed-in user's profile as the profile form saves it; null values are left out and kept. */
class UpdateUserRequest(
    @SerializedName("data")
    val data: Data
) {
    /**
     * Every field defaults to null, so a caller names only the fields it changes. For example,
     * Data(city = "X") carries only the city, and all other fields stay as they are.
     */
    class Data(
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("middleName") val middleName: String? = null,
        @SerializedName("gender") val gender: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("about") val about: String? = null,
        @SerializedName("nickname") val nickname: String? = null,
        @SerializedName("educations") val educations: List<UserEducationDto>? = null,
        /** The date of birth as "yyyy-MM-dd". */
        @SerializedName("birthDate") val birthDate: String? = null,
        @SerializedName("socialLinks") val socialLinks: List<SocialLink>? = null,
        @SerializedName("customFields") val customFields: List<CustomField>? = null
    )
}
