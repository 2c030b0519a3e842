/*
 * A preview image size that Gson reads from JSON and that can travel in a Parcel; the parcel holds
 * url, height and width in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One size of a talk's preview image. */
class Thumbnail(
    @SerializedName("url") val url: String = "",
    @SerializedName("height") val height: Int = 0,
    @SerializedName("width") val width: Int = 0
) : Parcelable {

    /**
     * Reads url, height and width in the order writeToParcel writes them; the !! relies on url
     * having been written non-null.
     */
    private constructor(source: Parcel) : this(source.readString()!!, source.readInt(), source.readInt())

    override fun describeContents() = 0

    /** Writes the fields in the order the reading constructor reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeInt(height)
        writeInt(width)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Thumbnail> = object : Parcelable.Creator<Thumbnail> {
            override fun createFromParcel(source: Parcel): Thumbnail = Thumbnail(source)
            override fun newArray(size: Int): Array<Thumbnail?> = arrayOfNulls(size)
        }
    }
}
