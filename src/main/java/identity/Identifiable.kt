package identity

/** Has an id that tells it apart from others of its kind. */
interface Identifiable {
    val id: Int
}
