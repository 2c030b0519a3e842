package columns

/** Fits a series of column values (0..100) to a number of columns. */
object ColumnDistributor {

    /** A sample series, for layout previews. */
    fun defaultValues(): List<Float> =
        listOf(20f, 35f, 50f, 80f, 100f, 70f, 45f, 60f, 90f, 65f, 30f, 40f, 75f, 55f, 25f, 15f)

    /**
     * [count] values from [values]: each is the mean of the values that fall in its share of the
     * series, so a longer series is averaged down and a shorter one repeats values.
     */
    fun sample(count: Int, values: List<Float>): List<Float> {
        if (count <= 0 || values.isEmpty()) return emptyList()
        return (0 until count).map { i ->
            val from = i * values.size / count
            val to = maxOf(from + 1, (i + 1) * values.size / count)
            values.subList(from, to).average().toFloat()
        }
    }

    /** The values scaled so the highest is 100; all-zero values stay as they are. */
    fun normalize(values: List<Float>): List<Float> {
        val max = values.maxOrNull() ?: return values
        if (max <= 0f) return values
        return values.map { it * 100f / max }
    }
}
