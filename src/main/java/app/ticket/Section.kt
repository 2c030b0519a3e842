package app.ticket

/** A program section whose event chips are built; [id] is what per-section flags are keyed by. */
interface Section {
    val id: Int
}
