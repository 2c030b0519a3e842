/*
 * Makes the parcelable payload model with three optional nested models. Each one is written as an
 * int presence flag followed by its own parcel data. The private constructor reads them back in
 * the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import models.BaseModel
import com.google.gson.annotations.SerializedName

class ContentPayload(
        @SerializedName("act") var act: Act? = null,
        @SerializedName("hash") private var hash: Hash? = null,
        @SerializedName("data_layers") private var dataLayers: DataLayers? = null) : BaseModel(), Parcelable {

    /**
     * A flag of 0 means the field was null, so no nested data is read for it. Any other value
     * makes the nested CREATOR consume that object's bytes.
     */
    private constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { Act.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { Hash.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { DataLayers.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    /**
     * The write order of act, hash and dataLayers must match the read order in the parcel
     * constructor, or later fields would read the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        act?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        hash?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        dataLayers?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentPayload> = object : Parcelable.Creator<ContentPayload> {
            override fun createFromParcel(source: Parcel): ContentPayload = ContentPayload(source)
            override fun newArray(size: Int): Array<ContentPayload?> = arrayOfNulls(size)
        }
    }
}
