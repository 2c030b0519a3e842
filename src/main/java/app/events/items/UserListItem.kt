/*
 * Shows a user row by handing both inflation and binding to one UserBinder built from the entity.
 * A click goes to a user action titled from a string resource.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import model.ComponentModel
import model.Action
import app.navigation.ActionFactory
import app.holders.ItemHolder
import app.users.UserBinder
import app.R
import user.UserHelper

class UserListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {
    /** The factories' form; the helper holds nothing the row reads. */
    constructor(obj: ComponentModel<*, *>, component: Component?, helper: UserHelper) : this(obj, component)

    /**
     * Created at construction. The same binder both inflates the view in createView and binds it
     * in bindData, so the binding it receives matches the layout it inflated.
     */
    private val userBinder = UserBinder(activity, UserBinder.Data.create(entity))

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        // The binding type is inferred from the parameter type of UserBinder.bind.
        userBinder.bind(parentHolder.getBinding(), null)
    }

    override fun resolveClickTarget(): Action? {
        return ActionFactory.userAction(entity, getString2(R.string.user_title))
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return userBinder.inflate(context, group)
    }
}
