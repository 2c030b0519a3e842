/*
 * Shows poll results as slides in a pager, with one PollResultSlide per list item. The data source
 * loads the section's polls in a single request and keeps only what
 * PollListComponent.getVotedPollsList returns. It then tags each entity with "pollId" before it
 * reaches the pager. createBinding keeps the inflated binding, and findViewPager attaches the
 * adapter to that binding's pager.
 */
package app.votes

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.zalvero.api.ApiManager
import app.component2.Component
import app.slider.PagerComponent
import databinding.ComponentVotesResultSliderBinding
import databinding.ComponentVotesResultSliderBinding as SliderPagerBinding
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import slide.BaseSlide
import extensions.inflater
import network.mapErrorsToNetworkException
import io.reactivex.Observable
import paging.PageLoader
import paging.CounterPref
import paging.DataSource
import mapping.EventMapper
import polls.PollListComponent
import resources.R
import app.response.PollsResponse

class PollsResultSliderComponent(entity: ComponentModel<*, *>,
                                 container: Component?)
	: PagerComponent(entity, container) {
	
	private var binding: ComponentVotesResultSliderBinding? = null
	
	/**
	 * Section type and id are read once at construction and become the arguments of every polls
	 * request made by the data source.
	 */
	private val sectionType: String = entity.getString("PARAM_SECTION_TYPE")
	private val sectionId: Int = entity.getInt("PARAM_SECTION_ID")
	
	// region Functions
	override fun createBinding(
		context: Context,
		group: ViewGroup?
	): ViewDataBinding {
		// The view is inflated without attaching it to group, and the stored binding is what
		// findViewPager later casts.
		val binding = DataBindingUtil.inflate<ComponentVotesResultSliderBinding>(context.inflater, R.layout.component_votes_result_slider, group, false)
		this.binding = binding
		
		return binding
	}
	
	override fun onViewCreated(v: View) {
		super.onViewCreated(v)
		screen.topBar?.setTitle(R.string.polls_result)
	}
	
	override fun findViewPager(binding: ViewDataBinding): ViewPager {
		// The cast works only for the binding produced by createBinding.
		return (binding as SliderPagerBinding).also {
			it.pager.setAdapter(adapter)
		}.pager
	}
	
	override fun createComponent(itemObj: ListItemModel): BaseSlide = PollResultSlide(itemObj, this)
	
	override fun createDataSource(): DataSource? {
		return CounterPref.create(this, apiCall = object : PageLoader<Unit> {
			
			override fun load(params: Unit): Observable<List<EntityObject>> {
				return ApiManager.current().loadPollsListForEntity(sectionType, sectionId)
					.mapErrorsToNetworkException()
					.map { pollsResponse: PollsResponse ->
						pollsResponse.toPollEntities()
					}
					.map { PollListComponent.getVotedPollsList(it) }
					.doOnSuccess { pollsList: List<EntityObject> ->
						pollsList.assignPollIds()
					}
					.toObservable()
			}
			
			// A single page means the pager requests no further pages after the first load.
			override fun isSinglePage(): Boolean = true
			
			private fun PollsResponse.toPollEntities(): List<EntityObject> =
				EventMapper
					.current()
					.parseEntitiesOutside(
						polls,
						"poll"
					)
					.map(::EntityObject)
			
			
			private fun List<EntityObject>.assignPollIds() {
				forEach {
					// Each entity's own id is copied under "pollId", the same key that
					// VoteScreenInit sets on its list item.
					it.set("pollId", it.id)
				}
			}
		})
	}
	
	// endregion
	
	companion object
}
