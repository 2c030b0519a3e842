/*
 * Shows an expandable search field backed by SearchViewModel. Each query it emits is sent to the
 * output emitter on the main thread with a minimum length of 0. isBusy doubles as the collapse
 * step: when the field is expanded, calling it collapses the field and reports busy rather than
 * asking the parent.
 */
package search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.Component
import app.component2.ComponentOwner
import databinding.ExpandingSearchBinding
import extensions.inflater
import model.ComponentModel
import model.ListItemModel
import res.R
import viewmodel.SearchViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * At the moment only supports text search.
 */
class ExpandingSearchComponent(obj: ComponentModel<*, *>,
                               parent: Component?)
    : ComponentOwner(obj, parent) {

    private val searchVm = SearchViewModel(false)
    private lateinit var binding: ExpandingSearchBinding

    override fun isBusy(): Boolean {
        // Calling isBusy has a side effect: while the field is expanded, it collapses it.
        return if (searchVm.isExpanded) {
            searchVm.collapse()
            true
        } else {
            super.isBusy()
        }
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
                ctx.inflater,
                R.layout.expanding_search_view,
                parent,
                false)
        // The view model is attached here, before bindView subscribes to its queries.
        searchVm.attachTo(binding)
        return binding.root
    }

    override fun bindView(v: View) {
        super.bindView(v)
        // reset runs before subscribing, on every bind.
        searchVm.reset()
        val d = searchVm
                .subscribeToSearchQuery()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postSearchEvent(it) },
                    { error(it) })
        addToLifecycle(d)
    }

    private fun postSearchEvent(text: CharSequence) {
        val emitter = outputContext.emitter
        // The second argument is 0 here, whereas SearchBarComponent passes its configured
        // minTextLength.
        emitter.send(text.toString(), 0)
        emitter.commit()
    }

    companion object {

        fun create(parent: Component?): ExpandingSearchComponent {
            return ExpandingSearchComponent(createModel(), parent)
        }

        /**
         * The "searchBar2" name marks the model built for create.
         */
        fun createModel(): ListItemModel {
            return ListItemModel().apply {
                name = "searchBar2"
            }
        }
    }
}
