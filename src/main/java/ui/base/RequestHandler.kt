/*
 * Turns streams of Result into streams of their data on the main thread, showing failures through
 * a MessageView and logging them with Timber. For every item, the companion's transformers first
 * report any error and run a completion callback, then drop failures and unwrap data from
 * successes. An instance supplies the same transformer bound to its viewState and shares
 * RxTrackable by delegation.
 */
package ui.base

import app.R
import biz.i20.fire_android.base.exception.ModelException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import app.result.Result
import rx.RxTrackable
import timber.log.Timber

open class RequestHandler<View : MessageView>(val viewState: View, private val rxTrackable: RxTrackable) : RxTrackable by rxTrackable {

    companion object {


        fun <T> transformWith(complete: Runnable, vs : MessageView) : ObservableTransformer<Result<T>, T> {
            return ObservableTransformer<Result<T>, T> {
                handleResponse(vs, complete, it)
            }
        }

        fun <T> transform(vs: MessageView): ObservableTransformer<Result<T>, T> {
            val runnable = Runnable {
                //  Nothing
            }
            return  transformWith(runnable, vs)
        }


        private fun <T> handleResponse(vs: MessageView, complete: Runnable, responseObservable: Observable<Result<T>>): Observable<T> {
            // The completion callback runs for success and failure alike, after any error message
            // has been shown.
            return responseObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { j -> reportFailure(vs, j) }
                .doOnNext { j -> runComplete(complete, j) }
                .filter { isSuccess(it) }
                .map { extractData(it) }
        }

        private fun reportFailure(vs: MessageView, j: Result<*>) {
            if (!j.isSuccess) {
                handleError(j.error, vs)
            }
        }

        private fun runComplete(complete: Runnable, j: Result<*>) {
            complete.run()
        }


        private fun isSuccess(it: Result<*>): Boolean {
            return it.isSuccess
        }

        private fun <T> extractData(it: Result<T>): T {
            return it.data!!
        }

        fun handleError(e: Throwable?, vs: MessageView) {
            // A ModelException prefers its own text and falls back to its messageRes when the text
            // is null or blank.
            if (e is ModelException) {
                val message = e.message
                if (message.isNullOrBlank()) {
                    vs.showMessageRes(e.messageRes)
                } else {
                    vs.showMessage(message)
                }

                // The wrapped cause, when present, goes to Timber.e instead of the wrapper.
                if (e.hasOriginalError) {
                    Timber.e(e.originalError)
                } else {
                    Timber.e(e)
                }

            } else {
                // A NullPointerException shows the generic unknown_error string; other errors show
                // their raw message, or empty text when the error or its message is null.
                if (e is NullPointerException) {
                    vs.showMessageRes(R.string.unknown_error)
                } else {
                    vs.showMessage(e?.message ?: "")
                }

                Timber.e(e)
            }
        }
    }

    protected fun <T> resultTransformer(): ObservableTransformer<Result<T>, T> {
        // The completion callback does nothing, the same as in transform.
        return transformWith<T>({ }, viewState);
    }

    protected fun showErrorRes(i: Int) {
        viewState.showToastRes(i)
    }

}
