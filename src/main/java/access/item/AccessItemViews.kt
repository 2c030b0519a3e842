package access.item

import android.os.Bundle
import android.view.View
import app.zalvero.ViewUtils
import views.setVisible

/** Shows [view], or hides it with GONE. */
internal fun ViewUtils.setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

/**
 * Applies the change payloads of [item] (see AccessItemModel.getChangePayload): a new name
 * replaces the title, cut to 255 characters like a full bind.
 */
fun AccessItemHolder.bindPayloads(item: AccessItemModel, payloads: List<Any>) {
    payloads.filterIsInstance<Bundle>()
        .filter { it.containsKey(PAYLOAD_NAME) }
        .forEach { binding.title.text = it.getCharSequence(PAYLOAD_NAME)?.take(255) }
}

/** The key AccessItemModel puts the changed name under. */
private const val PAYLOAD_NAME = "PAYLOAD_NAME"
