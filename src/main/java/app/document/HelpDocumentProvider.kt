package app.document

import app.component2.Component
import app.pdf.PdfViewerFragment
import cache.DocumentCache
import com.google.gson.Gson
import com.google.gson.JsonObject
import model.ComponentModel
import model.EntityObject
import mapping.EventMapper
import query.ParamsBuilder
import settings.SettingsManager

/**
 * Document provider for the help asset.
 *
 * Uses the asset from the `helpAsset` param when it is positive, else the help asset from the settings.
 * Falls back to the cached document, then to the default document.
 */
class HelpDocumentProvider(source: ComponentModel<*, *>, parent: Component) :
    PdfViewerFragment(source, parent) {

    private fun buildHelpAssetEntity(): EntityObject? {
        // A zero or negative param counts as unset, so the asset from the settings is used
        // instead.
        val assetId = params.getIntParam("helpAsset").takeIf { it > 0 } ?: SettingsManager.instance.helpAsset
        return ParamsBuilder()
            .entity("document", assetId)
    }

    private fun loadCachedDocumentEntity(): EntityObject? {
        // Any missing step (no cached JSON, no JSON object, no parsed event) returns null so the
        // caller falls through to the next source.
        val documentJson = DocumentCache().load() ?: return null
        val jsonObject = Gson().fromJson(documentJson, JsonObject::class.java) ?: return null
        val event = EventMapper.instance.parse("document", jsonObject) ?: return null
        return EntityObject(event)
    }

    /**
     * Order matters: the help asset first, then the cached document, then the parent's default.
     */
    override fun computeEntityDoc(entities: List<EntityObject>): EntityObject {
        return buildHelpAssetEntity() ?: loadCachedDocumentEntity() ?: super.computeEntityDoc(entities)
    }
}
