package app.navigation

import androidx.annotation.StringRes
import app.context.AppContext
import app.entity.TemplateModel
import model.ListItemModel
import model.ScreenComponent

/**
 * A screen on a template: an optional title and the items placed in the template's regions, in the
 * order they were added.
 */
class TemplateContentSource(private val template: TemplateModel) : ContentSource() {

    @StringRes
    private var titleRes: Int = 0

    private val items = mutableListOf<Pair<String, ListItemModel>>()

    fun withTitle(@StringRes title: Int): TemplateContentSource = apply {
        titleRes = title
    }

    /** Places the item in the region of this name, after the items already there. */
    fun withItem(item: ListItemModel, region: String): TemplateContentSource = apply {
        items.add(region to item)
    }

    override fun build(): ScreenComponent = ScreenComponent(template.name).apply {
        if (titleRes != 0) {
            put("name", AppContext.get().getString(titleRes))
        }
        for ((region, item) in items) {
            val existing = getRegion(region)
            if (existing == null) {
                addRegion(region, item)
            } else {
                existing.addComponent(item)
            }
        }
    }
}
