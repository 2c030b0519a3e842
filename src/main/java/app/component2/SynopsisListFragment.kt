/*
 * Adjusts the generic entity list component: a paged loading flow gets an EntityTransformer,
 * starting refreshes screen state for the activity, and the list gets one decoration built from
 * the current entities and the orientation tracker.
 */
package app.component2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import db.EntityCollection
import model.EntityObject as Entity
import model.ListItemModel as EntityComponentObject
import app.list.EntityListComponent
import screen.ScreenStateHelper
import paging.DataSource as ListSource
import paging.PagedDataSource as PagedListSource
import transform.EntityTransformer
import ui.EntityListDecoration

open class SynopsisListFragment(d: EntityComponentObject, m: Component) : EntityListComponent(d, m) {
    override fun createLoadingFlow(): ListSource {
        // A flow that is not a PagedListSource is returned unchanged, without a transformer.
        val flow = super.createLoadingFlow()
        (flow as? PagedListSource)?.setTransformer(EntityTransformer())
        return flow
    }

    override fun onStart() {
        super.onStart()
        ScreenStateHelper.update(activity)
    }

    override fun createItemDecorations(context: Context, entities: List<Entity>): List<RecyclerView.ItemDecoration> =
            EntityCollection().apply {
                // The entities are wrapped in a fresh EntityCollection for each call, which the
                // decoration then reads.
                setEntities(entities)
            }.let {
                listOf(EntityListDecoration(context, it, orientationTracker))
            }
}
