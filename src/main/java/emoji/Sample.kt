package emoji

/** An emoji a label can show, found by its [name]. */
class Sample(
    val name: String,
    val imageUrl: String = "",
)
