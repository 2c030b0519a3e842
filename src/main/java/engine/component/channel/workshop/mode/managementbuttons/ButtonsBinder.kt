package engine.component.channel.workshop.mode.managementbuttons

import android.widget.Button
import app.channel.ChannelRequest
import app.zalvero.ErrorMessageResolver
import app.zalvero.api.ApiManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.actionBack
import res.StringIds
import rx.disposeWith
import ui.detail.DetailView

/**
 * The buttons of a new channel: cancel goes back, create sends the channel's name and goes back
 * once the server has made it. Create needs a name.
 */
open class ButtonsBinder(protected val view: DetailView) {

    protected open val positiveText: Int
        get() = StringIds.channel_workshop_create

    protected open val successText: Int
        get() = StringIds.channel_workshop_created

    fun bindNegative(button: Button) {
        button.setText(StringIds.channel_workshop_cancel)
        button.setOnClickListener { view.parent.dispatchAction(actionBack()) }
    }

    fun bindPositive(button: Button) {
        button.setText(positiveText)
        button.setOnClickListener { submit(button) }
    }

    open fun canSubmit(): Boolean = view.currentModel.name.isNotBlank()

    /** The request that saves [view]'s current model. */
    protected open fun request(api: ApiManager, request: ChannelRequest): Single<*> =
        api.createChannelGroup(request)

    private fun submit(button: Button) {
        // Disabled while the request runs, so a second tap sends nothing.
        button.isEnabled = false
        val parent = view.parent
        request(ApiManager.current(), ChannelRequest(view.currentModel.name))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                parent.success(successText)
                parent.dispatchAction(actionBack())
            }, { e ->
                button.isEnabled = canSubmit()
                parent.showError(ErrorMessageResolver.getErrorMessage(e))
            })
            .disposeWith(parent)
    }
}
