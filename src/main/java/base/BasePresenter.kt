package base

import io.reactivex.ObservableTransformer
import ui.base.MessageView
import ui.base.RequestHandler

/** What every presenter shares: showing the errors of its requests on its view. */
object BasePresenter {

    /**
     * Shows an error of the stream on [view] (through [RequestHandler.handleError]) and passes it
     * on, so the subscriber's own error callback still runs.
     */
    fun <T> handleError(view: MessageView): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            upstream.doOnError { RequestHandler.handleError(it, view) }
        }
}
