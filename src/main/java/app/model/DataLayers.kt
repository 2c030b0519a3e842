package app.model

import android.os.Parcel
import android.os.Parcelable

/** The data layers block of a content payload ("data_layers"); no field of it is read yet. */
class DataLayers() : Parcelable {

    @Suppress("UNUSED_PARAMETER")
    private constructor(source: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataLayers> = object : Parcelable.Creator<DataLayers> {
            override fun createFromParcel(source: Parcel): DataLayers = DataLayers(source)
            override fun newArray(size: Int): Array<DataLayers?> = arrayOfNulls(size)
        }
    }
}
