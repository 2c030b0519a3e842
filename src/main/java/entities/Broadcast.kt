package entities

/** A broadcast as its live screen follows it. */
class Broadcast {

    /** Whether the broadcast is still running. */
    enum class Status {
        LIVE,
        FINISHED
    }
}
