package settings

/** The points categories a leaderboard is split by. */
object PointCategories {

    class Category(private val id: String, private val title: String) {
        fun id(): String = id

        fun title(): String = title
    }

    /** The categories set in the app's user points settings, in their order. */
    fun configured(): List<Category> =
        SettingsManager.getInstance().getUserPoints().items.map { Category(it.id, it.label.orEmpty()) }
}
