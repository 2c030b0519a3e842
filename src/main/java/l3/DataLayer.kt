package l3

import com.google.gson.annotations.SerializedName

/**
 * A data layer as listed by the server; callers only need its id.
 */
class DataLayer {

    @SerializedName("id")
    private var id: Int = 0

    fun getId(): Int = id
}
