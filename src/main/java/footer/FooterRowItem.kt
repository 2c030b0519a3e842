/*
 * Builds a list footer row entirely in code from three settings: a spinner flag, an optional
 * message resource and an optional retry action. The row has no model data to bind. Its identity
 * and view type come from the concrete subclass's name, so two subclasses with the same arguments
 * still count as different rows.
 */
package footer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.ModelAbstractItem

/**
 * A list's status row below its items: a spinner, or a message with an optional retry button.
 * One row of each kind is shown at a time, so each kind has one fixed identifier.
 */
abstract class FooterRowItem(
    private val messageRes: Int?,
    private val showsProgress: Boolean,
    private val onRetry: (() -> Unit)?,
) : ModelAbstractItem<Unit, FooterRowItem.ViewHolder>(Unit) {

    /**
     * The hash of the class name ties each subclass to one stable id. Any id the adapter assigns
     * is ignored.
     */
    override var identifier: Long
        get() = javaClass.name.hashCode().toLong()
        set(_) {}

    override val type: Int
        get() = javaClass.name.hashCode()

    /**
     * No layout resource is used, because createView builds the view.
     */
    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        // 16 dp of padding becomes 48 px at density 3.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding, padding, padding)
            // Children are added in a fixed order: spinner, then message, then retry button.
            if (showsProgress) {
                addView(ProgressBar(ctx))
            }
            messageRes?.let { res ->
                addView(TextView(ctx).apply {
                    gravity = Gravity.CENTER
                    setText(res)
                })
            }
            onRetry?.let { retry ->
                addView(Button(ctx).apply {
                    setText(app.R.string.list_retry)
                    setOnClickListener { retry() }
                })
            }
        }
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    /**
     * The holder binds nothing, since the row's content is fixed when its view is made.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
