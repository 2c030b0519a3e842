/*
 * Builds and hosts a whole screen from a ScreenObject. onCreate first lets TopBarInjector add a
 * top bar, then makes a RegionComponent for each enabled region whose name matches a region of the
 * resolved template, and registers them as children. createView inflates the template layout,
 * either plain or inside a CoordinatorLayout with a floating fire button, and nests each region's
 * view in the container tagged with that region's name. It then marks the screen ready and replays
 * events that arrived earlier. bindView styles the layout, binds each region and attaches the
 * optional expanding search. A companion factory builds screens from a template name plus one
 * content component.
 */
package screen.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import app.component2.Component
import component.RegionComponent
import app.core.ActivityNavigator
import app.core.UserSessionManager
import ui.dialog.SaasDialogs
import event.ViewEvent
import keyboard.KeyboardHelper
import model.EntityObject
import model.ListItemModel
import model.ScreenObject
import model.Template
import app.navigation.ActionFactory
import navigation.TemplateFactory
import res.R
import search.ui.ExpandingSearchComponent
import settings.SettingsManager
import state.ComponentState
import app.topbar.TopBarComponent
import app.zalvero.JsonConverter
import app.zalvero.ScreenAccess

/**
 * Root component of a screen, hosted by [ScreenActivity].
 */
open class ScreenComponent(k: ScreenObject, val screen: ScreenActivity) : Component(k, null) {

    /**
     * Because the companion extends ScreenComponentFactory, create and createFromComponent can be
     * called directly on ScreenComponent. Factory is a second, separate instance with the same
     * methods.
     */
    companion object : ScreenComponentFactory() {
        val Factory = ScreenComponentFactory()

        /**
         * Component types next to which no fire button is shown.
         */
        private val excludedTypes = listOf(
            "fire", "indoor", "map", "fire_next_event_choose",
            "INSTANCE", "playlist", "auth", "guide", "fireguide"
        )

        private fun onFireButtonClick(screenComponent: ScreenComponent, view: View) {
            // Sends the auth action only when the fire feature is limited to authorized users and
            // no one is logged in; in every other case it sends the map action.
            val action = if (SettingsManager.getInstance().isFireOnlyForAuthorized && !UserSessionManager.getInstance().isLoggedIn()) {
                ActionFactory.authAction()
            } else {
                ActionFactory.mapAction()
            }
            screenComponent.dispatchAction(action)
        }
    }

    /**
     * regionLazy is fetched from ActivityNavigator on first access and backs rootInputContext.
     * region starts as a fresh ComponentState and backs rootOutputContext.
     */
    val regionLazy: ComponentState by lazy { ActivityNavigator.getComponentState(this) }
    var region = ComponentState()
    val activity2: ScreenActivity get() = screen
    val rootInputContext: ComponentState get() = regionLazy
    val rootOutputContext: ComponentState get() = region
    var layout: ScreenLayout? = null
        private set
    private var searchComponent: ExpandingSearchComponent? = null

    /**
     * Stays false until createView has put every region view in place; until then onEvent queues
     * events in pendingEvents.
     */
    protected var isReady = false
    val components = mutableListOf<RegionComponent>()
    /**
     * Runs during construction, after the superclass has set componentObject, so screenObj is
     * already usable here.
     */
    private val template = resolveTemplate()

    protected val pendingEvents: MutableList<ViewEvent> = mutableListOf()

    val screenObj: ScreenObject
        get() = componentObject as ScreenObject

    val topBar: TopBarComponent?
        get() = findComponent("topbar") as TopBarComponent?

    fun finishWithResult(resultCode: Int, data: Intent?) {
        screen.setResult(resultCode, data)
        screen.finish()
    }

    private fun forEachRegion(action: (Component) -> Unit) {
        for (component in getChildren()) {
            action(component)
        }
    }

    fun findComponent(componentType: String): Component? {
        // Searches only the RegionComponents built in onCreate, so it returns null before
        // onCreate. When several regions hold the type, the first one in list order answers.
        return components.firstOrNull { it.containsComponent(componentType) }?.findComponent(componentType)
    }

