/*
 * Builds a grid of tappable menu entries from the entity store's "menu" objects whose submenuId
 * equals the menu id held by a MenuFilter created from the session. onCreateView inflates the grid
 * binding, then onViewCreated calls refreshMenu, which reloads the filtered items and replaces the
 * grid's children with one inflated item view per entry. Each entry gets its name, a click handler
 * that adjusts the linked program's values and shows it from the parent component, and, when an
 * "image" entity exists, an icon that Glide loads asynchronously into a tinting target. shouldShow
 * runs the same store query and filter, so visibility and contents come from the same item list.
 */
package app.component

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.gridlayout.widget.GridLayout
import app.component2.BaseComponent
import app.events.showFromFragment
import bindingutils.InflaterProvider
import com.bumptech.glide.Glide
import databinding.ComponentProgramEntityMenuItemBinding
import databinding.PartialGridMenuBinding
import model.EntityObject
import imageloader.RemoteImages
import imageoptions.ImageOptions
import imagetarget.ImageTarget
import imagetransform.SizeTransformation
import imagetransition.ImageTransition
import menu.MenuFilter
import res.ColorIds
import resources.R.dimen as DimenIds
import res.LayoutIds
import store.EntityStore

/**
 * Displays menu items as a grid; tapping a menu item opens the linked program.
 */
internal class MenuSection(parentComponent: BaseComponent) :
    BaseSectionComponent(parentComponent) {

    /**
     * Assigned in onCreateView, and refreshMenu and buildMenuViews read it, so calling either of
     * them before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PartialGridMenuBinding
    /**
     * Supplies the menuId that filterMenuItems compares each item's submenuId against.
     */
    private val menuFilter = MenuFilter(session)

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.partial_grid_menu, parent, false
        )
        binding.setSection(this)
        rootView = binding.root
        return root
    }

    override fun shouldShow(): Boolean {
        // Queries the store on every call and caches nothing, so the answer follows the store's
        // current contents.
        return loadMenuItems().isNotEmpty()
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        refreshMenu()
    }

    /** Reloads menu items and rebuilds the grid when there are any. */
    fun refreshMenu() {
        val menuItems = loadMenuItems()
        // With no items the grid is left untouched, so views from an earlier refresh stay in place
        // rather than being cleared.
        if (menuItems.isNotEmpty()) {
            // Clearing first keeps repeated refreshes from stacking duplicate item views.
            binding.options.removeAllViews()
            for (view in buildMenuViews(menuItems)) {
                binding.options.addView(view)
            }
        }
    }

    private fun buildMenuViews(menuItems: List<EntityObject>): List<View> {
        val context = InflaterProvider.getContext(binding)
        val inflater = LayoutInflater.from(context)
        val grid = binding.options
        return menuItems
            .map { menuItem ->
                val itemBinding = DataBindingUtil.inflate<ComponentProgramEntityMenuItemBinding>(
                    inflater, LayoutIds.component_program_entity_menu_item, grid, false
                ) as ComponentProgramEntityMenuItemBinding
                // The lambda captures this item, so each view opens its own program.
                itemBinding.setOnItemClick { onMenuItemClick(menuItem) }
                itemBinding.setName(menuItem.getString("name"))

                // Load the icon from the entity's "image" attribute
                val image = menuItem.getEntity("image")
                // Items without an "image" entity keep a label with no drawable.
                if (image != null) {
                    // Icon size in pixels for this display; SizeTransformation scales the loaded
                    // image to it.
                    val iconSizePx = context.resources.getDimensionPixelSize(
                        DimenIds.option_item_icon_size
                    )
                    // Loading is asynchronous, so the icon appears on the label later through
                    // MenuIconTarget.
                    RemoteImages.load(Glide.with(context), image)
                        .apply((ImageOptions().configureScaling().configureAnimation() as ImageOptions).transform(SizeTransformation(iconSizePx)))
                        .into(MenuIconTarget(context, itemBinding))
                }

                itemBinding
            }
            .map { itemBinding ->
                val layoutParams = itemBinding.root.layoutParams as GridLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Width 0 together with the column weight of 1f below makes GridLayout divide the
                // row width equally among columns instead of sizing cells by content.
                layoutParams.width = 0
                // UNDEFINED start lets GridLayout auto-place each item in the next free cell.
                layoutParams.rowSpec = GridLayout.spec(
                    GridLayout.UNDEFINED, 1, 1f
                )
                layoutParams.columnSpec = GridLayout.spec(
                    GridLayout.UNDEFINED, 1, 1f
                )
                layoutParams.setGravity(Gravity.FILL_HORIZONTAL)
                // The params are written back so the modified spans and gravity take effect.
                itemBinding.root.layoutParams = layoutParams
                itemBinding
            }
            .map { itemBinding ->
                itemBinding.root
            }
    }

    private fun loadMenuItems(): List<EntityObject> {
        val entityStore = EntityStore.getInstance()
        return filterMenuItems(entityStore.getObjectsOfType("menu"))
    }

    // Keeps the menu items that belong to this section's menu
    private fun filterMenuItems(
        iterable: Iterable<EntityObject>
    ): List<EntityObject> {
        val result = mutableListOf<EntityObject>()
        for (menuItem in iterable) {
            val submenuId = menuItem.submenuId
            val menuId = menuFilter.menuId
            // Items with a null submenuId are always dropped, even if menuId is null; for example,
            // submenuId "a" with menuId "a" is kept, while submenuId null is not.
            if (submenuId != null && submenuId == menuId) {
                result.add(menuItem)
            }
        }
        return result
    }

    private fun onMenuItemClick(menuItem: EntityObject) {
        val program = menuItem.program
        // Before showing, the program's values are set so it opens with a back button and without
        // close or menu buttons.
        if (program != null) {
            val values = program.values
            if (values != null) {
                values.put("addBackButton", true)
                values.put("addCloseButton", false)
                values.put("addMenuButton", false)
            }
        }
        // A tap on an item with no program does nothing.
        if (program != null) {
            showFromFragment(program, parentComponent)
        }
    }

    /**
     * Glide target that tints the loaded icon and places it on the item's label.
     */
    private class MenuIconTarget(
        private val context: Context,
        private val itemBinding: ComponentProgramEntityMenuItemBinding
    ) : ImageTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
            val color = ContextCompat.getColor(context, ColorIds.text_dark_secondary)
            // SRC_IN paints the icon's opaque pixels in the secondary text color while keeping its
            // alpha shape.
            resource.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            // Places the icon at the start (left) of the label, sized to its intrinsic bounds.
            itemBinding.label.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
        }

        /**
         * Left empty, so a cleared load leaves the last drawable on the label.
         */
        override fun onLoadCleared(drawable: Drawable?) {
        }
    }
}
