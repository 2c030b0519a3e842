/*
 * Maps a place model onto a PlaceComponent, an ExhibitListItem card or a PlaceScreenComponent, as
 * chosen by ViewFactory.wrap. The companion builds click listeners for a linked place entity or a
 * web link. Each builder returns null instead of a listener when there is nothing to open.
 */
package presenter.factory

import android.app.Activity
import android.view.View
import app.zalvero.IntentHelper
import app.component2.Component
import app.component2.ComponentOwner
import app.events.items.BaseListItem
import app.events.showFromFragment
import app.exhibit.list.ExhibitListItem
import app.navigation.ActionFactory
import screens.PlaceScreenComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import model.ScreenComponent
import screen.layout.ScreenComponentBase
import placeview.PlaceComponent

class PlaceFactory(obj: ComponentModel<*, *>) : ViewFactory(obj) {

    override fun createView(obj: ComponentModel<*, *>, component: Component?): ComponentOwner? {
        return PlaceComponent(obj,component)
    }

    override fun createCard(obj: ListItemModel, component: Component?): BaseListItem? {
        // Through wrap this runs only for a BaseListScreen host, which is non-null, so the
        // assertion holds there.
        return ExhibitListItem(obj, component!!)
    }

    override fun createItem(obj: ScreenComponent, screen: ScreenActivity): ScreenComponentBase {
        return PlaceScreenComponent(obj,screen)

    }

  companion object{
      private fun openEntity(entity: EntityObject, component: Component,view:View) {
          showFromFragment(ActionFactory.placeAction(entity),component)
      }


        private fun openLink(activity: Activity, link:String, view: View){
            IntentHelper.openWebUrl(activity,link)
        }


        fun  createPlaceListener(component: Component, entity: EntityObject): View.OnClickListener? {
            // Since && binds tighter than ||, a place matches when (its fields have "image" and it
            // has "coordinates") or it has "image" itself. The first match wins.
            val place=entity.getEntities("place").firstOrNull { it.fields?.hasKey("image") == true && it.hasKey("coordinates")||it.hasKey("image") }
            return if(place!=null) View.OnClickListener {
                v-> openEntity(place,component,v)
            } else null

        }


        fun  createLinkListener(activity:Activity, entity: EntityObject): View.OnClickListener? {
            // Empty or whitespace-only links count as missing, so no listener is made.
            val link=entity.getString("link")
            return if(link.isNotBlank()) View.OnClickListener {
                    v-> openLink(activity,link,v)
            } else null

        }


    }

}