    fun containsComponentType(componentTypes: List<String>): Boolean {
        // Unlike findComponent, this reads the declared types in every region of the ScreenObject,
        // including disabled regions and regions missing from the template. Example: with
        // componentTypes ["map"], a region holding a "map" component gives true.
        val residentTypes = screenObj.regions().map { it.components() }.flatten().map { it.type() }
        return residentTypes.any { componentTypes.contains(it) }
    }

    protected fun flushPendingEvents(eventsList: MutableList<ViewEvent>) {
        val iterator = eventsList.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            // Each queued event goes to every child in turn. The list is cleared only after the
            // loop, so delivery order matches arrival order.
            forEachRegion { it.onEvent(event) }
        }
        eventsList.clear()
    }

    override fun onCreate(bundle: Bundle?) {
        // Must run before the regions are read, so that an injected "topbar" region is turned into
        // a component too, provided the template has a region with that name.
        TopBarInjector.decorateScreen(screenObj)

        for (region in screenObj.regions()) {
            if (region.isEnabled()) {
                // Only regions named in the template get a component. The break stops a duplicate
                // template region name from adding the same region twice.
                for (templateRegion in template.regions()) {
                    if (region.name() == templateRegion.name()) {
                        val regionComponent = RegionComponent.create(region, this)
                        components.add(regionComponent)
                        break
                    }
                }
            }
        }
        // Children are registered before super.onCreate runs.
        addChildren(components)
        super.onCreate(bundle)
    }

    override fun onEntitiesPicked(entities: List<EntityObject>) {
        forEachRegion { it.onEntitiesPicked(entities) }
    }

    override fun onEvent(eventObject: ViewEvent) {
        // Until createView finishes, events are stored instead of being sent to regions whose
        // views do not exist yet.
        if (isReady) {
            forEachRegion { it.onEvent(eventObject) }
        } else {
            pendingEvents.add(eventObject)
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hide(screen)
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val templateName = template.name()
        // The layout is looked up by name, so template "content" resolves to the layout resource
        // "template_content".
        val layoutId = JsonConverter.getResourceId(ctx, "layout", "template_$templateName")

        val view = if (useCoordinatorLayout()) {
            inflateWithFireButton(ctx, layoutId)
        } else {
            LayoutInflater.from(ctx).inflate(layoutId, group, false)
        }

        layout = ScreenLayout(template, view)

        for (regionComponent in components) {
            // The container is the view whose tag equals the region name. If none is found, the
            // region's view is still inflated but never attached.
            val group = view.findViewWithTag<ViewGroup>(regionComponent.region().name())
            val child = regionComponent.inflateView(ctx, group)
            if (group != null) {
                group.addView(child)
            }
        }

        // This is set only after all region views are inserted, and the queued events are replayed
        // right after it.
        isReady = true

        if (pendingEvents.isNotEmpty()) {
            flushPendingEvents(pendingEvents)
        }
        return view
    }

    override fun bindView(view: View) {
        super.bindView(view)
        layout?.applyScreenStyle(screenObj)

        for (component in components) {
            // The !! relies on createView having set each region's view through inflateView;
            // calling bindView earlier would throw.
            component.bindView(component.view!!)
        }
        attachSearch(view)
    }

    override fun dispatchEventUp(eventObject: ViewEvent) {
        ActivityNavigator.dispatchEvent(eventObject)
    }

    override fun toString(): String {
        return "ScreenComponent $components"
    }

    override val activity: ScreenActivity
        get() = screen

    /**
     * Determines if the screen should use a CoordinatorLayout with a "Fire" button.
     */
    private fun useCoordinatorLayout(): Boolean {
        // Returns false when the fire module is off. Otherwise every resident component must be
        // outside excludedTypes, and "list" components that set isCurrentEvents or carry
        // filterComponentId also block the button. Example: a "list" plus a "map" gives false.
        // Screens of the app's own channel never get the button.
        if (!SettingsManager.getInstance().isFireModuleEnabled) return false

        val residentTypes = screenObj.regions().map { it.components() }.flatten()
        val canAddFire = residentTypes.all {
            !excludedTypes.contains(it.type()) &&
                    !(it.type() == "list" && (it.getBoolean("isCurrentEvents", false) || it.hasValue("filterComponentId")))
        }

        return canAddFire && !isSelfChannel()
    }

    private fun isSelfChannel(): Boolean {
        val settingsHolder = SettingsManager.getInstance().settingsHolder
        // True when the screen's channel id equals the id held by the app's settings.
        return screenObj.channelId() == settingsHolder.id
    }

    private fun inflateWithFireButton(ctx: Context, layoutId: Int): View {
        // The coordinator fills its parent (-1 means MATCH_PARENT), and the template is inflated
        // straight into it.
        val coordinatorLayout = CoordinatorLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }

        val inflater = LayoutInflater.from(ctx)
        inflater.inflate(layoutId, coordinatorLayout)

        // The button layout is inflated with the coordinator as parent but not attached. The cast
        // of its layout params below depends on the params produced by that inflation.
        val fireBtn = inflater.inflate(R.layout.fire_btn, coordinatorLayout, false)
        val fab = fireBtn.findViewById<ImageButton>(R.id.fire_btn)

        coordinatorLayout.addView(fab)
        (fab.layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.BOTTOM or Gravity.RIGHT
        fab.setOnClickListener { onFireButtonClick(this, it) }

        return coordinatorLayout
    }

    private fun resolveTemplate(): Template {
        val layoutObj = screenObj.template()
        // Falls back to a "content" template when the screen has no template or its template name
        // is blank.
        return if (layoutObj != null && !layoutObj.name().isBlank()) {
            layoutObj
        } else {
            TemplateFactory.create("content")
        }
    }

    private fun attachSearch(view: View) {
        // Search is added only when the showSearch flag is set and a "content" region exists. Its
        // view is appended to the view with id content.
        val hasShowSearch = screenObj.getFlag("showSearch")
        val hasContentLayout = screenObj.hasRegion("content")

        if (hasShowSearch && hasContentLayout) {
            searchComponent = ExpandingSearchComponent.create(this).also { searchComp ->
                val searchLayout = view.findViewById<ViewGroup>(R.id.content)
                val searchView = searchComp.getOrCreateView(screen, searchLayout)
                searchLayout.addView(searchView)
                searchComp.bindView(searchView)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back always finishes the activity and reports the press as handled.
        screen.finish()
        return true
    }

    override fun handleIntent(intent: Intent?) {
        // Any intent passed here finishes the screen with RESULT_OK and the intent as result data.
        finishWithResult(Activity.RESULT_OK, intent)
    }

    override fun isBusy(): Boolean {
        // A busy search answers first; because of short-circuiting, the fire guide is tried only
        // when search is not busy. Showing its dialog also counts as busy.
        val handled = searchComponent?.isBusy() ?: false || tryOpenFireGuide()
        return handled || super.isBusy()
    }

    /**
     * Shows the confirmation dialog when the screen access check allows it.
     */
    private fun tryOpenFireGuide(): Boolean {
        val show = ScreenAccess.hasRequiredInput(this) && ScreenAccess.isSingleInstanceReady()

        if (show) {
            SaasDialogs.showReplaceAndExitConfirm(screen)
        }
        return show
    }

    /**
     * Factory for creating [ScreenComponent] instances from a template name.
     */
    open class ScreenComponentFactory internal constructor() {

        /**
         * Builds a screen with the given template and a single "content" region holding one
         * component of componentType.
         */
        fun create(template: String, componentType: String, screen: ScreenActivity): ScreenComponent {
            return ScreenObject(template).run {
                addRegion("content", ListItemModel.ofType(componentType))
                ScreenComponent(this, screen)
            }
        }

        fun createFromComponent(template: String, screenComponent: ScreenObject, screen: ScreenActivity): ScreenComponent {
            return ScreenObject(template).run {
                // Copies the source screen's properties and entity, then wraps the source itself as
                // the only content component.
                setProperties(screenComponent.properties())
                if (screenComponent.hasEntity()) setEntity(screenComponent.entity)
                addRegion("content", ListItemModel(screenComponent.toEntity()))
                ScreenComponent(this, screen)
            }
        }
    }
}
