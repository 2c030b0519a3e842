package builders

import model.RegionScope
import model.ScreenComponent
import model.ViewComponent

/** Builds a view component of one type, or a screen of type "screen" from a template and regions. */
class ScreenBuilder {

    private var viewType = ""

    private var template = ""

    private val regions = mutableListOf<RegionScope>()

    fun viewType(type: String): ScreenBuilder = apply { viewType = type }

    fun template(name: String): ScreenBuilder = apply { template = name }

    /** Adds the view to the region with this name, adding the region first when it is new. */
    fun region(view: ViewComponent, name: String): ScreenBuilder = apply {
        val region = regions.firstOrNull { it.name() == name } ?: RegionScope(name).also { regions.add(it) }
        region.addComponent(view)
    }

    fun buildView(): ViewComponent = ViewComponent().apply { type = viewType }

    fun buildScreen(): ScreenComponent =
        ScreenComponent(template).apply {
            type = "screen"
            this@ScreenBuilder.regions.forEach { addRegion(it) }
        }
}
