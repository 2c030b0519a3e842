/*
 * Base for per-type factories. It holds one model, and wrap dispatches on the host component's
 * type to an overridable hook. Base hooks return null or a plain ScreenComponentBase, so
 * subclasses override only the kinds they support, and wrap returns null for the rest.
 */
package presenter.factory

import app.component2.Component
import app.component2.ComponentOwner
import app.core.ActivityNavigator
import app.eventlist.BaseListScreen
import app.events.items.BaseListItem
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import app.gallery.GalleryComponent
import model.ComponentModel
import model.ListItemModel
import model.ScreenComponent
import screen.layout.ScreenComponentBase
import screen.layout.ScreenComponent as ScreenLayoutComponent

abstract class ViewFactory(private val obj: ComponentModel<*, *>) {
        // Picks the factory method that matches the kind of host component
        fun wrap(component:Component?):Component?{
            // Branches run in order, so a host that is both a BaseListScreen and a
            // ScreenLayoutComponent gets a card. The cast throws if the model is not a
            // ListItemModel. A null host falls back to the top screen, and !! throws if there is
            // none.
            return when(component){
                is BaseListScreen -> createCard(obj as ListItemModel,component)
                is ScreenLayoutComponent -> createView(obj,component)
                is GalleryComponent -> createDefault(obj,component)
                else -> createScreenItem(obj, component?.activity?:ActivityNavigator.getTopScreen()!!)
            }
        }

        protected open fun createDefault(obj : ComponentModel<*,*> ,component: Component?): Component?{
            return createView(obj,component)
        }

        open fun createView(obj: ComponentModel<*, *>, component: Component?):Component?{
            return null
        }
        open fun createCard(obj: ListItemModel, component: Component?):BaseListItem?{
            return null
        }


        fun createScreenItem(obj:ComponentModel<*,*>, screen: ScreenActivity):ScreenComponentBase? {
            // Models that are not ScreenComponent yield null rather than a base item.
            return if (obj is ScreenComponent)
                createItem(obj,screen)
            else null
        }

        open fun createItem(obj:ScreenComponent,screen: ScreenActivity):ScreenComponentBase{
            return ScreenComponentBase(obj,screen)
        }

}
