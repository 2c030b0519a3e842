package pe

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import items.ItemsLoader
import rb.LoyaltyItem
import timber.log.Timber

/**
 * The rows of the loyalty section: one per programme the server lists, the programmes in
 * [chosenIds] ticked, and the hint row under them. A tap on a programme ticks or unticks it.
 */
class LoyaltyPresenter(chosenIds: List<Int>) {

    private val chosen = chosenIds.toMutableSet()
    private val items = ItemAdapter<LoyaltyProgramItem>()
    private val footer = ItemAdapter<LoyaltyItem>().apply { add(LoyaltyItem()) }
    private var loading: Disposable? = null

    private val toggleHook = object : ClickEventHook<LoyaltyProgramItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? LoyaltyProgramItem.ViewHolder)?.itemView

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<LoyaltyProgramItem>, item: LoyaltyProgramItem) {
            item.isChosen = !item.isChosen
            if (item.isChosen) chosen += item.programme.id else chosen -= item.programme.id
            fastAdapter.notifyAdapterItemChanged(position)
        }
    }

    /** Loads the programmes once; on a failure the section stays empty and the stored choice is kept. */
    fun load() {
        if (loading != null) return
        loading = ItemsLoader.current().load("loyalty")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ programmes ->
                items.set(programmes.map { LoyaltyProgramItem(it, it.id in chosen) })
            }, { Timber.e(it) })
    }

    fun getItems(): ItemAdapter<LoyaltyProgramItem> = items

    fun getFooter(): ItemAdapter<LoyaltyItem> = footer

    /** The hooks the list attaches to the programme rows. */
    fun getFooterItems(): List<ClickEventHook<LoyaltyProgramItem>> = listOf(toggleHook)

    /** The ids of the ticked programmes. */
    fun chosenIds(): List<Int> = chosen.toList()
}
