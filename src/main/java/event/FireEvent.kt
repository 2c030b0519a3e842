package event

import com.google.gson.annotations.SerializedName

/**
 * A fire event as `bm/fire-event` creates and updates it.
 */
class FireEvent {

    @SerializedName("id")
    var id: Int = 0
}
