package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onLoadMore] with the next page number when the list scrolls forward to within
 * [visibleThreshold] items of its end. A page is asked for once until the list grows; a list that
 * shrinks (a refresh) starts counting pages again.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotal = 0
    private var loading = false

    abstract fun onLoadMore(page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx <= 0 && dy <= 0) return
        val total = layoutManager.itemCount
        if (total < previousTotal) {
            currentPage = 0
            loading = false
        }
        if (loading && total > previousTotal) loading = false
        previousTotal = total
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (!loading && lastVisible + visibleThreshold >= total) {
            loading = true
            currentPage++
            onLoadMore(currentPage)
        }
    }
}
