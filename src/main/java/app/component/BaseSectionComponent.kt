/*
 * Base class for sections that live inside a parent BaseComponent and take their context,
 * activity, session entity and Rx tracking from it. attachView calls createView, which runs
 * onCreateView and then onViewCreated; it then adds the view to the parent and sets its visibility
 * from shouldShow. reattach clears the parent first, and bindRoot reruns onViewCreated on the
 * stored root. Every Rx member forwards to the parent, so subscriptions share the parent's
 * lifetime.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.EntityObject
import event.ViewEvent
import views.setVisible
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rx.RxTrackable

abstract class BaseSectionComponent(protected val parentComponent : BaseComponent):
    RxTrackable {
    /**
     * These getters query the parent on every access rather than caching, so they reflect the
     * parent's current state.
     */
    val context: Context
        get() = parentComponent.requireContext()

    val activity: ScreenActivity
        get() = parentComponent.screenActivity()

    val session: EntityObject
        get() = parentComponent.screenModel().entity()

    /**
     * Subclasses must assign this in onCreateView; calling bindRoot before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root : View

    open fun onEvent(eventObject: ViewEvent){

    }

    abstract fun onCreateView(ctx: Context,inflater: LayoutInflater,parent : ViewGroup?):View

    open fun shouldShow(): Boolean {
        return true
    }

    open fun onViewCreated(v : View){

    }

    open fun attachView(parent : ViewGroup) : Boolean{
        // The view is added even when shouldShow is false, and is only given hidden visibility;
        // the returned flag tells the caller whether anything visible was added.
        val view = createView(parent)
        parent.addView(view)
        val visible = shouldShow()
        view.setVisible(visible)
        return visible
    }

    fun createView(parent: ViewGroup) : View {
        val parentContext = parent.context
        val inflater = LayoutInflater.from(parentContext)
        // onViewCreated runs on the freshly inflated view before attachView adds it to the parent.
        return onCreateView(parentContext , inflater , parent).also {
            onViewCreated(it)
        }
    }

    /**
     * Removes all views from [parent] and makes new view for component.
     */
    fun reattach(parent: ViewGroup) : Boolean{
        // This clears every child of the parent, including views that other code put there.
        parent.removeAllViews()
        return attachView(parent)
    }

    fun bindRoot(){
        onViewCreated(root)
    }

    /**
     * The disposables and subscriptions returned are the parent's own, so disposing them affects
     * the parent too.
     */
    override val disposables: CompositeDisposable
        get() = parentComponent.compositeDisposable()

    override val subscriptions: Map<String, Disposable>
        get() = parentComponent.subscriptions


    override fun track(disposable: Disposable): Disposable {
        return parentComponent.track(disposable)
    }

    // Delegates to the parent component's extension with this disposable as receiver.
    override fun Disposable.autoDispose(): Disposable {
        // Inside with, the label makes the disposable, not the parent, the receiver of the
        // parent's autoDispose.
        return with(parentComponent) { this@autoDispose.autoDispose() }
    }

    override fun addSubscription(subscriptionTag: String, disposable: Disposable): Disposable {
        return parentComponent.addSubscription(subscriptionTag , disposable)
    }

    override fun removeSubscription(subscriptionTag: String) {
        parentComponent.removeSubscription(subscriptionTag)
    }

}
