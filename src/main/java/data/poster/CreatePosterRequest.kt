package data.poster

import com.google.gson.annotations.SerializedName
import model.PosterRelationship

/**
 * Used as the body for both create and edit. Each JSON key is the string given to SerializedName.
 */
data class CreatePosterRequest(
  @field:SerializedName("name") val name: String,
  @field:SerializedName("info") val info: String,
  @field:SerializedName("authors") val authors: String,
  @field:SerializedName("relationships") val relationships: List<PosterRelationship>,
)
