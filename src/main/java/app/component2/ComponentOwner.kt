package app.component2

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ComponentModel
import event.ViewEvent
import model.EntityObject
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A component that owns a view and child components, with fragment-like callbacks: the view is
 * made in [onCreateView], [onViewCreated] runs on its first bind, and disposal runs
 * [onDestroyView] and then [onDestroy]. Back goes to [handleBack] first.
 */
abstract class ComponentOwner(obj: ComponentModel<*, *>, parent: Component?) : Component(obj, parent) {

    private var viewCreated = false

    /** The address of the image this component shows; null until a subclass sets it. */
    protected var imageUrl: String? = null

    /** The entity this component shows. */
    val model: EntityObject
        get() = componentObject.entity

    val componentEntity: EntityObject
        get() = componentObject.entity

    val entity: EntityObject
        get() = componentObject.entity

    /** The model this component was built from. */
    val componentModel: ComponentModel<*, *>
        get() = componentObject

    /** Shows [entity] from now on in place of the model's entity; null is ignored. */
    fun updateEntity(entity: EntityObject?) {
        if (entity != null) {
            componentObject.setEntity(entity)
        }
    }

    /** The entity as the server has it now; by default the one shown. */
    protected open fun fetchEntity(): Single<EntityObject> = Single.just(entity)

    /**
     * The shown entity, then, when [fetch] is set, the one [fetchEntity] loads, which is shown
     * from then on.
     */
    fun onEntityUpdated(fetch: Boolean): Observable<EntityObject> {
        val current = Observable.just(entity)
        if (!fetch) return current
        return current.concatWith(fetchEntity().doOnSuccess(::updateEntity).toObservable())
    }

    /** Whether this component's view may go fullscreen. */
    open fun isFullscreenAllowed(): Boolean = true

    /** Sends the event to every component of the screen, starting at its root. */
    fun postToAllComponents(event: ViewEvent) {
        getRootComponent().onEvent(event)
    }

    fun getCurrentActivity(): ScreenActivity = activity

    /** Shows the error text [messageRes] as an alert. */
    fun showError(messageRes: Int) {
        showErrorResource(messageRes)
    }

    /** Called when this component comes into sight, e.g. as the selected page of a pager. */
    open fun onShow() {
    }

    /** Called when this component goes out of sight. */
    open fun onHidden() {
    }

    /** Binds the view again; nothing happens before the view exists. */
    open fun refresh() {
        getView()?.let { bindView(it) }
    }

    /** Takes up the stored record of [model], so changes made in the entity store show here. */
    open fun refreshEntity() {
        model.update()
    }

    override fun createView(ctx: Context, group: ViewGroup?): View = onCreateView(ctx, group)

    open fun onCreateView(ctx: Context, group: ViewGroup?): View = View(ctx)

    override fun bindView(v: View) {
        super.bindView(v)
        if (!viewCreated) {
            viewCreated = true
            onViewCreated(v)
        }
    }

    open fun onViewCreated(view: View) {
    }

    override fun onDispose() {
        super.onDispose()
        onDestroyView()
        onDestroy()
    }

    open fun onDestroyView() {
        viewCreated = false
    }

    open fun onDestroy() {
    }

    /** True when back was handled here; by default back goes up the component chain. */
    open fun handleBack(): Boolean = false

    override fun onBackPressed(): Boolean = handleBack() || super.onBackPressed()

    override fun onMultiWindowChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowChanged(isInMultiWindowMode, newConfig)
        onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
    }

    open fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
    }
}
