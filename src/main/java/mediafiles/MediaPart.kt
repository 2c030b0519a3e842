package mediafiles

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import dimens.dpToPx
import model.EntityObject
import parts.BasePart

/** The entity's media assets (audio, video, galleries...) by title. */
class MediaPart(private val context: Context) : BasePart<List<EntityObject>, MediaView>() {

    /** The assets shown, empty before [bindAssets]. */
    val items: List<EntityObject>
        get() = data.orEmpty()

    override fun createView(ctx: Context, group: ViewGroup?): MediaView {
        val rows = LinearLayout(ctx)
        rows.orientation = LinearLayout.VERTICAL
        rows.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return MediaView(rows)
    }

    override fun setData(data: List<EntityObject>) {
        super.saveData(data)
        val rows = partView?.rows ?: return
        rows.removeAllViews()
        for (asset in data) {
            val row = TextView(rows.context)
            row.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            row.text = asset.getTitle()
            rows.addView(row)
        }
    }

    /** Shows the entities related to [entity] whose type is one of [types]. */
    fun bindAssets(entity: EntityObject, types: List<String>) {
        setData(entity.getEntities().filter { it.type in types })
    }
}
