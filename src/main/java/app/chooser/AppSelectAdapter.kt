/*
 * Shows one RecyclerView row for each activity that any of the given intents resolves to. At
 * construction, queryActivities flattens all intents' matches into one list and records the source
 * IntentData of each match in a map. Rows are then bound by position from that list, and their
 * data is looked up in the map. Each row shows the activity icon and a title, and a tap passes the
 * row's data to the listener. Call setListener before view holders are created, because each
 * holder keeps the listener it was given when it was made.
 */
package app.chooser

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delegate.weak
import chooser.R
import util.defaults.orDefaultList
import util.view.inflate
import java.util.HashMap

class AppSelectAdapter(pm: PackageManager, list: List<IntentData>?) :
    RecyclerView.Adapter<AppSelectAdapter.AppViewHolder>() {
    class AppViewHolder(private val listener: AppClickListener?, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var icon: ImageView
        private var label: TextView

        init {
            icon = itemView.findViewById(R.id.app_icon)
            label = itemView.findViewById(R.id.app_text)
        }

        fun bind(pm: PackageManager?, info: ResolveInfo, data: IntentData?) {
            icon.setImageDrawable(info.loadIcon(pm))
            // A null data or null title falls back to the label loaded from the resolved activity.
            label.text = data?.title ?: info.loadLabel(pm)
            itemView.setOnClickListener {
                listener?.onAppSelected(label.context, data)
            }
        }
    }

    private var listener: AppClickListener? = null
    private var packageManager by weak<PackageManager?>()
    /**
     * This must be declared above resolveInfos: property initializers run in order, and
     * queryActivities writes into this map.
     */
    private val activityByResolveInfo: HashMap<ResolveInfo, IntentData> = HashMap()
    private val resolveInfos: List<ResolveInfo> =
        queryActivities(pm, list, activityByResolveInfo)

    init {
        packageManager = pm
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val listener = listener
        return AppViewHolder(
            listener,
            parent.context.inflate(R.layout.app_select_item, parent)
        )
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val pm = packageManager
        val item = resolveInfos[position]
        holder.bind(pm, item, activityByResolveInfo[item])
    }

    fun setListener(listener: AppClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return resolveInfos.size
    }

    companion object ResolveInfoLoader {
        // Resolves the activities of every intent and remembers which intent each one came from
        private fun queryActivities(
            pm: PackageManager?,
            list: List<IntentData>?,
            map: MutableMap<ResolveInfo, IntentData>
        ): List<ResolveInfo> {
            return list.orDefaultList().flatMap { data ->
                pm?.queryIntentActivities(data.intent, 0).orDefaultList().also { activities ->
                    activities.forEach {
                        map[it] = data
                    }
                }
            }
        }
    }
}
