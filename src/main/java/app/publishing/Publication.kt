package app.publishing

object Publication {

    /** A publication's state, with the [value] the server uses for it. */
    enum class PublishStatus(val value: String) {
        PUBLISHED("published"),
        IDLE_FOR_PUBLISH("idleForPublish")
    }
}
