/*
 * Holds one education entry, converted from and to UserEducationDto, with the level looked up in
 * the education dictionary. Identity rests on uuid alone: equals and hashCode ignore the other
 * fields, and toDto leaves the uuid out.
 */
package app.profile2

import dictionary.Dictionaries
import dto.UserEducationDto
import model.EntityObject
import java.util.UUID

class UserEducation(
    val uuid: String = UUID.randomUUID().toString(),
    private val status: Int = 0,
    var level: EntityObject? = null,
    var score: Int? = null,
    var maxScore: Int? = null
) {
    companion object {
        fun fromDto(userEducation: UserEducationDto) = UserEducation(
            status = userEducation.status ?: 0,
            level = userEducation.levelId?.let {
                // This runs only for a non-null levelId, so a missing id yields a null level
                // without any lookup. Each fromDto result also gets a new random uuid, so two
                // entries built from the same DTO differ in uuid.
                Dictionaries.findEntity("education", userEducation.levelId?.toInt() ?: 0)
            },
            score = userEducation.score,
            maxScore = userEducation.maxScore
        )
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEducation) return false

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    fun toDto(): UserEducationDto = UserEducationDto(
        status,
        level?.id,
        score,
        maxScore
    )

}
