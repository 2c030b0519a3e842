package polygonal

/** Something shown on the image through its [item]; inactive ones are not drawn or tapped. */
interface Matchable<T> {
    val item: T

    val isActive: Boolean
}
