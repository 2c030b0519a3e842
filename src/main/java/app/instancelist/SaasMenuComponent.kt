/*
 * Screen component that places a menu list above a fallback menu screen and shows or hides the
 * list by menu mode. The init block builds the list from a SAAS_MENU_LIST model and the fallback
 * from MenuLoader, adds both as children, marks the screen ready and flushes events that were
 * queued before. onEvent sets menuModeFlag from two named events, and an observer registered in
 * createView turns that flag into the list's visibility.
 */
package app.instancelist

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.zalvero.MenuLoader
import app.component.factory.CompositeComponentFactory
import app.component2.BaseComponent
import app.profile2.ObservableBool
import biz.i20.campuzcore.R
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ListItemModel
import model.ScreenModel
import event.ViewEvent
import screen.layout.ScreenComponent

class SaasMenuComponent(
        obj: ScreenModel,
        screen: ScreenActivity
) : screen.layout.ScreenComponent(obj, screen) {
    private val menuModeFlag = ObservableBool()
    private val noServerFlag by lazy { ZalveroServerInfoStorage.instance.buildServerInfo() == null }
    private val menuList: BaseComponent
    private val fallbackMenu: ScreenComponent

    init {

        val menuListModel =
                ListItemModel().apply {
                    setType("SAAS_MENU_LIST")
                }

        menuList = CompositeComponentFactory.create(menuListModel, this) as BaseComponent

        // If MenuLoader returns null, an empty ScreenModel screen is used, so a fallback always
        // exists.
        fallbackMenu = MenuLoader.createScreen(screen)
                ?: ScreenComponent(ScreenModel(), screen)

        addChild(menuList)
        addChild(fallbackMenu)

        // Readiness is set only after both children are added, and before the queued events are
        // flushed.
        isReady = true

        if (pendingEvents.isNotEmpty()) flushPendingEvents(this.pendingEvents)
    }

    fun getFallbackMenu(): ScreenComponent = fallbackMenu

    fun isNoServer(): Boolean = noServerFlag

    fun getMenuModeFlag(): ObservableBool = menuModeFlag

    override fun onEvent(eventObject: ViewEvent) {
        super.onEvent(eventObject)
        when (eventObject.name()) {
            "SET_SAAS_EVENTS_MENU_MODE" -> menuModeFlag.setCurrent(true)
            "SET_SAAS_MENU_MENU_MODE" -> menuModeFlag.setCurrent(false)
        }
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val layout = FrameLayout(ctx)

        val fallbackView = fallbackMenu.getOrCreateView(ctx, layout)
        // The transition is set before any child is added, so later visibility changes of the list
        // are animated.
        layout.layoutTransition = LayoutTransition()
        layout.addView(fallbackView)

        val sliderView = menuList.getOrCreateView(ctx, layout)
        sliderView.visibility = View.GONE

        // The list stays visible without a server, otherwise it follows the menu mode.
        menuModeFlag.observe { visible ->
            sliderView.visibility = if (!visible && !noServerFlag) View.GONE else View.VISIBLE
        }
        // The list starts GONE. This call runs the observer at once, so the first frame already
        // shows the correct state.
        menuModeFlag.notifyObservers()

        // Nested scrolling is turned off on the inner list, if the layout contains one.
        sliderView.findViewById<RecyclerView>(R.id.list)?.let { ViewCompat.setNestedScrollingEnabled(it, false) }
        layout.addView(sliderView)

        return layout
    }

    override fun bindView(v: View) {
        // The passed view is not used. Both children refresh their own views.
        fallbackMenu.refreshView()
        menuList.refreshView()
    }
}
