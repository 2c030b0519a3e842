package app.votes

import model.EntityObject

/** The entities a poll choice is voted for with, in the "voteKey" relation. */
val EntityObject.voteKey: List<EntityObject>
    get() = getEntities("voteKey")
