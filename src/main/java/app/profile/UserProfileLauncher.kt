/*
 * Opens a user's profile on behalf of a component. A logged-in user triggers a fresh load of the
 * entity from the server, and that loaded entity drives the profile action, while a guest gets a
 * warning instead. RxTrackable is delegated to the component, so subscriptions registered here
 * follow its lifecycle.
 */
package app.profile

import app.R
import app.alerts.AlertBus
import app.component2.Component
import app.core.UserSessionManager
import app.events.execute
import users.User
import app.feed.items.UserItem
import model.EntityObject
import app.navigation.ActionFactory
import repository.EntityRepository
import rx.RxTrackable
import app.users.UserEntry
import app.zalvero.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class UserProfileLauncher(private val component: Component) : RxTrackable by component {

    private fun loadAndOpenProfile(user: EntityObject) {
        ViewUtils.showContentProgress()
        // The subscription is registered through the component's delegated RxTrackable; a failed
        // load raises an alert and opens nothing. The progress goes either way.
        EntityRepository.current().loadEntityFromServerAsObject(user).observeOn(AndroidSchedulers.mainThread())
                .doFinally { ViewUtils.hideContentProgress() }
                .subscribe({ openProfile(it) }, { logError(it) }).addToLifecycle()
    }

    private fun openProfile(user: EntityObject) {
        // The entity passed here is the one loaded from the server, not the one given to openUser.
        ActionFactory.goToUserNewProfile(user).execute(component)
    }

    private fun logError(error: Throwable) {
        AlertBus.showError(error)
    }

    private fun showUnauthorizedWarning() {
        AlertBus.showWarningResource(R.string.warning_authorize_to_see_user)
    }

    fun openUser(userEntity: EntityObject) {
        if (UserSessionManager.instance.isLoggedIn()) {
            loadAndOpenProfile(userEntity)
        } else {
            showUnauthorizedWarning()
        }
    }

    fun openUserFromItem(user: User) {
        // Any other User type is ignored, with no warning or error.
        if (user is UserItem) {
            openUser(user.entry.entity)
        }
    }

    fun openUserFromEntry(user: UserEntry) {
        openUser(user.entity)
    }
}
