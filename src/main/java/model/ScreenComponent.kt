package model

import navigation.TemplateFactory

typealias ScreenModel = ScreenComponent
typealias ScreenObject = ScreenComponent

/**
 * The description of a screen: a type, a template name, params, an optional entity and named
 * regions in order.
 *
 * Several regions may share a name; all of them are shown. The lookups by name or component type
 * take the first match in region order.
 */
class ScreenComponent() : ComponentModel<ScreenComponent, RegionScope>() {

    /** The name of the template layout; blank for the default template. */
    var templateName: String = ""

    val regions = Regions()

    /**
     * The screen's params. Setting them puts each one, keeping the others, and a "template" param
     * also sets [templateName].
     */
    var params: Map<String, Any?>
        get() = properties()
        set(value) {
            setProperties(value)
            (value["template"] as? String)?.let { templateName = it }
        }

    constructor(template: String) : this() {
        templateName = template
    }

    constructor(entity: EntityObject) : this() {
        setEntity(entity)
    }

    fun regions(): MutableList<RegionScope> = regions

    /** A screen given regions but no type shows those regions, as a stored "screen" does. */
    override fun defaultType(): String = if (regions.isEmpty()) "" else "screen"

    /** The screen's layout, held as [templateName]. */
    var layout: app.navigation.Entity
        get() = app.navigation.Entity.create(templateName)
        set(value) {
            templateName = value.templateName
        }

    /** The template named by [templateName], or null while the name is blank. */
    fun template(): Template? =
        templateName.takeIf { it.isNotBlank() }?.let { TemplateFactory.create(it) }

    fun addRegion(region: RegionScope) {
        regions.add(region)
    }

    /** Adds a region holding only this component. */
    fun addRegion(name: String, component: ListItemModel) {
        regions.add(RegionScope(name).apply { addComponent(component) })
    }

    /**
     * Makes the component the only one of the first region with this name, adding the region when
     * there is none.
     */
    fun putRegion(name: String, view: ViewComponent) {
        val region = getRegion(name)
        if (region == null) {
            addRegion(name, view)
        } else {
            region.setComponents(listOf(view))
        }
    }

    fun replaceRegions(regions: List<RegionScope>) {
        this.regions.clear()
        this.regions.addAll(regions)
    }

    /** Removes every region with this name. */
    fun removeRegion(name: String) {
        regions.remove(name)
    }

    fun getRegion(name: String): RegionScope? = regions.firstOrNull { it.name() == name }

    fun findRegion(name: String): RegionScope? = getRegion(name)

    fun hasRegion(name: String): Boolean = getRegion(name) != null

    /** The first component of the type in any region, enabled or not. */
    fun findComponent(type: String): ListItemModel? =
        regions.firstNotNullOfOrNull { it.findComponent(type) }

    /** The component of this type in any region; null when there is none. */
    fun getChild(type: String): ListItemModel? = findComponent(type)

    fun containsComponent(type: String): Boolean = findComponent(type) != null

    /**
     * The id of the channel the screen shows: the entity of its "channel" component, else its own
     * entity, when that entity is a channel. Null when the screen shows no channel.
     */
    fun channelId(): Int? {
        val shown = findComponent("channel")?.toEntity() ?: heldEntity()
        return shown?.takeIf { it.isType("channel") }?.id
    }

    /** The screen's regions in order, which can also be removed by name. */
    class Regions : ArrayList<RegionScope>() {

        /** Removes every region with this name; true when one was removed. */
        fun remove(name: String): Boolean = removeAll { it.name() == name }
    }
}
