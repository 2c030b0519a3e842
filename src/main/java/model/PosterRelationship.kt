package model

import com.google.gson.annotations.SerializedName

/**
 * One relationship of a poster: the entity type and the ids it links to.
 */
data class PosterRelationship(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("identifiers") val ids: List<Int>
)
