package screen

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar4.EventDelegate
import app.component.BaseSectionComponent
import app.component2.Component
import app.ui.base.BaseEntityComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentModel
import model.EntityObject

/**
 * A full-screen entity component that also takes the entity versions of [createUpdateSource]
 * while its view is bound, and offers the usual header and time-status sections.
 */
open class BaseScreenComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseEntityComponent(obj, parent) {

    /**
     * Versions of the shown entity: the held one first unless [skipInitialLocal], then whatever
     * subclasses merge in. Versions of other entities are ignored.
     */
    open fun createUpdateSource(skipInitialLocal: Boolean): Observable<EntityObject> =
        if (skipInitialLocal) Observable.empty() else Observable.just(entityObject)

    override fun bindView(v: View) {
        super.bindView(v)
        // The held entity is already emitted by onEntityUpdated, so the initial one is skipped.
        val updates = createUpdateSource(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::defineEntitySafe, ::error)
        addTagged("entityUpdates", updates)
    }

    /** The entity's title, with its date and time when it has them. */
    protected fun createHeaderSection(): BaseSectionComponent = HeaderSection(this, entityObject)

    /** When the entity starts or ends ("Starts in 1 hour"); hidden when neither is near. */
    protected fun createStatusSection(): BaseSectionComponent = StatusSection(this, entityObject)

    private class HeaderSection(parent: BaseScreenComponent, private val entity: EntityObject) :
        BaseSectionComponent(parent) {

        override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
            val layout = verticalLayout(ctx)
            layout.addView(TextView(ctx).apply {
                text = entity.getTitle()
                setTextAppearance(android.R.style.TextAppearance_Large)
                setTypeface(typeface, Typeface.BOLD)
            })
            if (entity.hasParam("dateStart") || entity.dateRanges() != null) {
                layout.addView(TextView(ctx).apply {
                    text = EventDelegate(entity = entity).timeDisplay(ctx)
                })
            }
            root = layout
            return layout
        }
    }

    private class StatusSection(parent: BaseScreenComponent, private val entity: EntityObject) :
        BaseSectionComponent(parent) {

        private var status = ""

        override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
            status = if (entity.hasParam("dateStart") || entity.dateRanges() != null) {
                val delegate = EventDelegate(entity = entity)
                delegate.getEndsInText(ctx).ifEmpty { delegate.getStartsInText(ctx) }
            } else {
                ""
            }
            val view = TextView(ctx).apply { text = status }
            root = view
            return view
        }

        override fun shouldShow(): Boolean = status.isNotEmpty()
    }

    private companion object {
        fun verticalLayout(ctx: Context) = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
    }
}
