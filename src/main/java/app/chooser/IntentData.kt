/*
 * Carries an intent with its request code, optional title and permission names, and makes it
 * Parcelable so it can be passed in a Bundle. createFromParcel reads the fields in the order
 * writeToParcel writes them.
 */
package app.chooser

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class IntentData(
    val intent: Intent,
    val requestCode: Int,
    val title: String?,
    val permissions: List<String>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<IntentData> {
        override fun createFromParcel(parcel: Parcel): IntentData {
            // Changing the order on either side breaks decoding, and a null intent or permission
            // list in the parcel throws at the !!.
            return IntentData(
                parcel.readParcelable(IntentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<IntentData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intent, flags)
        dest.writeInt(requestCode)
        dest.writeString(title)
        dest.writeStringList(permissions)
    }
}
