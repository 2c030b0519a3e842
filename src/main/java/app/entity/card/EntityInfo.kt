package app.entity.card

import model.Action

/** What the place card shows: two lines of text and the action a tap on the card runs. */
class EntityInfo(
    val title: String,
    val subtitle: String,
    val action: Action
)
