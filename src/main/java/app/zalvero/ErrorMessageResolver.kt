/*
 * Turns a Throwable into a user-facing message by trying sources in a fixed order and taking the
 * first non-null one. resolveMessage tries the offline string, the network and poster-workshop
 * mappings, and then the exception's own text. getErrorMessage then falls back to the cause,
 * handled recursively, and finally to class names.
 */
package app.zalvero

import biz.i20.campuzcore.network.NetworkException
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import biz.i20.campuzcore.ng.engine.component.meeting.MeetingCreateException
import biz.i20.campuzcore.ng.engine.component.poster.workshop.PosterWorkshopException
import app.component2.AuthErrorMessages
import app.context.screenOrAppContext
import app.res.R
import java.net.UnknownHostException

object ErrorMessageResolver {

    private fun describeThrowable(e: Throwable): String {
        return listOfNotNull(e.javaClass.simpleName, e.cause?.javaClass?.simpleName)
            .joinToString(separator = "\n")
    }

    /**
     * The first non-null source wins: the auth mapping, then the meeting-create mapping, then the
     * error-code table, then the raw message.
     */
    private fun networkErrorMessage(e: NetworkException): String? {
        return ApiAuthException.fromNetworkException(e)?.message
            ?: MeetingCreateException.fromNetworkException(e)?.message
            ?: AuthErrorMessages.getErrorMessage(e.errorCode) ?: e.message
    }

    private fun posterWorkshopErrorMessage(e: PosterWorkshopException): String? {
        val ctx = screenOrAppContext()
        // Only codes 1 and 2 map to strings. Any other code yields null, so resolveMessage moves
        // on to the exception text.
        return when (e.code) {
            1 -> ctx.getString(R.string.poster_workshop_error_title_is_required)
            2 -> ctx.getString(R.string.poster_workshop_error_poster_is_required)
            else -> null
        }
    }

    private fun resolveMessage(e: Throwable): String? {
        return (if (e is UnknownHostException) screenOrAppContext()
            .getString(R.string.error_offline) else null)
            ?: (e as? NetworkException)?.let { networkErrorMessage(it) }
            ?: (e as? PosterWorkshopException)?.let { posterWorkshopErrorMessage(it) }
            ?: e.localizedMessage.takeUnless { it.isNullOrBlank() }
            ?: e.message
    }

    /**
     * Recurses down the cause chain. The result is non-null whenever a cause exists, because
     * getErrorMessage always returns a string.
     */
    private fun causeMessage(e: Throwable): String? = e.cause?.let { getErrorMessage(it) }

    fun resolve(e: Throwable?): String = getErrorMessage(e)

    fun getErrorMessage(e: Throwable?): String {
        return if (e == null) {
            screenOrAppContext().getString(R.string.unknown_error)
        } else {
            resolveMessage(e)
                ?: causeMessage(e)
                ?: describeThrowable(e)
        }
    }
}
