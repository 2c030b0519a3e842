package app.component

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.alerts.AlertBus
import app.core.UserSessionManager
import app.meeting3.ParticipantStatus
import app.session.SessionStats
import app.zalvero.ViewUtils

private const val PROGRESS_OVERLAY_TAG = "progress_above_whole_screen"

/** The section's root view; the same as [BaseSectionComponent.root]. */
var BaseSectionComponent.rootView: View
    get() = root
    set(value) {
        root = value
    }

/** Shows the error as an alert. */
fun AlertBus.logAlert(e: Throwable) {
    showError(e, null)
}

/**
 * Covers the current screen with a progress indicator that also takes the touches; does nothing
 * when no screen is open or the indicator is already shown.
 */
fun ViewUtils.showProgressBarAboveWholeScreen() {
    val content = SessionStats.getCurrentScreen()?.findViewById<ViewGroup>(android.R.id.content) ?: return
    if (content.findViewWithTag<View>(PROGRESS_OVERLAY_TAG) != null) return
    val overlay = FrameLayout(content.context).apply {
        tag = PROGRESS_OVERLAY_TAG
        isClickable = true
        addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER
            )
        )
    }
    content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** Removes the indicator shown by [showProgressBarAboveWholeScreen]. */
fun ViewUtils.hideProgressBarAboveWholeScreen() {
    val content = SessionStats.getCurrentScreen()?.findViewById<ViewGroup>(android.R.id.content) ?: return
    content.findViewWithTag<View>(PROGRESS_OVERLAY_TAG)?.let(content::removeView)
}

/** The signed-in user's id; 0 without one. */
val UserSessionManager.id: Int
    get() = getUserId()

/** The status stored under [value] (e.g. "accepted"), or null for an unknown one. */
fun ParticipantStatus.Companion.fromValue(value: String): ParticipantStatus? = fromMachineName(value)
