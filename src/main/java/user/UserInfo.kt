package user

import dto.UserEducationDto

/**
 * The signed-in user's data as the server sends it (user info request).
 */
data class UserInfo(
    val id: Int = 0,
    val email: String? = null,
    val firstName: String? = null,
    val phone: String? = null,
    val uniqueNumber: Int? = null,
    val roles: List<Int> = emptyList(),
    val groups: List<Group> = emptyList(),
    val access: Access = Access(),
    val profile: Profile = Profile(),
) {

    data class Group(val id: Int = 0, val name: String? = null)

    /** Ids of the courses and videos the user has access to. */
    data class Access(
        val courseIds: List<Int> = emptyList(),
        val videoIds: List<Int> = emptyList(),
    )

    data class Profile(
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val payedPrograms: List<Int> = emptyList(),
        val accessPrograms: List<Int> = emptyList(),
        val educations: List<UserEducationDto> = emptyList(),
    )
}
