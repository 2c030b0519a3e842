/*
 * Component builds a tree of UI parts: each node holds its model, an optional parent fixed at
 * construction and a set of children. Lifecycle and platform callbacks fan out from a node to all
 * of its children, while lookups walk upward through parent links. The nearest ScreenComponent
 * above a node supplies the activity, the shared input and output contexts, and the region that
 * picks and votes answer through. A pick or vote installs a fresh OutputContext on that root,
 * dispatches an action and reads the first result from the context. Rx subscriptions and logging
 * go to a per-node tracker and logger.
 */
package app.component2

import actions.ActionDispatcher
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.core.ActivityNavigator
import app.navigation.ActionFactory
import app.ui.base.AlertSink
import app.ui.base.LogDelegate
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import event.ViewEvent
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import model.Action
import model.ComponentModel
import model.EntityObject
import output.OutputContext
import push.PushController
import rx.RxTrackable
import rx.RxTrackableImpl
import screen.layout.ScreenComponent

/**
 * The JvmName on the constructor property's getter keeps it from clashing on the JVM with
 * getComponentObject() below.
 */
abstract class Component(@get:JvmName("componentObjectValue") protected val componentObject: ComponentModel<*, *>,
                         private val parent: Component?) : RxTrackable, AlertSink {

    /**
     * Stays null until getOrCreateView runs; refreshView and requireView both depend on it being
     * set by then.
     */
    private var view: View? = null

    private val tracker = RxTrackableImpl()
    private val logger: LogDelegate = LogDelegate()
    /**
     * A HashSet, so adding the same child twice has no effect, and fan-out order does not follow
     * insertion order.
     */
    private var children: MutableSet<Component> = HashSet<Component>()

    protected fun getChildren(): Set<Component> {
        return children
    }

    fun getParent(): Component? {
        return parent
    }

    fun getView(): View? {
        return view
    }

    /**
     * Resolves through getActivity, so it needs a reachable root ScreenComponent.
     */
    fun getString2(@StringRes stringRes: Int): String {
        return getActivity().getString(stringRes)
    }

    fun getFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
        return getActivity().getString(stringRes, *formatArgs)
    }

    /**
     * Hook with an empty default body; subclasses override it.
     */
    open fun onEntitiesPicked(entities: List<EntityObject>) {

    }

    /**
     * The region is installed before the action is dispatched, so anything the dispatch reads from
     * the root sees this one. firstOrError fails the Single if the result stream completes without
     * emitting, and map hands the caller a new list built with toList.
     */
    fun goPick(pickAction: Action, pickedEntities: List<EntityObject>): Single<List<EntityObject>> {
        val region = OutputContext(pickedEntities)
        getRootComponent().region = region
        dispatchAction(pickAction)
        return region.resultEntitiesObs.firstOrError()
            .map(::copyList)
    }

    private fun copyList(list: List<EntityObject>) = list.toList()

    /**
     * Turns a picked list into a Maybe: an empty list completes empty, and [a, b] yields a.
     */
    private fun entityMaybe(entityObjects: List<EntityObject>): MaybeSource<EntityObject> {
        return Maybe.create<EntityObject> { emitter -> emitFirstEntity(entityObjects, emitter) }
    }

    private fun emitFirstEntity(entityObjects: List<EntityObject>,
                                emitter: MaybeEmitter<EntityObject>) {
        if (entityObjects.isEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onSuccess(entityObjects[0])
        }
    }

    /**
     * Ancestors come nearest first with the root last, and this node comes after all of them, so
     * an ancestor's value wins. Example: parent has the key at 5 and this node has it at 7, giving
     * 5. No match gives 0.
     */
    fun getIntParam(paramKey: String): Int {
        val params = ancestors.map { it.componentObject } + componentObject
        val match = params.firstOrNull { it.hasParam(paramKey) }
        return match?.getParamInt(paramKey) ?: 0
    }

    /**
     * A null entity means nothing is pre-picked. The result is empty when the pick returns an
     * empty list.
     */
    fun pickOne(pickAction: Action, e: EntityObject?): Maybe<EntityObject> {
        val list = ArrayList<EntityObject>()
        if (e != null)
            list.add(e)
        val maybe = goPick(pickAction, list)
            .flatMapMaybe(::entityMaybe)
        return maybe
    }

    /**
     * Replaces the root's region just as goPick does, so only the latest pick or vote is
     * answered.
     */
    fun vote(entity: EntityObject): Maybe<String> {
        // Built without entities, unlike goPick's region.
        val region = OutputContext()
        getRootComponent().region = region
        dispatchAction(ActionFactory.votingAction(entity))
        // Empty if the vote stream completes without emitting.
        val firstElement = region.resultVoteObs.firstElement()
        return firstElement
    }

    /**
     * filterIsInstance also matches subclasses, unlike findAncestor, which needs the exact class.
     */
    fun hasAncestorOfType(cls: Class<out Component>): Boolean {
        return ancestors.filterIsInstance(cls).isNotEmpty()
    }

    fun enterFullscreen() {
        // Passing the flag as its own mask changes only that window bit.
        getActivity().window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Busy if any descendant reports busy; a leaf with no children returns false.
     */
    open fun isBusy(): Boolean {
        val v = children
        return v.isNotEmpty() && v.any { it.isBusy() }
    }

    open fun handlePush(pushModel: PushController): Boolean {
        val v = children
        // map runs before any, so every child gets the push even after one handles it. The result
        // is true if at least one child did.
        return v.map { c -> c.handlePush(pushModel) }.any { h -> h }
    }

    /**
     * Unlike getIntParam, this takes no first match: one true boolean on this node or any ancestor
     * is enough.
     */
    fun hasParam(paramKey: String): Boolean {
        val params = ancestors.map { it.componentObject } + componentObject
        return params.any { it.getParamBoolean(paramKey) }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, data2: String?) {
        children.forEach { child ->
            child.onActivityResult(requestCode, resultCode, data, data2)
        }
    }

    open fun onConfigurationChanged(newConfig: Configuration) {
        children.forEach { child ->
            child.onConfigurationChanged(newConfig)
        }
    }

    open fun onCreate(savedState: Bundle?) {
        children.forEach { child ->
            child.onCreate(savedState)
        }
    }

    /**
     * Clears this node's own subscriptions before recursing into the children.
     */
    open fun onDispose() {
        clearDisposables()
        children.forEach { child ->
            child.onDispose()
        }
    }

    /**
     * dispatchEventUp ends here at the topmost node, so an event raised anywhere reaches the whole
     * tree from the top.
     */
    open fun onEvent(event: ViewEvent) {
        children.forEach { child ->
            child.onEvent(event)
        }
    }

    open fun onResume() {
        children.forEach { child ->
            child.onResume()
        }
    }

    open fun onPause() {
        children.forEach { child ->
            child.onPause()
        }
    }

    open fun onMultiWindowChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        val c = children
        for (next in c) {
            next.onMultiWindowChanged(isInMultiWindowMode, newConfig)
        }
    }

    open fun onStop() {
        children.forEach { component ->
            component.onStop()
        }
    }

    /**
     * The child's parent is set only by its constructor, and this does not change it, so callers
     * must keep both in step.
     */
    fun addChild(component: Component) {
        children.add(component)
    }

    open fun onSaveInstanceState(outState: Bundle) {
        children.forEach { sibling ->
            sibling.onSaveInstanceState(outState)
        }
    }

    fun addChildren(components: List<Component>) {
        children.addAll(components)
    }

    open fun onRestart() {
        children.forEach { component ->
            component.onRestart()
        }
    }

    /**
     * Default blank view. getOrCreateView calls it once and caches the result.
     */
    open fun createView(ctx: Context, group: ViewGroup?): View {
        return View(ctx)
    }

    open fun onDestroyed() {
        children.forEach { component ->
            component.onDestroyed()
        }
    }

    val context: Context
        @Suppress("unused")
        get() {
            return getActivity()
        }

    open fun isActive(): Boolean {
        return true
    }

    fun dispatchAction(action: Action) {
        ActionDispatcher.dispatch(getActivity(), action)
    }

    /**
     * Throws a NullPointerException if no view has been created yet.
     */
    open fun refreshView() {
        bindView(view!!)
    }

    open fun bindView(v: View) {
    }

    override fun logInfo(message: CharSequence?, tag: String?) {
        logger.logInfo(message, tag)
    }

    override fun logException(throwable: Throwable?, tag: String?) {
        logger.logException(throwable, tag)
    }

    override fun logWarning(stringResId: Int, tag: String?) {
        logger.logWarning(stringResId, tag)
    }

    open fun isSubscribed(subscriptionTag: String): Boolean {
        return tracker.hasSubscription(subscriptionTag)
    }

    override fun addTagged(subscriptionTag: String, disposable: Disposable): Disposable {
        return tracker.addTagged(subscriptionTag, disposable)
    }

    /**
     * A member extension, so subclasses can write disposable.addWithTag(tag).
     */
    open fun Disposable.addWithTag(subscriptionTag: String): Disposable {
        return tracker.addWithTag(this, subscriptionTag)
    }

    override val subscriptions: Map<String, Disposable>
        get() = tracker.subscriptions

    open fun setLogLevel(logLevelResId: Int) {
        logger.setLogLevel(logLevelResId)
    }

    /**
     * The JvmName keeps this getter from clashing with getRootComponent() on the JVM.
     */
    val rootComponent: ScreenComponent @JvmName("rootComponentValue") get() = getRootComponent()

    /**
     * Climbs from this node, or from its parent otherwise, to the nearest ScreenComponent. With
     * none on the chain it falls back to the navigator's current component, and the !! throws if
     * that is null.
     */
    fun getRootComponent(): ScreenComponent {
        var r: Component? = if(this is ScreenComponent) this else parent
        while(r != null) {
            if(r is ScreenComponent) {
                return r
            }
            r = r.parent
        }

        return if(this is ScreenComponent) this else ActivityNavigator.getCurrentComponent()!!
    }

    /**
     * A new list on each access, nearest parent first and root last, and empty for a node with no
     * parent.
     */
    val ancestors: List<Component>
        get() {
            val ans = ArrayList<Component>()
            var r: Component? = parent
            while(r != null) {
                ans.add(r)
                r = r.parent
            }
            return ans
        }

    /**
     * Recurses to the node with no parent, which handles the event through onEvent.
     */
    protected open fun dispatchEventUp(event: ViewEvent) {
        if(parent == null) {
            onEvent(event)
        } else parent.dispatchEventUp(event)
    }

    /**
     * Compares javaClass exactly, so a subclass of cls does not match. The nearest match wins.
     */
    fun <T : Component> findAncestor(cls: Class<T>): T? {
        val list = ArrayList<Component>()
        var r = this.parent
        while(r != null) {
            list.add(r)
            r = r.parent
        }
        return ancestors.firstOrNull { component -> component.javaClass == cls } as T?
    }

    /**
     * Each level passes the event up; a subclass intercepts it by overriding. At the top it is
     * dropped.
     */
    open fun forwardEvent(event: ViewEvent) {
        parent?.forwardEvent(event)
    }

    /**
     * Checks this node by exact class before searching its ancestors.
     */
    fun <T : Component> findSelfOrAncestor(cls: Class<T>): T? {
        val m: Component? = if(javaClass == cls) this else null
        return if(m is Component) {
            m as T
        } else {
            findAncestor(cls)
        }
    }

    /**
     * Reports the press as handled after sending a null intent up the chain.
     */
    open fun onBackPressed(): Boolean {
        handleIntent(null)
        return true
    }

    open fun handleIntent(intent: Intent?) { parent?.handleIntent(intent) }

    override fun addDisposable(disposable: Disposable): Disposable {
        return tracker.addDisposable(disposable)
    }

    fun getComponentObject(): ComponentModel<*, *> = componentObject

    /**
     * Throws until getOrCreateView has run.
     */
    fun requireView(): View {
        return view ?: throw RuntimeException("View isn't defined.")
    }

    open val activity: ScreenActivity get() = getRootComponent().activity2
    @JvmName("activityOf") fun getActivity(): ScreenActivity = activity

    /**
     * Only the first call creates the view. Later calls return the cached view whatever context or
     * group they pass.
     */
    fun getOrCreateView(context: Context, group: ViewGroup?): View {
        val v = this.view ?: createView(context, group)
        this.view = v
        return v
    }

    fun hasEntityType(type: String): Boolean {
        return componentObject.hasType(type)
    }

    open fun logDebug(string: CharSequence?) {
        logger.logDebug(string)
    }

    open fun logWarn(string: CharSequence?) {
        logger.logWarn(string)
    }

    open fun logVerbose(string: Int) {
        logger.logVerbose(string)
    }

    open fun logError(stringResId: Int) {
        logger.logError(stringResId)
    }

    fun exitFullscreen() {
        getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun getColor(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * Input and output contexts live on the root, so all nodes under one root share them.
     */
    val inputContext: OutputContext
        @Suppress("unused")
        get() = getRootComponent().rootInputContext

    val outputContext: OutputContext
        @Suppress("unused")
        get() = getRootComponent().rootOutputContext

    /**
     * This node first, then its ancestors nearest first.
     */
    val selfAndAncestors: List<Component>
        get() = listOf(this) + ancestors

    override val disposables: CompositeDisposable
        @Suppress("unused")
        get() = tracker.disposables

    override fun removeSubscription(subscriptionTag: String) {
        tracker.removeSubscription(subscriptionTag)
    }

    /**
     * onDispose calls this.
     */
    open fun clearDisposables() {
        tracker.clearDisposables()
    }

    override fun Disposable.addToLifecycle(): Disposable {
        // with(tracker) brings the tracker's member extension into scope, and this@addToLifecycle
        // names the disposable.
        return with(tracker) { this@addToLifecycle.addToLifecycle() }
    }

    companion object

}
