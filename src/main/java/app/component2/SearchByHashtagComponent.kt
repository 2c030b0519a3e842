/*
 * Shows a hashtag search screen: the view is inflated with data binding, and a two-section list (a
 * title row above hashtag rows) is filled from the most popular hashtags fetched through
 * ApiManager. Picking a hashtag or submitting the text field dispatches a page action named by
 * that text. Three LoadingState flags, read by the layout through getters, drive the progress,
 * error and list visibility. createView must run first, since it sets the binding that clearSearch
 * and onSearchClicked use, and it starts the first load.
 */
package app.component2

import app.navigation.ActionFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.api.ApiManager
import app.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.context.AppContext
import databinding.ComponentSearchByHashtagBinding
import model.ComponentModel
import model.ListItemModel
import model.ScreenComponent
import hashtag.HashtagItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import observable.LoadingState
import timber.log.Timber
import title.TitleItem
import java.net.UnknownHostException

class SearchByHashtagComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    private lateinit var binding: ComponentSearchByHashtagBinding

    private val fullscreenProgressVisible = LoadingState()
    private val connectionErrorVisible = LoadingState()
    private val hashtagsVisible = LoadingState()

    private val titleAdapter = ItemAdapter<TitleItem>()
    private val adapter = ItemAdapter<HashtagItem>()

    override fun createView(context: Context, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.component_search_by_hashtag,
            container,
            false
        )
        binding.setComponent(this)

        // The title adapter is listed first so its heading sits above the hashtags; the listener
        // returns true for every click, but only HashtagItem clicks start a search.
        binding.hashtagList.adapter = FastAdapter.with(listOf(titleAdapter, adapter)).apply {
            onClickListener = { _, _, item, _ ->
                if (item is HashtagItem) onHashtagSelected(item)
                true
            }
        }

        loadMostPopularHashtags()

        return binding.root
    }

    private fun onHashtagSelected(item: HashtagItem) {
        search(item.hashtag.tag)
    }

    private fun search(text: String) {
        dispatchAction(ActionFactory.pageActionByName(text))
    }

    /**
     * Turning the error on hides the list, while turning it off leaves the list flag unchanged.
     */
    private fun setConnectionErrorVisible(visible: Boolean) {
        if (visible) {
            hashtagsVisible.set(false)
        }
        connectionErrorVisible.set(visible)
    }

    private fun setHashtagsVisible(visible: Boolean) {
        if (visible) {
            connectionErrorVisible.set(false)
        }
        hashtagsVisible.set(visible)
    }

    fun getFullscreenProgressVisible(): LoadingState {
        return fullscreenProgressVisible
    }

    fun getConnectionErrorVisible(): LoadingState {
        return connectionErrorVisible
    }

    fun getHashtagsVisible(): LoadingState {
        return hashtagsVisible
    }

    fun clearSearch() {
        binding.searchInput.setText("")
    }

    fun onSearchClicked() {
        search(binding.searchInput.text.toString())
    }

    fun loadMostPopularHashtags() {
        fullscreenProgressVisible.set(true)
        // Raising the list flag before the request also clears any earlier connection error.
        setHashtagsVisible(true)

        // Each hashtag in the response is streamed one by one and gathered back into a list in the
        // same order, so "cats" arrives as "#cats"; the tag is changed in place on the response
        // objects, and results reach the subscriber on the main thread.
        val disposable = ApiManager.current().mostPopularHashtags
            .map { response -> response.data }
            .flatMapObservable { hashtagList -> Observable.fromIterable(hashtagList) }
            // every tag is shown with a leading '#'
            .doOnNext { hashtag -> if (hashtag.tag[0] != '#') hashtag.tag = "#${hashtag.tag}" }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { fullscreenProgressVisible.set(false) }
            .subscribe({ hashtagList ->
                if (hashtagList.isEmpty()) {
                    // With no hashtags, both sections are emptied so no heading is left alone.
                    titleAdapter.clear()
                    adapter.clear()
                } else {
                    // Assigning through FastAdapterDiffUtil diffs against the current items, so a
                    // reload updates changed rows instead of resetting the list.
                    FastAdapterDiffUtil[titleAdapter] = listOf(TitleItem(getString(R.string.most_popular)))
                    FastAdapterDiffUtil[adapter] = hashtagList.map { hashtag -> HashtagItem(hashtag) }
                }
                hashtagsVisible.set(true)
            }, { e ->
                Timber.e(e)
                fullscreenProgressVisible.set(false)
                // Only UnknownHostException shows the error view; other failures only hide the
                // progress and are logged.
                if (e is UnknownHostException) setConnectionErrorVisible(true)
            })

        addDisposable(disposable)
    }

    companion object {

        /**
         * If getRegion returns null, the descriptor is returned with its name but no list model.
         */
        fun buildContentDescriptor(): ScreenComponent {
            val screenDescriptor = ScreenComponent("content")
            screenDescriptor.setParam("name", AppContext.get().getString(R.string.search_by_hashtags_title))

            val region = screenDescriptor.getRegion("content")
            region?.let {
                val listItemModel = ListItemModel()
                listItemModel.type = "search_by_hashtags"
                region.setModels(listOf(listItemModel))
            }
            return screenDescriptor
        }

    }

}
