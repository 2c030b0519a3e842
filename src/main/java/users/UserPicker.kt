/*
 * The picked users are kept in a private list. Each add or remove changes that list, then changed
 * sends a copy to the callback and rebinds the view. choices is worked out from the entity store
 * on every read, so the dialog and the view's state follow the current picks. Because view is
 * lateinit, onCreateView must run before onViewCreated, render or any click.
 */
package users

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.event.EventViewModel
import app.feed.items.UserItem
import app.roleaccess.RoleAccessPickItemVm
import app.roleaccess.RoleAccessPickerView
import app.zalvero.ListChoiceDialog
import store.EntityStore

/**
 * The users taking part, each with a remove button, and an add button that offers the stored
 * users not yet picked. Each change goes to [onUsersChanged] with the new list.
 */
class UserPicker private constructor(
    parent: BaseComponent,
    initial: List<UserItem>,
    private val onUsersChanged: (List<UserItem>) -> Unit
) : BaseSectionComponent(parent) {

    /**
     * toMutableList copies the list, so adding and removing never touch the caller's list.
     */
    private val users = initial.toMutableList()
    private lateinit var view: RoleAccessPickerView

    /**
     * Every stored user whose id is not already picked.
     */
    private val choices: List<UserItem>
        get() = EntityStore.getAll("user").map(::UserItem).filter { choice -> users.none { it.id == choice.id } }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        view = RoleAccessPickerView.create(ctx, parent)
        root = view.itemView
        return root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        view.onAddClick = ::onAddClick
        // Removal matches by id, so every entry with that id goes.
        view.onRoleClick = { id ->
            users.removeAll { it.id == id }
            changed()
        }
        render()
    }

    private fun onAddClick() {
        ListChoiceDialog.create(choices)
            .setMapper(::nameOf)
            .setListener { user, _ ->
                users.add(user)
                changed()
            }
            .show(parentComponent.activity.supportFragmentManager, null)
    }

    private fun changed() {
        // toList hands over a copy, so a list kept by the callback does not change with later
        // picks.
        onUsersChanged(users.toList())
        render()
    }

    private fun render() {
        // The second argument is true once every stored user is picked.
        view.bindRoles(users.map { RoleAccessPickItemVm(it.id, nameOf(it)) }, choices.isEmpty())
    }

    /**
     * Name comes before surname here, the reverse of UserNames.displayName.
     */
    private fun nameOf(user: UserItem): String = listOf(user.name, user.surName)
        .filter { it.isNotBlank() }
        .joinToString(" ")

    companion object {
        /** A picker that starts with the users of [vm]. */
        fun create(
            parent: BaseComponent,
            vm: EventViewModel,
            onUsersChanged: (List<UserItem>) -> Unit
        ): UserPicker = UserPicker(parent, vm.users(), onUsersChanged)
    }
}
