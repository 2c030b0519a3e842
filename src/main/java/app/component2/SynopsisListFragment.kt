package app.component2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import db.EntityCollection
import entity.Entity
import entity.EntityComponentObject
import list.EntityListComponent
import screen.ScreenStateHelper
import source.ListSource
import source.PagedListSource
import transform.EntityTransformer
import ui.EntityListDecoration

open class SynopsisListFragment(d: EntityComponentObject, m: Component) : EntityListComponent(d, m) {
    override fun createLoadingFlow(): ListSource {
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
                setEntities(entities)
            }.let {
                listOf(EntityListDecoration(context, it, orientationTracker))
            }
}
