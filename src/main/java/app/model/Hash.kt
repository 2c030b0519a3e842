package app.model

import android.os.Parcel
import android.os.Parcelable

/** The personal hash block of a content payload ("hash"); no field of it is read yet. */
class Hash() : Parcelable {

    @Suppress("UNUSED_PARAMETER")
    private constructor(source: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hash> = object : Parcelable.Creator<Hash> {
            override fun createFromParcel(source: Parcel): Hash = Hash(source)
            override fun newArray(size: Int): Array<Hash?> = arrayOfNulls(size)
        }
    }
}
