package app.votes

import model.EntityObject

/** The entities a poll choice is voted for with, in its relations named "voteKey". */
val EntityObject.voteKey: List<EntityObject>
    get() = relatedByName("voteKey")
