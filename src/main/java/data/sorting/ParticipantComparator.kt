package data.sorting

import model.EntityObject
import display.UserDisplayName

/**
Comparator for sorting event/workshop participants.
Participants whose IDs are in [localIds] come first, in reverse order of their position
in that list.
Participants whose IDs are NOT in the list come after all listed participants,
sorted by display name.
 */
class ParticipantComparator(
    private val localIds: List<Int>
) : Comparator<EntityObject> {

    companion object {
        private const val PARTICIPANT_SORTER = "PARTICIPANT_SORTER"
        private const val PARAM_LOCAL_IDS = "PARAM_LOCAL_IDS"
        /**
         * The list is read back by fromSortSpec; SortSpec picks this comparator when its sort type
         * is PARTICIPANT_SORTER.
         */
        fun createSortSpec(localIds: List<Int>): SortSpec =
            SortSpec().apply {
                setSortType(PARTICIPANT_SORTER)
                setParam(PARAM_LOCAL_IDS, localIds)
            }

        fun fromSortSpec(sortObj: SortSpec): ParticipantComparator =
            ParticipantComparator(sortObj.getIntList(PARAM_LOCAL_IDS))
    }

    override fun compare(o1: EntityObject, o2: EntityObject): Int {
        // indexOf gives -1 for unlisted IDs; for a duplicated ID the first position counts.
        val firstParticipantIndexInList = localIds.indexOf(o1.getId())
        val secondParticipantIndexInList = localIds.indexOf(o2.getId())

        return when {
            firstParticipantIndexInList >= 0 && secondParticipantIndexInList >= 0 ->
                secondParticipantIndexInList - firstParticipantIndexInList

            // A listed participant always precedes an unlisted one.
            firstParticipantIndexInList >= 0 -> -1

            secondParticipantIndexInList >= 0 -> 1

            else -> UserDisplayName(o1).displayName()
                .compareTo(UserDisplayName(o2).displayName())
        }
    }

    override fun toString(): String = "Отсортировать участников события/воркшопа"
}
