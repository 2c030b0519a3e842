/*
 * Lets the user choose participants from a fixed set of user ids. createView builds a column with
 * the picked names and a choose label, and a tap on the label opens showChoice. Confirming the
 * dialog rebuilds the picked set, redraws the names and calls the listener. The picked set lives
 * only in this object and starts empty.
 */
package participant

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.R
import base.HostActivity
import dimens.dpToPx
import model.EntityObject
import repository.EntityRepository

/**
 * The picked users by name and a button offering the users with [userIds] to tick. Each confirmed
 * choice goes to the listener set with [setOnUsersPicked], as the set of picked ids.
 */
class ParticipantsPicker(
    private val activity: HostActivity,
    private val userIds: List<Int>
) {

    /**
     * Does nothing by default, so choices made before setOnUsersPicked is called are not reported.
     */
    private var onUsersPicked: (Set<Int>) -> Unit = {}
    private val picked = LinkedHashSet<Int>()
    /**
     * Set by createView; until then render has nowhere to write.
     */
    private var namesView: TextView? = null

    fun setOnUsersPicked(listener: (Set<Int>) -> Unit) {
        onUsersPicked = listener
    }

    fun createView(ctx: Context, parent: ViewGroup?): Holder {
        val column = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        }
        val names = TextView(ctx).apply { textSize = 16f }
        val choose = TextView(ctx).apply {
            textSize = 16f
            setText(R.string.component_meeting_create_choose_participants)
            setOnClickListener { showChoice() }
        }
        column.addView(names)
        column.addView(choose)
        namesView = names
        render()
        return Holder(column)
    }

    /**
     * Users are looked up again on each call, with duplicate ids removed.
     */
    private fun users(): List<EntityObject> = EntityRepository().findByIds("user", userIds.distinct())

    /**
     * Falls back to the first and last name when the title is blank, e.g. "Ann" and "" give "Ann "
     * and then "Ann" after trim.
     */
    private fun displayName(user: EntityObject): String =
        user.getTitle().ifBlank { "${user.getString("firstName")} ${user.getString("lastName")}".trim() }

    private fun render() {
        // Names appear in the order of users(), not in the order they were picked.
        namesView?.text = users().filter { it.id in picked }.joinToString(", ", transform = ::displayName)
    }

    private fun showChoice() {
        val users = users()
        // Shared by the item listener and the OK button, so Cancel drops the ticks without
        // touching picked.
        val checked = BooleanArray(users.size) { users[it].id in picked }
        AlertDialog.Builder(activity)
            .setMultiChoiceItems(users.map(::displayName).toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                picked.clear()
                // Indexes line up with the labels because users is the list captured when the
                // dialog opened.
                users.forEachIndexed { index, user -> if (checked[index]) picked.add(user.id) }
                render()
                // The listener gets a copy, so later changes to picked do not alter it.
                onUsersPicked(picked.toSet())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    class Holder(val view: View)
}
