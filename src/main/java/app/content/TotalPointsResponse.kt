package app.content

import base.AuthResponse
import com.google.gson.annotations.SerializedName

class TotalPointsResponse : AuthResponse() {

    @SerializedName("data")
    private val data: List<Point> = ArrayList()

    fun points(): List<Point> = data

    class Point(
        @SerializedName("user")
        private val user: User = User()
    ) {
        fun user(): User = user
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
