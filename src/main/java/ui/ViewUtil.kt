/*
 * Gives screens one place for progress overlays, user badges, hiding the soft keyboard and a timed
 * disable of a view, with most calls forwarding to ViewUtils. The whole-screen call and
 * showContentProgress make the same ViewUtils call. hideProgressBar hides through
 * postHideProgressBar instead of a direct call.
 */
package ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.zalvero.ViewUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import users.User
import java.util.concurrent.TimeUnit

/** Progress overlays, badges and keyboard helpers for screens, over [ViewUtils]. */
object ViewUtil {

    fun showProgressBar(view: View?) {
        ViewUtils.showProgressBar(view)
    }

    /**
     * Variant that also passes a background colour for the overlay to ViewUtils.
     */
    fun showProgressBar(view: View, backgroundColor: Int) {
        ViewUtils.showProgressBar(view, backgroundColor)
    }

    fun hideProgressBar(view: View?) {
        ViewUtils.postHideProgressBar(view)
    }

    /** Covers the current screen's content with the progress overlay. */
    fun showProgressBarAboveWholeScreen() {
        ViewUtils.showContentProgress()
    }

    fun hideProgressBarAboveWholeScreen() {
        ViewUtils.hideContentProgress()
    }

    fun showContentProgress() {
        ViewUtils.showContentProgress()
    }

    fun showBadges(badgeContainer: ViewGroup, user: User, badgeSize: Int) {
        ViewUtils.showUserBadges(badgeContainer, user, badgeSize)
    }

    fun hideSoftKeyboard(view: View) {
        // With as? and ?., this does nothing when no InputMethodManager comes back; the flag 0
        // asks for no extra hide behaviour.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Disables [view] at once and enables it again [seconds] later; completes then. */
    fun disableViewForAFewSeconds(view: View, seconds: Long): Completable =
        Completable.fromAction { view.isEnabled = false }
            .subscribeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.timer(seconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread()))
            .doFinally { view.isEnabled = true }
}
