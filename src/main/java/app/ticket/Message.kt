package app.ticket

/** The message side of a push: its delivery statuses are the push's [PushState.Status]. */
object Message {
    object MessageStatus {
        val SENT = PushState.Status.SENT
    }
}
