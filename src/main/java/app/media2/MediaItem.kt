/*
 * Base wrapper for media entities, where each field is read from the backing EntityObject on first
 * access and then cached by lazy, so later changes to the entity are not seen. Raw strings are
 * mapped to the SourceType and MediaType enums. The companion create uses MediaType to pick the
 * concrete subclass for an entity. Subclasses pass their own constructor up to AssetItem as
 * fabric.
 */
package app.media2

import app.ticket.AssetItem
import model.EntityObject
import gallery.MediaAsset

/**
 * Wrapper is bound to the subclass's own type, so the fabric each subclass passes returns that
 * subclass.
 */
open class MediaItem<Wrapper : MediaItem<Wrapper>>
constructor(entity: EntityObject,fabric : (EntityObject) -> Wrapper)
    : AssetItem<Wrapper>(entity,fabric) {

    val type by lazy(entity::type)

    val name by lazy {
        entity.getString("name")
    }

    val info by lazy {
        entity.getString("info")
    }

    val date by lazy {
        entity.getDateTime("date")
    }

    private val localDate by lazy(date::toLocalDate)
    private val localTime by lazy(date::toLocalTime)

    private val dateValue by lazy {
        entity.getInt("date")
    }

    val previewUrl by lazy {
        entity.getString("previewUrl")
    }

    val sourceType by lazy {
        SourceType.fromValue(entity.getString("sourceType"))
    }

    val videoSourceType by lazy {
        SourceType.fromValue(entity.getString("videoSourceType"))
    }

    val mediaType by lazy {
        MediaType.fromType(entity.type)
    }

    enum class SourceType(val type : String) {
        INTERNAL("internal"),
        EXTERNAL("external"),
        OTHER("other");

        companion object {

            /**
             * Null, unknown or differently cased values all map to OTHER, so "External" gives
             * OTHER.
             */
            fun fromValue(type: String?) = SourceType.values().find { it.type == type } ?: OTHER

        }

    }

    /**
     * One constant can accept several raw type strings, so both image and assetImage map to IMAGE.
     */
    enum class MediaType(vararg types : String) {
        IMAGE("image","assetImage"),
        VIDEO("video","assetVideo"),
        AUDIO("audio","assetAudio"),
        DOCUMENT("document"),
        GALLERY("assetGallery");

        val types = types

        companion object {

            /**
             * Returns null when no constant lists the string, and also when the input is null.
             */
            fun fromType(type: String?) = MediaType.values().find { it.types.contains(type) }

        }
    }

    fun isSourceType(type: SourceType) : Boolean {
        return sourceType == type
    }

    override fun toString(): String {
        return "$type:$id"
    }


    companion object {
        /**
         * Returns null for a null entity, a null type, or a type that MediaType does not list.
         * Every MediaType has a branch below, so the when needs no else.
         */
        fun create(entityObject: EntityObject?) : MediaItem<*>? {
            val type = entityObject?.type ?: return null
            val notification = MediaType.fromType(type) ?: return null
            return when(notification) {
                MediaType.IMAGE -> ImageItem(entityObject)
                MediaType.VIDEO -> VideoViewModel(entityObject)
                MediaType.AUDIO -> AudioItem(entityObject)
                MediaType.DOCUMENT -> DocumentItem(entityObject)
                MediaType.GALLERY -> MediaAsset(entityObject)
            }
        }
    }

}
