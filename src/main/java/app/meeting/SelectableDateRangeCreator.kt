package app.meeting

import android.os.Parcel
import android.os.Parcelable

/**
 * Creates instances through SelectableDateRange(Parcel), so whatever that constructor reads must
 * follow writeToParcel's field order.
 */
class SelectableDateRangeCreator internal constructor() : Parcelable.Creator<SelectableDateRange> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * [Parcelable.writeToParcel].
     *
     * @param source The [Parcel] to read the object's data from.
     * @return Returns a new instance of the [SelectableDateRange] class.
     */
    override fun createFromParcel(source: Parcel): SelectableDateRange {
        return SelectableDateRange(source)
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    override fun newArray(size: Int): Array<SelectableDateRange?> {
        return arrayOfNulls(size)
    }
}
