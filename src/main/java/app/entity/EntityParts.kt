package app.entity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.styling.TextStyler

/** Whether the screen of the entity with [entityId] was opened to vote for it. */
class VoteStatus(val entityId: Int, val votingEnabled: Boolean)

/** A line telling that the shown entity can be voted for; hidden otherwise. A tap runs [onVote]. */
class VoteStatusPart(private val onVote: () -> Unit = {}) {

    private var text: TextView? = null
    private var status: VoteStatus? = null

    fun requestView(ctx: Context, group: ViewGroup?, styler: TextStyler): Holder {
        val view = TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setText(R.string.entity_vote_status_voting)
            setOnClickListener { onVote() }
        }
        styler.style(view)
        text = view
        show()
        return Holder(view)
    }

    fun update(status: VoteStatus) {
        this.status = status
        show()
    }

    private fun show() {
        val view = text ?: return
        view.visibility = if (status?.votingEnabled == true) View.VISIBLE else View.GONE
    }

    class Holder(val root: View)
}

/** The entity's floating options ([EntityComponent.optionsPart]) as a part bound by entity id. */
class EntityOptionsPart(private val component: EntityComponent) {

    fun requestView(ctx: Context, group: ViewGroup?): Holder =
        Holder(component.optionsPart.inflate(ctx, group).view)

    /** Shows the options of the component's entity when it is the entity with [entityId]. */
    fun update(entityId: Int) {
        val entity = component.entityObject
        if (entity.id == entityId) {
            component.optionsPart.bindEntity(entity)
        }
    }

    class Holder(val root: View)
}
