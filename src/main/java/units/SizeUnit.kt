package units

/** A unit of data size; [multiplier] is the number of bytes in one unit. */
enum class SizeUnit(val multiplier: Long) {
    BYTE(1L)
}
