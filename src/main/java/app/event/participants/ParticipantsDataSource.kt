/*
 * Loads an event's participants and the full user list, and merges them into one list with
 * participants first. It records the participant ids as a side effect.
 */
package app.event.participants

import model.EntityObject
import app.generator.Generator
import loader.ApiRequest
import io.reactivex.Observable

class ParticipantsDataSource(private val eventEntity: EntityObject) : Generator<Unit> {
    val participantsIds: MutableList<Int> = ArrayList()

    /**
     * zip pairs the first emission of each request, so nothing is emitted until both requests have
     * answered. The participants request filters user/list by the event's entityKey and id.
     */
    override fun generate(params: Unit): Observable<List<EntityObject>> {
        val participantsSource =
            ApiRequest("user/list?${eventEntity.entityKey}=${eventEntity.id}")
                .toObservable<List<EntityObject>>()
                .doOnNext(this::onParticipantsLoaded)
        val allUsersSource = ApiRequest("user/list").toObservable<List<EntityObject>>()
        return Observable.zip(participantsSource, allUsersSource) { participants, allUsers ->
            mergeUniqueParticipants(participants, allUsers)
        }
    }


    /**
     * The previous ids are cleared first, so each load replaces the baseline rather than appending
     * to it.
     */
    private fun onParticipantsLoaded(participants: List<EntityObject>) {
        participantsIds.clear()
        participantsIds.addAll(participants.map { it.id })

    }

    // Participants come first, followed by the remaining users; each id appears once.
    private fun mergeUniqueParticipants(
        participants: List<EntityObject>,
        allUsers: List<EntityObject>
    ): List<EntityObject> {
        // HashSet.add returns false for an id already seen, so a participant's second copy in
        // allUsers is skipped. For example, participants [5,7] and allUsers [3,5,9] give
        // [5,7,3,9].
        val seen = HashSet<Int>()
        val result = ArrayList<EntityObject>()
        (participants + allUsers).forEach { entity ->
            if (seen.add(entity.id)) result.add(entity)
        }
        return result
    }
}
