package update

import android.content.Context
import com.google.gson.annotations.SerializedName

/**
 * Labels shown for the star ratings, [labels] first for one star.
 */
data class RatingLabels(
    @SerializedName("labels")
    val labels: List<String> = emptyList()
) {
    /**
     * The label for [rating] stars, or the number itself when there is none.
     */
    fun getLabel(rating: Int): String = labels.getOrNull(rating - 1) ?: rating.toString()

    companion object {
        /**
         * The app has no label texts of its own, so every rating is shown as its number.
         */
        @JvmStatic
        fun createDefault(context: Context): RatingLabels = RatingLabels()
    }
}
