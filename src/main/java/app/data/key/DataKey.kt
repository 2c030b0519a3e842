package app.data.key

/** Names the data a list loader loads. */
interface DataKey {
    val key: String
}
