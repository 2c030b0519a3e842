package submissions

import features.FeatureFlags
import model.EntityObject

/** Whether the user may comment on a form submission: the "canCommentSubmission" function. */
object SubmissionPermissions {
    fun canPost(submission: EntityObject): Boolean = FeatureFlags.isEnabled("canCommentSubmission")
}
