package mediafiles

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import adapter.ItemWrapper
import app.component2.Component
import app.component3.ExtendedComponentFactory
import model.EntityObject
import parts.BasePart

/** The entity's media assets (audio, video, galleries...), one row each as lists show them; a tap does what the row does. */
class MediaPart(private val parent: Component) : BasePart<List<EntityObject>, MediaView>() {

    private val factory = ExtendedComponentFactory()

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
            val item = factory.create(asset, parent)
            val row = ItemWrapper(item).run { createHolder(rows).also { bindHolder(it, mutableListOf()) }.view }
            row.setOnClickListener { item.openTarget() }
            rows.addView(row)
        }
    }

    /** Shows the entities related to [entity] whose type is one of [types]. */
    fun bindAssets(entity: EntityObject, types: List<String>) {
        setData(entity.getEntities().filter { it.type in types })
    }
}
