/*
 * Gson body for creating a question, with asset ids attached as typed relationships.
 */
package app.request

import app.relation.Relationship
import app.text.NameFormatter
import com.google.gson.annotations.SerializedName

data class CreateQuestionRequest(
    @SerializedName("name") private val name: String?,
    @SerializedName("info") private val info: String?,
    @SerializedName("accessType") private val accessType: String,
    @SerializedName("relationships") private val relationships: List<Relationship?>
) {

    companion object CreateQuestionRequestFactory {

        // Without an explicit name, one is derived from the question text.
        fun create(
            name: String?,
            text: String,
            accessType: String,
            imageAssetIds: List<Int>,
            docAssetIds: List<Int>
        ): CreateQuestionRequest {
            // An empty but non-null name is kept as is, and only null falls back to the formatter.
            // The list holds at most two entries, image before document, and an empty id list
            // drops its entry instead of sending no ids. For example, imageAssetIds [3, 5] and
            // docAssetIds [] give only Relationship("image", ids = [3, 5]).
            return CreateQuestionRequest(
                name = name ?: NameFormatter.format(text),
                info = text,
                accessType = accessType,
                relationships = listOfNotNull(
                    imageAssetIds.takeIf { it.isNotEmpty() }?.let { Relationship("image", ids = it.toList()) },
                    docAssetIds.takeIf { it.isNotEmpty() }?.let { Relationship("document", ids = it.toList()) }
                )
            )
        }
    }
}
