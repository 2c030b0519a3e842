/*
 * Wraps an assessment JSON object under the "assessment" key.
 */
package app.requests

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AssessmentRequest(
    @SerializedName("assessment")
    val assessment: JsonObject
)
