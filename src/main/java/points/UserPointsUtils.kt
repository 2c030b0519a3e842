package points

import app.component2.Component
import ranking.UserPoints
import settings.PointCategories

object UserPointsUtils {

    /**
     * The categories a leaderboard shows: those configured for the app, or, when none are, one
     * untitled category, so that all points make a single board.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getCategories(component: Component): List<PointCategories.Category> =
        PointCategories.configured().ifEmpty { listOf(PointCategories.Category("", "")) }

    /** Keeps points without a category and points in one of [categories]. */
    fun filterPointsByCategories(points: List<UserPoints>, categories: List<PointCategories.Category>): List<UserPoints> =
        points.filter { point -> point.categoryId()?.let { id -> categories.any { it.id() == id } } ?: true }

    /** Keeps only points that have a category. */
    fun filterCategorized(points: List<UserPoints>): List<UserPoints> = points.filter { it.categoryId() != null }
}
