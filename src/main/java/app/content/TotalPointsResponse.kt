/*
 * Gson maps the "data" array into Points, each with a nested User, its points and a category id.
 * The fields are private and read through accessor methods. entity() turns one Point into a new
 * "points" EntityObject built on a fresh ApiEvent, and it keeps only the id of the nested user.
 */
package app.content

import base.AuthResponse
import com.google.gson.annotations.SerializedName
import entities.ApiEvent
import model.EntityObject

class TotalPointsResponse : AuthResponse() {

    /**
     * Starts empty, so a reply without "data" gives no points.
     */
    @SerializedName("data")
    private val data: List<Point> = ArrayList()

    fun points(): List<Point> = data

    class Point(
        @SerializedName("user")
        private val user: User = User()
    ) {
        fun user(): User = user

        /**
         * A missing "points" value reads as 0.
         */
        @SerializedName("points")
        private val points: Int = 0

        @SerializedName("categoryId")
        private val categoryId: String? = null

        /** This total as a "points" entity: the user's id, the points and their category. */
        fun entity(): EntityObject = EntityObject(ApiEvent().apply { setType("points") }).apply {
            set("userId", user.id())
            set("points", points)
            set("categoryId", categoryId)
        }
    }

    class User(
        @SerializedName("id")
        private val id: Int = 0,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("surName")
        private val surName: String? = null,
        @SerializedName("imageUrl")
        private val imageUrl: String? = null
    ) {
        fun id(): Int = id
        fun name(): String? = name
        fun surName(): String? = surName
        fun imageUrl(): String? = imageUrl
    }
}
