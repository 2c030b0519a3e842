package app.model

/** A live broadcast: the act that `fire/broadcast/active` returns. */
typealias Broadcast = Act
