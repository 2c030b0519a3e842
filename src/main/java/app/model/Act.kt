package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** An act (a talk or broadcast) as `act/{id}` and `fire/broadcast/active` return it. */
class Act(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null
) : Parcelable {

    /** The live broadcast the act runs in, as `fire/broadcast/active` gives it; labels go to it. */
    @SerializedName("broadcast_id")
    var broadcastId: Int = 0
        private set

    @SerializedName("info")
    var info: BroadcastInfo = BroadcastInfo()
        private set

    /** Whether the act's video is shot for landscape, so the act screen plays it full screen. */
    @SerializedName("is_landscape_mode")
    var isLandscapeMode: Boolean = false
        private set

    private constructor(source: Parcel) : this(source.readInt(), source.readString()) {
        broadcastId = source.readInt()
        info = Gson().fromJson(source.readString(), BroadcastInfo::class.java)
        isLandscapeMode = source.readInt() != 0
    }

    override fun describeContents() = 0

    /** Writes the fields in the order the reading constructor reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(title)
        writeInt(broadcastId)
        writeString(Gson().toJson(info))
        writeInt(if (isLandscapeMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Act> = object : Parcelable.Creator<Act> {
            override fun createFromParcel(source: Parcel): Act = Act(source)
            override fun newArray(size: Int): Array<Act?> = arrayOfNulls(size)
        }
    }
}
