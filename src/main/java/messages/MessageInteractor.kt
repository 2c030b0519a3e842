package messages

import android.app.Activity
import actions.ActionDispatcher
import alerts.AlertManager
import app.navigation.ActionFactory
import app.zalvero.api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import mapping.EventMapper
import model.EntityObject
import network.throwErrorsIfExists
import users.User

/** Opens personal chats. */
class MessageInteractor(private val api: ApiManager) {

    /** Loads the personal channel with [user] and opens it from [activity]; a failure is shown as an alert. */
    fun goToChat(activity: Activity, user: User): Disposable =
        api.getChannelData(user.id)
            .throwErrorsIfExists()
            .map { EntityObject(EventMapper.current().parseEntityOutside("channel", it.data)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ActionDispatcher.dispatch(activity, ActionFactory.channelEntityAction(it)) }, AlertManager::error)

    companion object {
        fun current(): MessageInteractor = MessageInteractor(ApiManager.getInstance())
    }
}
