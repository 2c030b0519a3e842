/*
 * Detail row that attaches itself to its binding once at construction. On each bind it publishes
 * the mapped view state and a click event for the layout to observe.
 */
package synopsis

import databinding.SynopsisDetailItemBinding
import app.component2.Component
import mapper.ViewStateMapper
import androidx.databinding.ObservableField
import observable.ObservableData
import adapter.BaseViewHolder
import synopsis.Synopsis
import event.SynopsisEvent

class SynopsisDetailViewHolder(private val component: Component, binding: SynopsisDetailItemBinding)
    : BaseViewHolder<Synopsis, SynopsisDetailItemBinding>(binding) {

    val detailState = ObservableData()
    val clickEvents = ObservableField<SynopsisEvent>()

    init {
        // Set in init and flushed right away, so the layout is observing these fields before the
        // first bind fills them.
        binding.setViewHolder(this)
        binding.executePendingBindings()
    }

    override fun bind(model: Synopsis) {
        // The component's activity is passed to the mapper together with the model.
        detailState.set(ViewStateMapper.map(component.activity, model))

        clickEvents.set(SynopsisEvent(component, model))
    }


}
