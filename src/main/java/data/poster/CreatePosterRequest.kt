package data.poster

import ly.c_2
import model.PosterRelationship

/**
 * Used as the body for both create and edit. Each JSON key is the string given to c_2.
 */
data class CreatePosterRequest(
  @field:c_2("name") val name: String,
  @field:c_2("info") val info: String,
  @field:c_2("authors") val authors: String,
  @field:c_2("relationships") val relationships: List<PosterRelationship>,
)
