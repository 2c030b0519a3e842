/*
 * Orders media items by localDate, earliest first; compareValues ranks a null date before any
 * other.
 */
package app.feed.ui

import app.media2.MediaItem

class AssetDateComparator : Comparator<MediaItem<*>> {

    override fun compare(o1: MediaItem<*>, o2: MediaItem<*>): Int {
        return compareValues(o1.localDate, o2.localDate)
    }

}
