/*
 * Shows participant entities as tappable title rows in a vertical column. setData saves the list
 * and rebuilds the rows only once the view exists, and setEvent feeds it the event's participants.
 * Data set before the view is created is kept and shown when BasePart.inflate calls setData again.
 */
package participants

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component2.Component
import app.navigation.ActionFactory
import dimens.dpToPx
import model.EntityObject
import parts.BasePart

/** The event's participants by name; a tap opens the participant. Hidden when there are none. */
class ParticipantsPart(
    private val context: Context,
    private val component: Component
) : BasePart<List<EntityObject>, ParticipantsView>() {

    override fun createView(ctx: Context, group: ViewGroup?): ParticipantsView {
        val rows = LinearLayout(ctx)
        rows.orientation = LinearLayout.VERTICAL
        rows.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Starts hidden so that the part takes no space until a non-empty list arrives.
        rows.visibility = View.GONE
        return ParticipantsView(rows)
    }

    override fun setData(data: List<EntityObject>) {
        super.saveData(data)
        // Without a view the data is only saved.
        val rows = partView?.rows ?: return
        // Clearing first makes each call replace the rows instead of adding to them.
        rows.removeAllViews()
        for (participant in data) {
            val row = TextView(rows.context)
            row.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            row.text = participant.getTitle()
            // Each row captures its own participant, so a tap opens the entity it shows.
            row.setOnClickListener { component.dispatchAction(ActionFactory.entityAction(participant)) }
            rows.addView(row)
        }
        rows.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setEvent(event: EntityObject) {
        setData(event.participants)
    }
}
