package component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.factory.ComponentProvider
import app.component2.BaseComponent
import app.component2.Component
import app.component2.ComponentOwner
import model.RegionScope

/**
 * The component of one screen region: it builds a child component for each component model of
 * the region, through the provider it is handed, and stacks their views top to bottom.
 */
class RegionComponent(
    private val region: RegionScope,
    parent: Component,
    provider: ComponentProvider
) : ComponentOwner(region, parent) {

    companion object {

        /**
         * The provider used when none is handed to [create]; the app sets it to its component
         * factory at start.
         */
        var componentProvider: ComponentProvider? = null

        fun create(
            region: RegionScope,
            parent: Component,
            provider: ComponentProvider = checkNotNull(componentProvider) { "No component provider set" }
        ): RegionComponent = RegionComponent(region, parent, provider)

        /** The component that holds [parent]'s region when [parent] is a region (a screen's components sit in its regions), else [parent]. */
        fun ownerOf(parent: Component?): Component? = (parent as? RegionComponent)?.getParent() ?: parent
    }

    /** Child components in region order; models the provider builds nothing for are left out. */
    private val components: List<Component> = region.components().mapNotNull { provider.create(it, this) }

    init {
        addChildren(components)
    }

    val view: View?
        @JvmName("regionView") get() = getView()

    fun region(): RegionScope = region

    fun containsComponent(type: String): Boolean = region.containsComponent(type)

    /** The first child component whose model has this type, or null. */
    fun findComponent(type: String): Component? = components.firstOrNull { it.hasEntityType(type) }

    fun inflateView(ctx: Context, group: ViewGroup?): View = getOrCreateView(ctx, group)

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // A single component fills the region; several are stacked at their own height.
        val childHeight = if (components.size == 1) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        for (component in components) {
            val child = component.getOrCreateView(ctx, container)
            val params = child.layoutParams?.let { LinearLayout.LayoutParams(it) }
                ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childHeight)
            container.addView(child, params)
        }
        return container
    }

    /**
     * Runs on the region's first bind, once every region of the screen has its view: each child
     * is told that its view is created and attached (onViewCreated, then onAttach), as other
     * owners do, before it is bound.
     */
    override fun onViewCreated(view: View) {
        for (component in components) {
            component.getView()?.let { v ->
                (component as? BaseComponent)?.let { it.onViewCreated(v); it.onAttach(v) }
            }
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)
        for (component in components) {
            component.getView()?.let { component.bindView(it) }
        }
    }

    override fun toString(): String = "RegionComponent ${region.name()}"
}
