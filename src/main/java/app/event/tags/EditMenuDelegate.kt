/*
 * Adds an "edit" action to the parent screen's top bar when EventPermissions allows it, and
 * removes it otherwise; tapping it calls invokeEditAction.
 */
package app.event.tags

import app.R
import rx.RxTrackable

class EditMenuDelegate(private val parent: EventScreen) : RxTrackable by parent {

    fun addEditAction() {
        val topBar = parent.rootComponent.findTopBar()
        if (EventPermissions.canCreateOrEdit()) {
            // Both branches use the "edit" key; a missing top bar skips either change.
            topBar?.addAction(R.drawable.ic_edit_new_24dp, EditActionRef(parent), "edit")
        } else {
            topBar?.removeAction("edit")
        }
    }

    private class EditActionRef(private val eventScreen: EventScreen) : () -> Unit {

        override fun invoke() {
            callEditAction()
        }

        private fun callEditAction() {
            eventScreen.invokeEditAction()
        }

    }

}
