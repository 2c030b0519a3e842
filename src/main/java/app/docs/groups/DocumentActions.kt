package app.docs.groups

import app.asset.AssetMediaComponent
import app.core.NetworkTime
import app.media2.DocumentItem
import event.actions.EventActions
import model.Action
import model.EntityObject
import settings.SettingsManager

/**
 * Whether the documents of event [e] may be shown now: not before its start while
 * "show documents only after start" is on, and not after its end while "hide documents after end"
 * is on. An event without the date in question is not held back by that setting.
 */
fun EventActions.Companion.canShowDocuments(e: EntityObject): Boolean {
    val settings = SettingsManager.getInstance()
    val now = NetworkTime.getNetworkTimeSeconds()
    val start = e.getLongParam("dateStart")
    val end = e.getLongParam("dateEnd")
    if (settings.isShowDocumentOnEventOnlyAfterStart && start != null && now < start) return false
    if (settings.isHideDocumentOnEventAfterEnd && end != null && now > end) return false
    return true
}

/** The action that opens [document]: the document viewer or its link, as for a document row. */
fun AssetMediaComponent.Factory.newInstance(document: DocumentItem): Action = createAction(document)
