package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ModelItem
import viewmodel.ViewModelBase

/**
 * A RecyclerView adapter over [ModelItem] rows: each row's layout is its view type, and its
 * identifier its stable id.
 */
class ItemListAdapter<T : ModelItem<*, *>> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewModelBase<T> {

    private val rows = mutableListOf<T>()

    init {
        setHasStableIds(true)
    }

    /** The rows shown now. */
    val items: List<T>
        get() = rows.toList()

    /** Replaces the rows without notifying; the caller reports the changes. */
    fun replaceItems(items: List<T>) {
        rows.clear()
        rows.addAll(items)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemId(position: Int): Long = rows[position].getIdentifier()

    override fun getItemViewType(position: Int): Int = rows[position].getLayoutResId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = rows.first { it.getLayoutResId() == viewType }
        return row.createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (rows[position] as ModelItem<*, RecyclerView.ViewHolder>).bindViewHolder(holder, payloads)
    }
}
