/*
 * Shows a poll as a list item backed by a PollViewModel, which is built once from the entity when
 * the item is created. Binding colours the card by whether the poll is active, toggles the voted
 * marker, and sets the title and description through the binding adapters. A click opens either
 * the poll action or the quiz action, depending on the choices and a feature flag. Equality
 * follows the view model, so items built from the same data compare equal.
 */
package app.poll

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.component2.Component
import app.events.items.BaseListItem
import app.navigation.ActionFactory
import j1.BindingAdapters
import features.FeatureFlags
import databinding.ItemVoteComponentBinding
import app.holders.ItemHolder
import model.Action
import model.ComponentModel
import res.ColorIds
import res.LayoutIds

class PollComponent : BaseListItem {
    /**
     * The base constructor runs first and provides entity, so the view model can read it here; the
     * model's values are taken at this point.
     */
    constructor(obj: ComponentModel<*, *>, m: Component?) : super(obj, m) {
        viewModel = PollViewModel.fromEntity(entity)
    }

    private val viewModel: PollViewModel

    // Polls whose choices all lack related entities open the poll action when the flag allows it
    override fun resolveClickTarget(): Action {
        val choices = entity.children()
        // An empty choice list gives false, so a poll with no children always gets the quiz
        // action, whatever the flag says.
        val allChoicesWithoutRelated =
            choices.isNotEmpty() && choices.all { it.relatedEntities().isEmpty() }
        val showChoicesAsRelated =
            FeatureFlags.isEnabledFor(entity, "showChoicesAsRelatedEntities")
        return if (allChoicesWithoutRelated && showChoicesAsRelated) {
            ActionFactory.pollAction(entity)
        } else {
            ActionFactory.quizAction(entity)
        }
    }

    override fun createView(context: Context, viewGroup: ViewGroup?): View {
        // attachToRoot is false: the parent only supplies layout parameters, and the caller adds
        // the view.
        return LayoutInflater.from(context).inflate(LayoutIds.item_vote_component, viewGroup, false)
    }

    override fun bindData(
        context: Context,
        itemHolder: ItemHolder,
        bundle: Bundle?,
        b: Boolean
    ) {
        // The base binding runs first; then this item is set on the layout binding and the poll
        // fields are applied.
        super.bindData(context, itemHolder, bundle, b)
        val itemvotecomponentBinding =
            itemHolder.binding() as ItemVoteComponentBinding
        itemvotecomponentBinding.setItem(this)
        // Active polls get the active card colour; any inactive poll, voted or not, gets the voted
        // colour.
        itemvotecomponentBinding.card.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (viewModel.isActive) ColorIds.component_list_poll_card_bg_active else ColorIds.component_list_poll_card_bg_voted
            )
        )
        BindingAdapters.setVisible(itemvotecomponentBinding.votedStatus, viewModel.isVoted)
        BindingAdapters.setTextOrGone(itemvotecomponentBinding.title, viewModel.title)
        BindingAdapters.setTextOrGone(itemvotecomponentBinding.text, viewModel.description)
    }

    override fun equals(obj: Any?): Boolean {
        return obj is PollComponent && obj.viewModel == viewModel
    }
}
