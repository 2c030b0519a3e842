/*
 * Drives a ViewPager of BaseSlide components built from the entity list, with optional timed
 * auto-paging. createView inflates the subclass binding, finds the pager and attaches the lazy
 * adapter. Later, proceedDataFlowChain builds the slides on the main thread and hands them to
 * onDataReady, which fills the adapter, jumps to the configured position and selects slide 0 when
 * needed. Page changes flow through selectComponentAt and onSlideSelected, which keep
 * currentComponent and currentPosition in step so that show/hide calls and targeted events reach
 * the visible slide. Auto-paging and touch-restarted ticks are tracked under the "touchPager" key,
 * which onHidden clears and onShow arms again.
 */
package app.slider

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import base.BaseComponent
import app.component2.Component
import event.ViewEvent
import extensions.configure
import factory.ComponentFactory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import pager.ComponentPagerAdapter
import slide.BaseSlide
import rx.track
import java.util.concurrent.TimeUnit

@Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA")
abstract class PagerComponent(objectSource: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(objectSource, parent) {
    //region ~~~~~~~~~~~~~~~ Constants ~~~~~~~~~~~~~~~

    companion object

    //endregion

    //region ~~~~~~~~~~~~~~~ Fields ~~~~~~~~~~~~~~~

    protected lateinit var viewPager: ViewPager
    /**
     * The slide last passed to onSlideSelected; it gets onHidden when another slide replaces it.
     */
    var currentComponent: BaseSlide? = null
        private set

    //endregion

    //region ~~~~~~~~~~~~~~~ Adapter ~~~~~~~~~~~~~~~

    protected val adapter by lazy {
        ComponentPagerAdapter()
    }

    /**
     * Read once on first access; it seeds currentPosition and is the page that onDataReady jumps
     * to.
     */
    val initialPosition by lazy { objectSource.getValue("position") }
  //endregion

    //region ~~~~~~~~~~~~~~~ Fields ~~~~~~~~~~~~~~~

    private var currentPosition: Int = if (initialPosition >= 0) {
        initialPosition
    } else {
        0
    }

    //endregion

    //region ~~~~~~~~~~~~~~~ Lifecycle ~~~~~~~~~~~~~~~

    private val autoScroll: Boolean = objectSource.getBoolean("autoScroll")
    private val scrollDelay: Long = objectSource.getValue("scrollDelay").toLong()
    /**
     * Emits once every scrollDelay seconds on the main thread; each subscription starts its own
     * interval, and errors end the stream quietly instead of reaching subscribers.
     */
    private val pagingTicks: Observable<Long> = Observable.interval(scrollDelay, TimeUnit.SECONDS)
        .onErrorResumeNext(Observable.empty<Long>()).observeOn(AndroidSchedulers.mainThread())

    private fun attachTouchListener() {
        viewPager.setOnTouchListener { v, event -> onTouch(event) }
        // The touch listener must be set before auto-paging starts, so that a release can start
        // new ticks.
        configure(viewPager)
    }

    private fun onTouch(event: MotionEvent): Boolean {
        val disposable = subscribeToTouch(event)
        // Tracked under the same "touchPager" key that isSubscribed checks and resetTouchPager
        // removes.
        track(disposable, "touchPager", this)
        // Returning false leaves the event unconsumed, so the ViewPager still handles swipes
        // itself.
        return false
    }

    private fun enableAutoScrollIfNeed(items: List<EntityObject>) {
        val enabled = autoScroll && items.size > 1
        val subscribed = isSubscribed("touchPager")
        // With autoScroll and more than one item, paging starts unless it already runs.
        if (enabled && !subscribed) {
            attachTouchListener(); track(pagingTicks.subscribe { slideToNext(it) }, "touchPager", this)
        }
    }

    private fun onDataReady(items: List<EntityObject>, components: List<BaseSlide>) {
        onAdapterReady(items, components)
        // Jumps without animation; ViewPager clamps a negative position to page 0.
        viewPager.setCurrentItem(initialPosition, false)

        // A pager already on page 0 gives no page-selected callback, so slide 0 is selected here
        // directly.
        if (initialPosition <= 0) {
            // The adapter must hold a component at index 0 here, otherwise the !! throws.
            val component = adapter.getComponent(0)!!
            onSlideSelected(component, 0)
        }
    }

    private fun slideToNext(time: Long) {
        // Reads the pager's own adapter, which stays null until createView sets it.
        val adapter: PagerAdapter? = viewPager.adapter
        if (adapter == null) {
            return
        }
        val count: Int = adapter.count
        if (count > 0) {
            // Wraps around: with 3 pages and the current item at 2, (2 + 1) % 3 = 0 goes back to
            // the first page, animated.
            val nextPosition = (viewPager.currentItem + 1) % count
            viewPager.setCurrentItem(nextPosition, true)
        }
    }

    private fun subscribeToTouch(event: MotionEvent): Disposable {
        val timer: Observable<Long>
        // Only ACTION_UP and ACTION_CANCEL subscribe to pagingTicks, which drives slideToNext;
        // every other action subscribes to Observable.empty() instead.
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                timer = Observable.empty()
            }
            // A new interval begins here, so its first tick comes scrollDelay seconds after the
            // finger lifts.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                timer = pagingTicks
            }
            else -> {
                timer = Observable.empty()
            }
        }
        val disposable = timer.subscribe(
            { aLong -> slideToNext(aLong) },
            { throwable -> error(throwable) }
        )

        return disposable
    }

    /**
     * After the base chain completes, slides are built and installed on the main thread because
     * they touch views; later steps then run on a new thread.
     */
    override fun proceedDataFlowChain(items: List<EntityObject>): Completable {
        return super.proceedDataFlowChain(items)
            .observeOn(AndroidSchedulers.mainThread())
            .toSingle { collectComponents(items) }
            .doOnSuccess { components -> onDataReady(items, components) }
            .observeOn(Schedulers.newThread())
            .ignoreElement()
    }

    //endregion

    override fun onStop() {
        super.onStop()
        // Stops the slides held by the adapter along with this component.
        adapter.stop()
    }

    //region ~~~~~~~~~~~~ Components ~~~~~~~~~~~~~~

    /**
     * Factory method.
     */
    protected override fun createComponent(itemObj: ListItemModel): BaseSlide? {
        return ComponentFactory.create(itemObj, this)
    }


    override fun onEvent(event: ViewEvent) {
        super.onEvent(event)
        // After the base handling, the same event is also passed to the adapter's slides.
        adapter.dispatchEvent(event)
    }

    fun resetTouchPager() {
        // Drops whatever paging subscription is tracked under "touchPager", stopping automatic
        // page changes.
        removeSubscription("touchPager")
    }

    override fun onHidden() {
        super.onHidden()
        adapter.hide()
        // Paging stops while the pager is hidden; onShow turns it on again through
        // enableAutoScrollIfNeed.
        resetTouchPager()
    }

    override fun onShow() {
        super.onShow()
        currentComponent?.onShow()

        // Uses the entity list already held, so auto-paging resumes without reloading data.
        enableAutoScrollIfNeed(getEntityHolder().getList())
    }

    // ################## ComponentGroup ##################

    /**
     * Collect components using BaseSlide class as filter
     *
     * @param items entity items.
     * @return filtered components.
     */
    open fun collectComponents(items: List<EntityObject>): List<BaseSlide> {
        // Any created component that is not a BaseSlide is left out, so adapter indexes count
        // slides only.
        return createComponents(items).filterIsInstance(BaseSlide::class.java)
    }

    //endregion

    //region ~~~~~~~~~~~~~ UI ~~~~~~~~~~~~~

    abstract fun createBinding(ctx: Context, parent: ViewGroup?): ViewDataBinding
    abstract fun findViewPager(binding: ViewDataBinding): ViewPager
    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val binding = createBinding(ctx, parent)
        // viewPager is lateinit and must be assigned here before attachTouchListener, slideToNext
        // or onDataReady use it.
        viewPager = findViewPager(binding)


        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@PagerComponent.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(position: Int) {
            }

            // The slide selection runs before the subclass hook, so the hook already sees the new
            // currentComponent.
            override fun onPageSelected(position: Int) {
                this@PagerComponent.selectComponentAt(position)
                this@PagerComponent.onPageSelected(position)
            }

        })
        return binding.root
    }

    open fun onAdapterReady(items: List<EntityObject>, components: Collection<BaseSlide>) {
        adapter.setComponents(components)
        adapter.notifyDataSetChanged()

        enableAutoScrollIfNeed(items)
    }

    protected open fun selectComponentAt(position: Int) {
        // Kept for dispatchEvent, which targets the slide at this index.
        currentPosition = position
        onSlideSelected(adapter.getComponent(position)!!, position)
    }



    /**
     * The previous slide is hidden first, then the new one updates the top bar before it is shown.
     */
    protected open fun onSlideSelected(component: BaseSlide, position: Int) {
        currentComponent?.onHidden()

        currentComponent = component

        currentComponent?.updateTopBar()
        currentComponent?.onShow()
    }

    protected open fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    protected open fun onPageSelected(position: Int) {}

    protected fun dispatchEvent(event: ViewEvent) {
        // Sends the event only to the slide at currentPosition, not to every slide.
        val position = currentPosition
        adapter.dispatchEventAt(event, position)
    }

}
