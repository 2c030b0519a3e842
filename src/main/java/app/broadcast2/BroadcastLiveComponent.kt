/*
 * Runs a live-broadcast screen with a record button for clip synopses, a like button in portrait
 * and fullscreen layouts, and an embedded playback child. Event updates pick the current stream,
 * which sets the title, the like buttons and the button status; the status decides which Lottie
 * view is visible and whether clicks count. A click starts recording with network time and a
 * shared one-second timer that drives the progress bar and the clock text. Stopping, by click,
 * progress limit or pause, computes the duration, enters cooldown and sends the synopsis request
 * either straight to the manager in landscape or as a dispatched action in portrait. The binding
 * must be inflated in createView before any other method touches views.
 */
package app.broadcast2

import app.streams.Stream as Act
import app.streams.EventsInfo
import analytics.Analytics
import android.content.Context
import android.content.res.Configuration
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.zalvero.api.ApiManager
import api.StreamApiManager
import app.R
import biz.i20.campuzcore.ng.engine.component.createsynopsiscomponent.CreateSynopsisComponent
import biz.i20.campuzcore.ng.engine.component.createsynopsiscomponent.CreateSynopsisComponent.SynopsisStatus.DISABLED
import biz.i20.campuzcore.ui.widget.FireLikeView
import biz.i20.campuzcore.util.Foreground
import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding3.view.clicks
import app.context.AppContext
import common.ComponentBuilder
import app.bindings.context
import extensions.inflater
import app.component2.BaseComponent
import app.component2.Component
import databinding.ComponentBroadcastLiveBinding
import app.response.UserInfoResponse as UserInfo
import app.events.EventStreamRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import navigation.streamAction
import observable.LoadingState
import observable.ObservableInteger
import observable.ObservableString
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import app.playback.PlaybackFragment
import recording.AccessSettings
import app.zalvero.ErrorReporter
import rx.log
import rx.logNamed
import app.core.NetworkTime
import settings.UserSettings
import app.synopsis.SynopsisManager
import timber.log.Timber
import tracking.LiveSessionTracker
import tyrantgit.widget.HeartLayout
import ui.ViewAnimations

class BroadcastLiveComponent(model: ComponentModel<*, *>, parent: Component) : BaseComponent(model, parent) {

    companion object {
        /**
         * 600 seconds; setupView copies it into maxSynopsisLength, which caps the timer and scales
         * the progress bar.
         */
        private val MAX_SYNOPSIS_LENGTH = TimeUnit.MINUTES.toSeconds(10)
    }

    /**
     * Network time in milliseconds when recording began; 0 means not recording, which both the
     * background listener and stopRecording test.
     */
    private var streamStartTime = 0L
    /**
     * The Lottie views currently shown for the button status in each layout, kept so setFireStatus
     * can hide them when the status changes.
     */
    private var activeAnimation: LottieAnimationView? = null
    private var fullscreenAnimation: LottieAnimationView? = null
    private var currentStream: Act? = null
    /**
     * Snapshot of currentStream taken at start, so later event updates do not change which stream
     * a stop reports.
     */
    private var recordedStream: Act? = null
    private var synopsisProgressDisposable: Disposable? = null
    private var synopsisTimerDisposable: Disposable? = null
    private var buttonClicksDisposable: Disposable? = null
    /**
     * Divisor of the progress mapping, so it must be above zero before startSynopsisTimers runs;
     * setupView sets it to 600.
     */
    private var maxSynopsisLength: Long = 0
    private var likeColor: Int = 0

    /**
     * Each tap on either like view emits here; setupView samples it so requests go out at most
     * once per second.
     */
    private val onLikeClick = PublishSubject.create<Int>()
    private val foreground = Foreground.getInstance()
    private val session = UserSettings.current()
    private val orientationState = LoadingState()
    private val liveSessionTracker = LiveSessionTracker()
    private val titleText = ObservableString()
    private val timerText = ObservableString()
    private val fireStatus = ObservableField(CreateSynopsisComponent.RecordState.CLOSED)
    private val synopsisProgressValue = ObservableInteger(0)
    /**
     * Set in createView; any use before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding : ComponentBroadcastLiveBinding

    private val isLoading = ObservableBoolean()
    /**
     * Second gate checked by startRecording, next to the status filters on clicks; it starts true
     * and is cleared only for an active stream or after cooldown.
     */
    private var isDisabled: Boolean = true

