package model

/**
 * A named slot of a screen template with its ordered component models.
 *
 * A region is enabled when created. A disabled region stays in the screen and counts when its
 * components are searched, but gets no view.
 */
class RegionScope(private val name: String) : ComponentModel<RegionScope, ListItemModel>() {

    private var enabled = true

    private var models: MutableList<ListItemModel> = mutableListOf()

    fun name(): String = name

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun components(): List<ListItemModel> = models

    fun addComponent(component: ListItemModel) {
        models.add(component)
    }

    fun addModel(model: ListItemModel) = addComponent(model)

    fun add(model: ListItemModel) = addComponent(model)

    /** Replaces the components with these, in this order. */
    fun setComponents(components: List<ListItemModel>) {
        models = components.toMutableList()
    }

    fun setModels(models: List<ListItemModel>) = setComponents(models)

    /** The first component of the type, or null. */
    fun findComponent(type: String): ListItemModel? = models.firstOrNull { it.type == type }

    fun findChild(type: String): ListItemModel? = findComponent(type)

    fun containsComponent(type: String): Boolean = findComponent(type) != null
}
