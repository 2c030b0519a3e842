package fire

/** The fire row of the act screen. */
class FireHolder(val fireBar: FireCountView)
