/*
 * Turns a profile model into a UserEntityComponent, a list card or a ProfileScreenComponent. The
 * card is picked in order: a set IS_USER_CONTACT flag gives UserListItem, otherwise a
 * NoteListScreen host gives CollectionListItem, otherwise ProfileItem.
 */
package presenter.factory

import app.component2.Component
import app.component2.ComponentOwner
import app.events.items.BaseListItem
import app.events.items.CollectionListItem
import app.events.items.UserListItem
import app.feed.NoteListScreen
import screens.ProfileScreenComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ComponentModel
import model.ListItemModel
import model.ScreenComponent
import screen.layout.ScreenComponentBase
import profiles.ProfileItem
import ui.profile.UserEntityComponent

class ProfileFactory(obj: ComponentModel<*, *>) : ViewFactory(obj) {

    override fun createView(obj: ComponentModel<*, *>, component: Component?): Component? {
        return UserEntityComponent(obj,component)
    }

    override fun createCard(obj: ListItemModel, component: Component?): BaseListItem? {
        return when{
            // Checked first, so a flagged contact shown inside a NoteListScreen still becomes a
            // UserListItem.
            obj.fields.isFlagSet("IS_USER_CONTACT")->UserListItem(obj,component)
            component is NoteListScreen -> CollectionListItem(obj,component)
            else -> ProfileItem(obj, component)
        }
    }

    override fun createItem(obj: ScreenComponent, screen: ScreenActivity): ScreenComponentBase {
        return ProfileScreenComponent(obj,screen)

    }
}
