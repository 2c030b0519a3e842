package modules

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import comments.CommentSyncer
import fire.FireHolder
import labels.LabelHolder
import timeline.TimelineHolder
import ui.base.BaseScreen

/**
 * Builds the act screen's list under the video from its modules: the label strip (left out when
 * null), the timeline and the fire row; the comment module goes into its own container.
 */
class ModuleBuilder {

    private var labels: LabelModule? = null
    private var timeline: TimelineModule? = null
    private var fire: FireModule? = null
    private var comments: CommentModule? = null

    fun install(
        screen: BaseScreen,
        labels: LabelModule?,
        timeline: TimelineModule,
        fire: FireModule,
        comments: CommentModule,
        recyclerView: RecyclerView,
    ) {
        this.labels = labels
        this.timeline = timeline
        this.fire = fire
        this.comments = comments
        comments.install()
        val rows = listOfNotNull(labels, timeline, fire).map { it.createView(recyclerView) }
        recyclerView.layoutManager = LinearLayoutManager(screen.getContextOrApp())
        recyclerView.adapter = RowAdapter(rows)
    }

    fun commentSyncer(): CommentSyncer? = comments?.syncer

    fun labelHolder(): LabelHolder? = labels?.holder

    fun timelineHolder(): TimelineHolder? = timeline?.holder

    fun fireHolder(): FireHolder? = fire?.holder

    /** A fixed list of ready-made rows. */
    private class RowAdapter(private val rows: List<View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(rows[viewType]) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }
}
