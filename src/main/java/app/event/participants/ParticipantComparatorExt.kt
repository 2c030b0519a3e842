package app.event.participants

import data.sorting.ParticipantComparator

/** Orders participants with these ids first (see [ParticipantComparator]). */
internal fun ParticipantComparator.Companion.create(localIds: List<Int>): ParticipantComparator =
    ParticipantComparator(localIds)
