/*
 * Makes the talk summary model, filled from JSON through Gson names and carried between Android
 * components as a Parcelable. pickThumbnail chooses an image against the screen size. It considers
 * the thumbnail list plus one extra thumbnail built from the summary's own url and size fields.
 * writeToParcel writes the ints and strings in declaration order, then the thumbnail count and
 * each thumbnail. The private constructor reads them back in exactly that sequence.
 */
package app.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import keyboard.KeyboardHelper
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

class TalkSummary(
    @SerializedName("fires_count") var firesCount: Int = 0,
    @SerializedName("fire_authors_count") var fireAuthorsCount: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("speaker_id") private val speakerId: Int = 0,
    @SerializedName("thumbnail_url") private val thumbnailUrl: String = "",
    @SerializedName("thumbnail_width") private val thumbnailWidth: Int = 0,
    @SerializedName("thumbnail_height") private val thumbnailHeight: Int = 0,
    @SerializedName("page_title") private val pageTitle: String = "",
    @SerializedName("metatag_title") private val metatagTitle: String = "",
    @SerializedName("metatag_description") private val metatagDescription: String = "",
    @SerializedName("NPS") private val nps: String = "",
    @SerializedName("thumbnails") private val thumbnails: List<Thumbnail> = mutableListOf()
) : Parcelable {

    /**
     * If no thumbnail reaches the screen width, reduce ends on the widest one. The appended
     * thumbnail keeps the list non-empty, so reduce never throws. For example, with screen x 1080
     * and heights 480, 720, 1200 and 1600 in width order, the result is the 1200-high one.
     */
    fun pickThumbnail(context: Context): Thumbnail {
        val screenSize = KeyboardHelper.screenSize(context)
        // Walks the thumbnails by ascending width and keeps the first whose height reaches the screen width
        return (thumbnails + Thumbnail(thumbnailUrl, thumbnailHeight, thumbnailWidth))
                .sortedBy { it.width }
                .reduce { acc, thumbnail -> if (acc.height >= screenSize.x) acc else thumbnail }
    }


    /**
     * Positional arguments follow the write order field by field. The !! calls hold because
     * writeToParcel only writes non-null strings.
     */
    private constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            ArrayList<Thumbnail>().apply {
                // The count written before the list tells how many thumbnails follow. A count of 0
                // gives an empty list.
                repeat(source.readInt()) {
                    add(Thumbnail.CREATOR.createFromParcel(source))
                }
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(firesCount)
        writeInt(fireAuthorsCount)
        writeString(title)
        writeString(description)
        writeInt(speakerId)
        writeString(thumbnailUrl)
        writeInt(thumbnailWidth)
        writeInt(thumbnailHeight)
        writeString(pageTitle)
        writeString(metatagTitle)
        writeString(metatagDescription)
        writeString(nps)
        // The size is written first so the reader knows how many thumbnails to read back.
        thumbnails.let {
            writeInt(it.size)
            it.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalkSummary> = object : Parcelable.Creator<TalkSummary> {
            override fun createFromParcel(source: Parcel): TalkSummary = TalkSummary(source)
            override fun newArray(size: Int): Array<TalkSummary?> = arrayOfNulls(size)
        }
    }
}
