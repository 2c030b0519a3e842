/*
 * Gson body carrying a single integer rating under the "rating" key.
 */
package app.request

import com.google.gson.annotations.SerializedName

class RatingRequest(
    @field:SerializedName("rating")
    private val rating: Int
)
