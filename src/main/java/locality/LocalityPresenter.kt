/*
 * Keeps the chosen place in a PlaceState and pushes it to the current header holder whenever a
 * holder is bound or a new place is set.
 */
package locality

import app.ui.base.BaseRecyclerAdapter
import app.data.Place

class LocalityPresenter(private val interactor: PlaceState) :
    BaseRecyclerAdapter<LocalityHeaderHolder>(LocalityHeaderHolder) {
    private fun refresh() {
        // With no bound holder the place is only stored, and it is shown at the next bind.
        currentHolder?.bindPlace(interactor.place)
    }

    override fun bind(v: LocalityHeaderHolder) {
        super.bind(v)
        refresh()
    }


    fun bindPlace(place: Place) {
        interactor.place = place
        refresh()
    }

    companion object {
        fun create() : LocalityPresenter{
            return LocalityPresenter(PlaceState(null))
        }
    }
}
