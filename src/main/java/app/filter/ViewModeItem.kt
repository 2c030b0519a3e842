/*
 * Holds the immutable data for one view mode option: an id, which serves as its identity through
 * Identifiable, display text, a logo URL and an optional fallback image id.
 */
package app.filter

import app.filter.model.Identifiable

class ViewModeItem(
    private val id: String,
    private val text: String,
    private val logoUrl: String,
    private val imageId: Int?
) : Identifiable {

    override fun getId(): String {
        return id
    }

    fun getText(): String {
        return text
    }

    fun getLogoUrl(): String {
        return logoUrl
    }

    /**
     * Null means no image id is passed on to PlaceholderImage.of.
     */
    fun getImageId(): Int? {
        return imageId
    }

}
