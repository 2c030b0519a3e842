package event.actions

import actions.ActionDispatcher
import android.app.Activity
import app.navigation.ActionFactory
import config.PrefsHelper
import model.EntityObject
import rx.RxTrackable

/**
 * Asks a question about [entity]: to its speaker when it has exactly one related user, otherwise
 * in the entity's comments.
 */
@Suppress("UNUSED_PARAMETER")
fun PrefsHelper.Companion.askQuestion(activity: Activity, rxTrackable: RxTrackable, entity: EntityObject) {
    val speakers = entity.getRelated("user")
    val action = if (speakers.size == 1) {
        ActionFactory.expertAction(speakers.single())
    } else {
        ActionFactory.commentAction(entity, entity.getTitle())
    }
    ActionDispatcher.dispatch(activity, action)
}
