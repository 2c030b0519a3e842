/*
 * Request body for record create and edit calls, serialized by Gson under the JsonKey names. Gson
 * omits null fields by default, so a null recordStatus is left out of the JSON.
 */
package records

import com.google.gson.annotations.SerializedName as JsonKey
import model.RecordRelation

class RecordData(
    @JsonKey("id") private val id: Int,
    @JsonKey("type") private val type: String,
    @JsonKey("name") private val name: String,
    @JsonKey("info") private val info: String,
    @JsonKey("dateStart") private val dateStart: Long,
    @JsonKey("dateEnd") private val dateEnd: Long,
    @JsonKey("relationships") private val relationships: List<RecordRelation>,
    @JsonKey("author") private val author: Int,
    @JsonKey("format") private val format: String,
    @JsonKey("recordStatus") private val recordStatus: String?
)