    /**
     * Read by the click filters and re-applied in onResume, so it must track the last status
     * passed to setFireStatus.
     */
    private var fireButtonStatus: CreateSynopsisComponent.SynopsisStatus = DISABLED

    /**
     * While a recording is running, going to the background stores the stream id, start time and
     * message through AccessSettings; coming back clears that record.
     */
    private val foregroundListener = object : Foreground.ForegroundListener {
            override fun onBecameForeground() {
                AccessSettings.clear()
            }

            override fun onBecameBackground() {
                // Falls back to id 0 and an empty message when no stream was recorded.
                if (streamStartTime > 0)
                    AccessSettings.trackRecording(recordedStream?.streamId ?: 0, streamStartTime, recordedStream?.defaultMessage ?: "")
            }
        }

    init {
        // Registered for the whole component lifetime; onDestroyed removes it.
        foreground.addListener(foregroundListener)
    }

    /**
     * Rebuilding the subscription replaces the click counter, so callers use it to restart the
     * start/stop alternation.
     */
    private fun subscribeButtonClicks() {
        buttonClicksDisposable?.dispose()

        // The counter is advanced only by clicks that pass the status filters, so taps during
        // cooldown or while disabled do not shift the parity.
        val atomicCount = AtomicInteger(1)
        val buttonClickObservable = listOf(
                binding.activeAnimation,
                binding.disabledAnimation,
                binding.cooldownAnimation,
                binding.pushedAnimation,
                binding.activeAnimationFullscreen,
                binding.pushedAnimationFullscreen
        ).map { view -> view.clicks() }

        // Odd clicks start recording, even clicks stop it
        buttonClicksDisposable = Observable.merge(buttonClickObservable)
                .filter { fireButtonStatus != CreateSynopsisComponent.SynopsisStatus.IN_COOLDOWN }
                .filter { fireButtonStatus != DISABLED }
                .map { atomicCount.getAndIncrement() }
                .map { it % 2 == 1 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ start ->
                    if (start) startRecording() else stopRecording()
                }, {
                    // Only logged; a failing click stream ends this subscription until the next
                    // resubscribe.
                    Timber.e(it)
                })
                .logNamed("SUB_BUTTON_CLICKS", this)
    }

    /**
     * Wraps the entity in a list item model, registers the playback child, then swaps its view
     * into the emptied container and binds it.
     */
    private fun attachChatFragment(obj: EntityObject) {
        val model = ListItemModel().apply { entity = obj }

        val child = PlaybackFragment(model, this) {
        }
        addChild(child)

        binding.playerContainer.removeAllViews()
        val view = child.getOrCreateView(activity, binding.playerContainer)
        binding.playerContainer.addView(view)
        child.bindView(view)
    }

    private fun isAppInForeground(): Boolean {
        // Returns the background flag as is, so stopRecording's negation means the app is not in
        // the background.
        return foreground.isInBackground
    }

    private fun sendLike() {
        // Uses id 0 when no stream has been set yet.
        StreamApiManager.current()
                .like(currentStream?.streamId ?: 0)
                .subscribe({}, { onLikeError(it) }).log(this)
    }

    /**
     * Picks the first non-finished event in list order; with none left, an empty stream is
     * applied.
     */
    private fun onEventListUpdated(b: EventsInfo) {
        val activeActs = ArrayList<Act>()

        for (a in b.events) {
            if (a.status != Act.EventStatus.FINISHED) {
                activeActs.add(a)
            }
        }

        if (activeActs.size == 0) {
            setFireStatusFor(Act.empty())
        } else
            setFireStatusFor(activeActs[0])
    }

    private fun playLikeAnimation() {
        // Every tap adds a heart locally even though the server request is sampled.
        binding.heartLayout.addHeart(likeColor, R.drawable.ic_like_thumb_up, R.drawable.ic_like_thumb_up)
        onLikeClick.onNext(1)
    }

    private fun onLikeError(t: Throwable) {
        Timber.e(RuntimeException(BroadcastLiveComponent::class.java.name + " like error", t))
        ErrorReporter.report(t)
    }

    private fun playLikeAnimationFullscreen() {
        binding.heartLayoutFullscreen.addHeart(likeColor, R.drawable.ic_like_thumb_up, R.drawable.ic_like_thumb_up)
        onLikeClick.onNext(1)
    }

    /**
     * Copies the program lists into the shared session; a non-empty paid list resets the click
     * subscription.
     */
    private fun onUserInfoObtained(userInfo: UserInfo) {
        val profile = userInfo.profile
        session.payedPrograms = profile.payedPrograms
        session.accessPrograms = profile.accessPrograms

        if (session.payedPrograms.isNotEmpty()) {
            subscribeButtonClicks()
        }
    }

    private fun requestSynopsis(streamId: Int, startTime: Long, duration: Long, message: String) {
        // Portrait path of stopRecording: the synopsis request goes out as a navigation action
        // instead of through the manager.
        dispatchAction(streamAction(streamId, startTime, duration, message))
    }

    private fun setFireRecordStatus(status: CreateSynopsisComponent.RecordState) {
        fireStatus.set(status)
    }

    /**
     * Shows the views for the new status in both layouts before hiding the old ones, comparing by
     * identity so reapplying the same status keeps its view visible.
     */
    private fun setFireStatus(status: CreateSynopsisComponent.SynopsisStatus) {
        fireButtonStatus = status

        val oldView = activeAnimation
        val oldFullscreen = fullscreenAnimation

        activeAnimation = getAnimationFor(status)
        fullscreenAnimation = getFullscreenAnimationFor(status)

        if (activeAnimation != null) {
            activeAnimation?.playAnimation()
            activeAnimation?.visibility = View.VISIBLE
        } else {
            Timber.w("Unexpected status: %s", status)
        }
        if (fullscreenAnimation != null) {
            fullscreenAnimation?.playAnimation()
            fullscreenAnimation?.visibility = View.VISIBLE
        } else {
            Timber.w("Unexpected status: %s", status)
        }

        if (oldView !== activeAnimation && oldView != null) oldView.visibility = View.INVISIBLE
        if (oldFullscreen !== fullscreenAnimation && oldFullscreen != null) oldFullscreen.visibility = View.INVISIBLE

        // Cooldown lasts as long as the cooldown animation, in milliseconds; when the timer fires,
        // clicks are allowed again and the status returns to ACTIVE.
        if (status == CreateSynopsisComponent.SynopsisStatus.IN_COOLDOWN) {
            isDisabled = true
            val disposable = Observable.timer(binding.cooldownAnimation.duration, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        isDisabled = false
                        setFireStatus(CreateSynopsisComponent.SynopsisStatus.ACTIVE)
                    }, { this.onCooldownError(it) })
            addDisposable(disposable)
        }
    }

    /**
     * A failed cooldown timer still releases the button, so it cannot stay stuck in cooldown.
     */
    private fun onCooldownError(it: Throwable) {
        Timber.e(RuntimeException(javaClass.name + " coolDownAnimationTimer", it))
        isDisabled = false
        setFireStatus(CreateSynopsisComponent.SynopsisStatus.ACTIVE)
    }

    /**
     * Width and height 0 in a ConstraintLayout mean match constraints; pinning the bottom to the
     * parent with bias 0.5 centres the player vertically.
     */
    private fun applyLandscapeLayout() {
        enterFullscreen()

        val v = binding.playerContainer
        val layoutParams = v.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = 0
        layoutParams.height = 0
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.verticalBias = 0.5f
        v.layoutParams = layoutParams
    }

    private fun setLikeButtonsEnabled(enabled: Boolean) {
        val views = listOf(
                binding.likeView,
                binding.likeViewFullscreen
        )

        for (v in views) {
            v.setEnabled(enabled)
        }
    }

    private fun setSynopsisMaxLength(maxSynopsisLength: Long) {
        this.maxSynopsisLength = maxSynopsisLength
    }

    /**
     * Height goes back to wrap content and the bottom constraint is removed, undoing the landscape
     * layout.
     */
    private fun applyPortraitLayout() {
        exitFullscreen()
        val v = binding.playerContainer
        val layoutParams = v.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = 0
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        v.layoutParams = layoutParams
    }

    /**
     * One interval is shared by both subscribers: autoConnect starts it on the first subscribe and
     * replay gives the second the values already sent; takeWhile lets ticks 0 through
     * maxSynopsisLength pass, 601 values at 600, and then completes.
     */
    private fun startSynopsisTimers() {
        val timerObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .takeWhile { aLong -> aLong <= maxSynopsisLength }
                .replay().autoConnect()

        // Progress is a whole percent: tick 300 of 600 gives 300*100/600 = 50, and tick 600 gives
        // 100.
        synopsisProgressDisposable = timerObservable
                .map { aLong -> (aLong * 100 / maxSynopsisLength).toInt() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ synopsisProgressValue.set(it) }, { error ->
                    Timber.e(RuntimeException(javaClass.name + " createSynopsisProgressDisposable", error))
                })
                .logNamed("SUB_CREATE_SYNOPSIS_PROGRESS", this)

        // Adding the elapsed seconds to midnight turns them into a time of day, so tick 75 becomes
        // 00:01:15 before the resource pattern formats it.
        val midnight = LocalTime.MIDNIGHT
        synopsisTimerDisposable = timerObservable
                .map(midnight::plusSeconds)
                .map(synopsisTimerFormatter::format)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ timerText.set(it) }, { error ->
                    Timber.e(RuntimeException(javaClass.name + " createSynopsisTimerDisposable", error))
                })
                .logNamed("SUB_CREATE_SYNOPSIS_TIMER", this)
    }

    private fun vibrate() {
        val v = AppContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(300)
    }

    private fun getAnimationFor(status: CreateSynopsisComponent.SynopsisStatus): LottieAnimationView {
        return when (status) {
            DISABLED -> binding.disabledAnimation
            CreateSynopsisComponent.SynopsisStatus.ACTIVE -> binding.activeAnimation
            CreateSynopsisComponent.SynopsisStatus.PUSHED -> binding.pushedAnimation
            CreateSynopsisComponent.SynopsisStatus.IN_COOLDOWN -> binding.cooldownAnimation
        }
    }

    private fun getFullscreenAnimationFor(status: CreateSynopsisComponent.SynopsisStatus): LottieAnimationView {
        return when (status) {
            DISABLED -> binding.disabledAnimationFullscreen
            CreateSynopsisComponent.SynopsisStatus.ACTIVE -> binding.activeAnimationFullscreen
            CreateSynopsisComponent.SynopsisStatus.PUSHED -> binding.pushedAnimationFullscreen
            CreateSynopsisComponent.SynopsisStatus.IN_COOLDOWN -> binding.cooldownAnimationFullscreen
        }
    }

    /**
     * Stores the stream for likes and recording, enables likes only for an in-progress stream and
     * clears the loading flag; any other status dispatches a new component action instead.
     */
    private fun setFireStatusFor(a: Act) {
        currentStream = a

        setLikeButtonsEnabled(a.status == Act.EventStatus.IN_PROGRESS)
        isLoading.set(false)

        if (a.status != Act.EventStatus.IN_PROGRESS) {
            dispatchAction(ComponentBuilder.create())
        } else {
            if (a.status == Act.EventStatus.FINISHED) {
                setTitleRes(R.string.active_acts_is_empty)
                isDisabled = true

                if (fireButtonStatus == CreateSynopsisComponent.SynopsisStatus.PUSHED) stopRecording()

                setFireStatus(DISABLED)

            } else {
                // An in-progress stream takes its title from the default message, unlocks the
                // button, shows ACTIVE and sets the loading flag.
                setTitle(a.defaultMessage)

                if (a.status == Act.EventStatus.NOT_STARTED) {
                    isDisabled = true
                    setFireStatus(DISABLED)
                    stopRecording()

                } else {
                    isDisabled = false
                    setFireStatus(CreateSynopsisComponent.SynopsisStatus.ACTIVE)
                    isLoading.set(true)
                }
            }
        }
    }

    private fun setupView() {
        // Must be set here before any recording, since the timer text maps through this lateinit
        // formatter.
        synopsisTimerFormatter = DateTimeFormatter.ofPattern(string(R.string.synopsis_timer_format))
        subscribeButtonClicks()

        // Fetches user info only when the session has no paid programs yet.
        if (session.payedPrograms.isEmpty()) {
            addSubscription(loadUserInfo())
        }

        setSynopsisMaxLength(MAX_SYNOPSIS_LENGTH)
        setFireRecordStatus(CreateSynopsisComponent.RecordState.CLOSED)

        addSubscription(subscribeEventsUpdates())

        val animations = listOf(
                binding.activeAnimation,
                binding.pushedAnimation,
                binding.cooldownAnimation,
                binding.disabledAnimation,
                binding.activeAnimationFullscreen,
                binding.pushedAnimationFullscreen,
                binding.cooldownAnimationFullscreen,
                binding.disabledAnimationFullscreen
        )
        // Points every Lottie view at the same asset folder for its images.
        for (animation in animations) {
            animation.setImageAssetsFolder("images")
        }

        activeAnimation = binding.activeAnimation
        fullscreenAnimation = binding.activeAnimationFullscreen

        // Blinks the red circle only while the record state is REC and clears its animation
        // otherwise.
        fireStatus.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                val isRecording = fireStatus.get() == CreateSynopsisComponent.RecordState.REC
                ViewAnimations.setBlinking(binding.circle, isRecording)
                if (isRecording)
                    blinkView(binding.circle)
                else binding.circle.clearAnimation()
            }
        })

        // The button starts disabled until an event update or the current stream enables it.
        setFireStatus(DISABLED)

        val proMax = binding.synopsisProgressBar.max

        // Reaching the bar's max ends recording with a vibration; with 600 seconds the progress
        // value reaches 100 at the last tick.
        synopsisProgressValue.observe {
            if (it == proMax) {
                stopRecording()
                vibrate()
            }
        }

        binding.likeView.onLikeListeners.add(object : FireLikeView.OnLikeListener {
            override fun onLike() {
                playLikeAnimation()
            }
        })

        binding.likeViewFullscreen.onLikeListeners.add(object : FireLikeView.OnLikeListener {
            override fun onLike() {
                playLikeAnimationFullscreen()
            }
        })

        // sample sends the latest tap of each second, so five taps within one second produce one
        // like request.
        onLikeClick.sample(1000, TimeUnit.MILLISECONDS)
                .subscribe({ sendLike() }, { Timber.e(it) })
                .log(this)

        likeColor = ContextCompat.getColor(binding.context, R.color.like_end_color)

        Analytics.logScreen("SCREEN_CREATE_FRAGMENT")

        // Applies the repository's current stream at once, if it has one, without waiting for the
        // first update.
        EventStreamRepository.getInstance().currentStream?.let { setFireStatusFor(it) }
    }

    fun getOrientationState(): LoadingState {
        return orientationState
    }

    /**
     * Forgets the running recording and its stored record before leaving.
     */
    override fun onBackPressed(): Boolean {
        streamStartTime = 0
        AccessSettings.clear()
        return super.onBackPressed()
    }

    /**
     * Records the orientation, which stopRecording later reads to choose the synopsis path, then
     * rearranges the player.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        orientationState.set(isLandscape)

        if (isLandscape)
            applyLandscapeLayout()
        else
            applyPortraitLayout()
    }

    fun setTitleRes(@StringRes titleId: Int) {
        setTitle(string(titleId))
    }

    fun setTitle(title: String) {
        titleText.set(title)
    }

    override fun onResume() {
        super.onResume()

        // Reapplying the current status restarts its animation and, in cooldown, starts a new
        // cooldown timer.
        setFireStatus(fireButtonStatus)
    }

    override fun createView(ctx: Context, container: ViewGroup?): View {
        val inflater = ctx.inflater
        // Binding must exist before attachChatFragment and setupView, which both read its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.component_broadcast_live, container, false)
        binding.component = this

        attachChatFragment(componentObject.entity)
        setupView()

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // A recording does not survive the pause; stopping here still produces its synopsis.
        if (fireStatus.get() == CreateSynopsisComponent.RecordState.REC) {
            stopRecording()
        }
    }

    override fun onDestroyed() {
        super.onDestroyed()
        foreground.removeListener(foregroundListener)
    }

    fun getFireStatus(): ObservableField<CreateSynopsisComponent.RecordState> {
        return fireStatus
    }

    fun getSynopsisProgress(): ObservableInteger {
        return synopsisProgressValue
    }

    fun getTimerText(): ObservableString {
        return timerText
    }

    fun getTitleText(): ObservableString {
        return titleText
    }

    /**
     * The manager is created on first use, which only the landscape branch of stopRecording
     * triggers.
     */
    private val synopsisManagerLazy = lazy { SynopsisManager.createDefaultManager() }
    private val synopsisManager : SynopsisManager
        get() = synopsisManagerLazy.value
    lateinit var synopsisTimerFormatter: DateTimeFormatter

    private fun subscribeEventsUpdates(): Disposable {
        return EventStreamRepository.getInstance().getEventsWithRefresh().subscribe(
                { this.onEventListUpdated(it) },
                { Timber.e(it) })
    }

    /**
     * Unsuccessful responses and empty bodies are dropped without calling onUserInfoObtained.
     */
    private fun loadUserInfo(): Disposable {
        return ApiManager.current().getUserInfo()
                .filter { it.isSuccessful }
                .filter { v -> v.body() != null }
                .map { it.body()!! }
                .subscribe(
                        { this.onUserInfoObtained(it) },
                        { Timber.e(it) }
                )
    }

    /**
     * Does nothing while disabled; otherwise it snapshots the stream, starts timers and tracking,
     * shows PUSHED and keeps the screen on until a stop clears the flag.
     */
    private fun startRecording() {
        if (!isDisabled) {
            recordedStream = currentStream
            setFireRecordStatus(CreateSynopsisComponent.RecordState.REC)

            streamStartTime = NetworkTime.getNetworkTime()
            startSynopsisTimers()

            setFireStatus(CreateSynopsisComponent.SynopsisStatus.PUSHED)
            vibrate()

            liveSessionTracker.start(recordedStream?.streamId ?: 0)

            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }


    private fun stopRecording() {
        // The keep-screen-on flag is cleared on every stop, even when nothing was recording.
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // With no start time or a record state other than REC, only the record state is closed; no
        // cooldown or request follows.
        if (streamStartTime == 0L || fireStatus.get() != CreateSynopsisComponent.RecordState.REC) {
            setFireRecordStatus(CreateSynopsisComponent.RecordState.CLOSED)

        } else {
            // Every stop shows the cooldown view and starts its timer.
            setFireStatus(CreateSynopsisComponent.SynopsisStatus.IN_COOLDOWN)
            isDisabled = true

            disposeSynopsisTimers()

            // Network-time milliseconds become whole seconds, so 1500 ms gives 1; a stop under one
            // second gives 0 and is raised to 1.
            var duration = NetworkTime.getNetworkTime() - streamStartTime
            duration = TimeUnit.MILLISECONDS.toSeconds(duration)

            if (duration == 0L) duration = 1L

            setFireRecordStatus(CreateSynopsisComponent.RecordState.CLOSED)

            // A request is sent only when a stream was recorded and the app is not in the
            // background; otherwise the clip is dropped.
            if (recordedStream != null && !isAppInForeground()) {
                val streamId = recordedStream?.streamId ?: 0
                // The start time is sent in seconds, matching the duration.
                val startSec = TimeUnit.MILLISECONDS.toSeconds(streamStartTime)
                val message = recordedStream?.defaultMessage ?: ""

                if (orientationState.get()) {
                    synopsisManager.createSynopsis(streamId, startSec, duration, message)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { success(R.string.conspect_successfully_created) },
                                    { Timber.e(it) })
                            .log(this)
                } else {
                    requestSynopsis(streamId, startSec, duration, recordedStream?.defaultMessage ?: "")
                }
            }

            // Clearing the start time and snapshot makes a later stop or background event see no
            // recording.
            streamStartTime = 0
            recordedStream = null

            liveSessionTracker.stop()

            // A new counter makes the next accepted click start recording, however this one ended.
            subscribeButtonClicks()
        }
    }

    /**
     * Resets progress to 0, so the observer for the bar's max does not see a stale value.
     */
    private fun disposeSynopsisTimers() {
        synopsisTimerDisposable?.dispose()
        synopsisProgressDisposable?.dispose()
        synopsisProgressValue.set(0)
    }

    /**
     * Fades between full and zero alpha in 700 ms, reversing forever, so each blink cycle lasts
     * 1400 ms.
     */
    private fun blinkView(v: View) {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.interpolator = AccelerateInterpolator()
        animation.duration = 700
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        v.startAnimation(animation)
    }
}
