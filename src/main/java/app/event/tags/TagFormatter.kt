package app.event.tags

import java.util.Locale

import model.EntityObject

object TagFormatter {
    /**
     * Converts tag entity to hashtag format
     *
     * Features:
     * - Trims whitespace
     * - Ensures hashtag prefix
     * - Converts to lowercase
     *
     * Edge Cases:
     * - Empty/blank strings return null
     * - Preserves '#' prefix when present
     * - Adds prefix when missing
     */
    fun tagToHashtag(tag: EntityObject): String? {
        // Trimming comes first, so "  Music " gives "#music". A lone "#" is not blank and is
        // returned as "#". Lowercasing follows the device locale.
        val tagValue = tag.getString("name").trim()

        return if (tagValue.isBlank()) {
            null
        } else {
            val withHash = if (tagValue.startsWith("#")) tagValue else "#$tagValue"
            withHash.lowercase(Locale.getDefault())
        }
    }
}
