package alneno

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import biz.i20.fire_android.R
import biz.i20.fire_android.databinding.ViewActBinding
import biz.i20.fire_android.widget.firegram.labelbar.LabelContainer
import comments.Comment as CommentModel
import comments.CommentSyncer
import features.FeatureFlags
import contract.ActView
import controls.FullscreenControlsView
import views.setVisible
import fire.FireHolder
import timeline.Label
import timeline.Scene
import gap.GapPresenter
import gap.GapView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import labelpicker.LabelPickerDialog
import labels.LabelHolder
import minimize.MinimizeAction
import model.ActInfo
import model.Part as ActSettings
import model.FiregramInfo
import model.VideoInfo as Video
import modules.CommentModule
import modules.FireModule
import modules.LabelModule
import modules.ModuleBuilder
import modules.TimelineModule
import navigation.Router
import orientation.OrientationLocker
import pip.PipHelper
import player.ActPlayer
import alneno.ScreenTrackable as RxTrackable
import alneno.ScreenTrackableImpl as RxTrackableImpl
import rx.trackWithTag
import ui.base.BaseScreen
import actpart.ActPart as ActSource
import state.StateHolder
import observable.ObservableString as TextHolder
import support.ScreenInitializer
import time.durationPattern
import timber.log.Timber
import timeline.TimelineData
import timeline.TimelineHolder
import ui.ViewUtil
import util.updateParams
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Main video playback screen for ACT content.
 * Manages video player, controls, comments, labels and fullscreen mode.
 */
class AlneNoView(
    activity: FragmentActivity,
    val playbackHolder: ActSource?,
    private val overridePresenter: BaseScreen? = null,
    private val gapPresenter: GapPresenter? = null,
    private val router: Router,
) :
    BaseScreen(activity),
    ActView,
    RxTrackable {

    /**
     * Backs every RxTrackable method at the end of the class; subscriptions added through them,
     * including the tagged "playerState" one, live here.
     */
    private val subscriptions = RxTrackableImpl()
    val qualityModel = TextHolder()
    val fullscreenState = StateHolder()
    val vimeoState = StateHolder()
    /**
     * Receives this view as its view, so presenter callbacks come back into the public methods
     * below.
     */
    val presenter = ActPresenter(playbackHolder, router, this)
    /**
     * Its observer, registered in bindView, forwards each value to setPlaybackPaused, so true
     * pauses the timeline and false resumes it.
     */
    private val controlsState = StateHolder()

    private val immersiveMode = OrientationLocker(activity)

    /**
     * A BehaviorSubject replays the latest FiregramInfo to each new subscriber, so observers that
     * subscribe after publishFiregram still get the current value.
     */
    val firegramSubject: BehaviorSubject<FiregramInfo> = BehaviorSubject.create()

    init {
        ScreenInitializer()
    }

    /**
     * Attached to the portrait seek bar in bindView; progress is turned into a 0..1 fraction
     * before it reaches the presenter.
     */
    private val seekListener: SeekBar.OnSeekBarChangeListener = createSeekBarListener()

    val labelChangeListener: LabelContainer.OnLabelClickListener = createLabelChangeListener()
    val labelClickListener: LabelContainer.OnGroupClickListener = createLabelClickListener()

    /**
     * Assigned in createView; every method that touches binding needs createView to have run
     * first.
     */
    lateinit var binding: ViewActBinding

    /**
     * Null until attachVideo runs and again after releasePlayer, so every player call is
     * null-safe.
     */
    private var player: ActPlayer? = null

    /**
     * These three holders are filled only by setupComments, which bindView skips when an override
     * presenter is set; they then stay null, hence the safe calls throughout.
     */
    var commentSyncer: CommentSyncer? = null
    private lateinit var fullscreenControlsView: FullscreenControlsView
    var timelineManager: TimelineHolder? = null
    var fireHolder: FireHolder? = null

    private var clickThrottle: PressScaleController? = null

    /**
     * Set by updateTimeFormat; until then setPassed writes null into the current-time label.
     */
    var dateFormat: SimpleDateFormat? = null
        private set

    /**
     * Built either in attachVideo or, when a gap presenter is given, in bindView;
     * onConfigurationChanged updates its layout.
     */
    private var playerView: GapView? = null

    /**
     * Forwards the paused state to the timeline.
     */
    private fun setPlaybackPaused(paused: Boolean) {
        timelineManager?.timeline?.setPaused(paused)
    }

    fun isFullscreenState(): Boolean {
        return fullscreenState.get()
    }

    /**
     * Updates controls visibility based on screen orientation.
     */
    private fun updateControlsVisibility() {
        // Landscape here is a property of the act, not of the device orientation; in landscape the
        // portrait seek bar and time labels are hidden.
        val isLandscape = isLandscapeMode()
        binding.playerSeekBar.setVisible(!isLandscape)
        binding.content.controls.duration.setVisible(!isLandscape)
        binding.content.controls.currentTime.setVisible(!isLandscape)
        fullscreenControlsView.setLandscapeMode(isLandscape)
    }

    fun isLandscapeMode(): Boolean {
        return playbackHolder?.act?.isLandscapeMode ?: false
    }

    /**
     * Handles configuration changes.
     *
     * @param newConfig new screen configuration
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        // Immersive mode and the fullscreen flag follow the device orientation, so rotating to
        // landscape always enters fullscreen and rotating back always leaves it.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            immersiveMode.enable()
            fullscreenState.set(true)
        } else {
            immersiveMode.disable()
            fullscreenState.set(false)
        }
        playerView?.gapLayout?.setLandscape(isLandscape)
        hideKeyboard()
    }

    fun onDestroyView() {
        // The player's views are detached from the wrapper before the player itself is stopped and
        // released.
        binding.content.videoViewWrapper.removeAllViews()
        releasePlayer()
        clickThrottle?.release()
        immersiveMode.release()
    }

    fun onLeaveScreen() {
        // In picture-in-picture the video stays on screen, so playback is left running and the
        // presenter is not told.
        if (!PipHelper.isInPipMode(activity)) {
            player?.onLeave()
            presenter.updatePlayingState()
        }
    }

    fun onConfigChangedHideControls(landscape: Boolean, newConfig: Configuration) {
        // Only the landscape flag is used; controls are shown in portrait and hidden in landscape.
        fullscreenControlsView.setControlsVisible(!landscape)
    }

    fun showComment(commentModel: CommentModel) {
        val text = commentModel.text
        // A comment with null, empty or whitespace-only text counts as a fire click rather than a
        // new comment.
        if (text.isNullOrBlank()) {
            presenter.fireClicked()
        } else {
            presenter.onCommentAdded(commentModel)
        }
    }

    /**
     * Releases video player resources.
     */
    private fun releasePlayer() {
        // Stop comes before release, and the field is cleared so later calls on player become
        // no-ops.
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Hides the controls in fullscreen, otherwise hands the back action to the presenter.
     */
    fun toggleFullscreen(): Boolean {
        // Always reports true, whichever branch runs.
        if (isFullscreenState()) {
            presenter.hideControls()
        } else {
            presenter.onBackPressed()
        }
        return true
    }

    fun setLabelHolder(labelHolder: LabelHolder?) {}

    fun bindProgressListeners() {
        // Both fullscreen seek views get the same three callbacks.
        for (seekView in listOf(
            fullscreenControlsView.primarySeekView,
            fullscreenControlsView.secondarySeekView
        )
        ) {
            seekView.setOnProgressChanged { progress ->
                presenter.onSeekStarted(progress)
            }
            seekView.setOnTouchDownListener { progress ->
                presenter.onSeekEnded(progress)
            }
            seekView.setOnTouchUpListener {
                presenter.onPlaybackResumed()
            }
        }
    }

    fun addLabel(newLabel: Label) {
        timelineManager?.timeline?.addLabel(newLabel)
        fullscreenControlsView.addLabel(newLabel)
        // Setting controlsState to true pauses the timeline through the observer set up in
        // bindView.
        controlsState.set(true)
    }

    fun onVideoTypeChanged(videoType: Video.Type?) {
        vimeoState.set(videoType == Video.Type.VIDEO_VIMEO)
    }

    fun attachVideo(actInfo: ActInfo, settings: ActSettings?, video: Video) {
        val activity = activity
        // The presenter receives time, error, readiness and quality-list callbacks directly from
        // the player.
        val player = ActPlayer.create(
            activity, video, settings,
            presenter::onCurrentTimeChanged,
            presenter::onPlayerError,
            presenter::onPlayerReady,
            presenter::addQualities
        )
        this.player = player
        // Once the first frame renders, the placeholder is hidden; the change is run on the UI
        // thread because it touches a view.
        player.engine.setOnRenderListener {
            PipHelper.runOnUiThread { binding.content.videoPlaceholder.setVisibility(View.GONE) }
        }

        // The player gets both the inline and the fullscreen wrapper so it can show video in
        // either layout.
        player.attach(
            activity,
            binding.content.videoViewWrapper,
            binding.fullscreen.videoViewWrapper,
            presenter::onVideoTap
        )
        playerView = GapView(player.engine)
        playerView!!.attach(
            activity,
            binding.content.gapWrapper,
            binding.fullscreen.fullscreenGapWrapper
        )

        // State changes go to the presenter; errors are only logged. The subscription is stored
        // under the "playerState" tag so it is managed with the screen's other disposables.
        val subscription = player.playerState.subscribe(
            presenter::playerStateChanged,
            Timber::e
        )
        trackWithTag(subscription, "playerState", this)

        // Timeline and fire bar are bound only when setupComments created them.
        timelineManager?.timeline?.bind(actInfo, settings)
        fireHolder?.fireBar?.bind(actInfo, settings)

        val sources = video.sources
        // The quality label starts as the label of the first source; with no sources it keeps its
        // previous text.
        if (sources != null && sources.isNotEmpty()) {
            val quality = sources[0].quality.label
            binding.content.controls.quality.setText(quality)
        }
    }

    fun updateShareVisibility() {
        binding.content.controls.share.setVisible(FeatureFlags.shareEnabled.value)
    }

    fun onFullscreenChanged(fullscreen: Boolean) {
        val binding = this.binding
        timelineManager?.timeline?.setFullscreen(fullscreen)
        // Posted so the seek bars change on the UI thread after the current frame; seeking is
        // enabled only in fullscreen.
        binding.root.post {
            binding.playerSeekBar.setEnabled(fullscreen)
            fullscreenControlsView.setSeekEnabled(fullscreen)
        }
    }

    /**
     * Updates date format based on video duration.
     *
     * @param durationMs video duration in milliseconds
     */
    fun updateTimeFormat(durationMs: Long) {
        // The GMT zone makes the millisecond count format as elapsed time: with a pattern of
        // mm:ss, 90000 ms gives 01:30, with no local zone offset added.
        dateFormat = SimpleDateFormat(durationPattern(durationMs), Locale.getDefault())
        dateFormat!!.setTimeZone(TimeZone.getTimeZone("GMT"))
        val duration = dateFormat!!.format(durationMs)
        // Formatting 0 gives the zero time shown before playback starts.
        val startTime = dateFormat?.format(0)

        val binding = this.binding
        // Fullscreen controls, timeline and labels are updated together in one post to the root
        // view.
        binding.root.post {
            fullscreenControlsView.setDuration(durationMs)
            timelineManager?.timeline?.setDuration(durationMs)

            binding.content.controls.duration.setText(duration)
            binding.content.controls.currentTime.setText(startTime)
        }
    }

    fun onSceneDataLoaded(
        fireColumns: List<Float>,
        scenes: List<Scene>,
        labels: List<Label>
    ) {
        // The timeline gets its own copy of the labels, while the fullscreen controls get the list
        // passed in.
        val list = ArrayList<Label>(labels)

        fullscreenControlsView.setSceneData(fireColumns, scenes, labels)

        // True as soon as any column is above zero: for columns [0, 0, 0.4] the loop stops at 0.4,
        // and for an empty list it stays false.
        var hasLikes = false
        for (value in fireColumns) {
            if (value > 0) {
                hasLikes = true
                break
            }
        }

        // With any positive column the observer pauses the timeline; with none it resumes it.
        controlsState.set(hasLikes)
        timelineManager?.timeline?.setData(TimelineData(fireColumns, scenes, list))
    }

    fun onFullscreenToggled(fullscreen: Boolean) {
        fullscreenControlsView.setFullscreen(fullscreen, isLandscapeMode())

        val activity = activity
        // Lets the activity rebuild its options menu for the new fullscreen state.
        activity.invalidateOptionsMenu()
    }

    fun publishFiregram(firegramInfo: FiregramInfo) {
        firegramSubject.onNext(firegramInfo)
    }

    fun setQualityName(qualityName: String) {
        qualityModel.set(qualityName)
    }

    fun setSeekProgress(progress: Float) {
        val seekBar = binding.playerSeekBar
        // Scales the 0..1 fraction to the bar's range: progress 0.25 on a bar whose max is 1000
        // sets 250.
        seekBar.setProgress((seekBar.max * progress).toInt())
    }

    fun stopPlayback() {
        player?.stop()
    }

    fun showLoadError() {
        Toast.makeText(
            context, R.string.act_cannot_be_loaded,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onViewSetup() {
        binding.overrideContainer.setVisible(false)
        // Width and height of 0 mean match constraints, so with all four edges tied to the parent
        // the content fills the parent; clearing dimensionRatio drops any aspect-ratio sizing.
        binding.content.root.updateParams { p: ViewGroup.LayoutParams ->
            val mainLp = p as ConstraintLayout.LayoutParams
            mainLp.width = 0
            mainLp.height = 0
            mainLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            mainLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            mainLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            mainLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            mainLp.dimensionRatio = null
        }
    }

    fun requestQuality(selectedItem: String) {
        // The presenter's selectQuality receives the choice made in the dialog.
        player?.showQualityDialog(activity, selectedItem, presenter::selectQuality)
    }

    fun seekTo(time: Long, toEnd: Boolean) {
        player?.seekTo(time, toEnd)
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun setMuted(isMuted: Boolean) {
        player?.setMuted(isMuted)
    }

    fun hideVideo() {
        player?.hideVideo()
    }

    /**
     * Returns true on the first value above zero; an empty list gives false.
     */
    fun hasPositiveColumn(fireColumns: List<Float>): Boolean {
        for (f in fireColumns) {
            if (f > 0) {
                return true
            }
        }
        return false
    }

    fun setVideoSize(width: Int, height: Int) {
        timelineManager?.timeline?.setVideoSize(width, height)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(ctx)
        // The binding is inflated without attaching it to parent, and setScreen exposes this view
        // to the layout's data binding.
        val viewBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.view_act, parent,
            false
        )
        binding = viewBinding as ViewActBinding
        binding.setScreen(this)

        // Must come before updateControlsVisibility, which uses the fullscreen controls.
        fullscreenControlsView = FullscreenControlsView.create(binding.fullscreen.controls)

        // An override presenter takes over the lower area: its view goes into overrideContainer
        // and the regular under-part is hidden.
        if (overridePresenter != null) {
            binding.underPart.setVisible(false)

            val v = overridePresenter.createView(ctx, binding.overrideContainer)
            binding.overrideContainer.addView(v)
            overridePresenter.bindView(v)
        }
        updateControlsVisibility()

        // The minimize buttons are shown only where picture-in-picture is available; share starts
        // hidden until updateShareVisibility runs.
        binding.content.controls.minimize.setVisible(PipHelper.isPipAvailable(activity))
        binding.fullscreen.controls.minimize.setVisible(PipHelper.isPipAvailable(activity))
        binding.content.controls.share.setVisible(false)

        return binding.root
    }

    fun onFireButtonClicked() {
        // Disables the fire button temporarily; the subscription is disposed with the screen.
        ViewUtil.disableViewForAFewSeconds(fullscreenControlsView.fireBtn, 3).subscribe(
            { }, Timber::e
        ).disposeOnDestroy()
    }

    fun setFullscreenOrientation(isFullscreen: Boolean) {
        // findActivity can return null, in which case the requested orientation is left unchanged.
        val activity = findActivity()
        if (activity != null) {
            activity.setRequestedOrientation(
                if (!isFullscreen)
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            )
        }
    }

    fun openInBrowser() {
        ViewUtil.openInBrowser(activity)
    }

    override fun attachNavigator() {
        // After the parent class attaches, the player is told it is attached again.
        super.attachNavigator()
        player?.onAttach()
    }

    fun setPassed(progressMs: Long) {
        val binding = this.binding
        // Comments are synced to the position at once, while the view updates are posted to the
        // root view.
        commentSyncer?.sync(progressMs)
        binding.root.post {
            timelineManager?.timeline?.setPassed(progressMs)

            fullscreenControlsView.setPassed(progressMs)

            binding.content.controls.currentTime.setText(dateFormat?.format(progressMs))
        }
    }

    fun setQualityText(quality: String) {
        binding.content.controls.quality.setText(quality)
        fullscreenControlsView.setQuality(quality)
    }

    override fun getSubscriptions(): CompositeDisposable = subscriptions.getSubscriptions()

    override fun getTaggedDisposables(): Map<String, Disposable> = subscriptions.getTaggedDisposables()

    override fun addDisposable(disposable: Disposable): Disposable = subscriptions.addDisposable(disposable)

    /**
     * with(subscriptions) brings the delegate's own disposeOnDestroy into scope, and
     * this@disposeOnDestroy is the receiver Disposable, so the call goes to the delegate instead
     * of back to this override.
     */
    override fun Disposable.disposeOnDestroy(): Disposable = with(subscriptions) { this@disposeOnDestroy.disposeOnDestroy() }

    override fun addTaggedDisposable(subscriptionTag: String, disposable: Disposable): Disposable = subscriptions.addTaggedDisposable(subscriptionTag, disposable)

    override fun removeTaggedDisposable(subscriptionTag: String) { subscriptions.removeTaggedDisposable(subscriptionTag) }

    private fun createSeekBarListener(): SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags are reported; programmatic updates from setSeekProgress are ignored.
            if (fromUser) {
                // Converts the bar position to a fraction: progress 300 of max 1200 gives 0.25.
                presenter.onSeekStarted(progress.toFloat() / seekBar.getMax())
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            presenter.onSeekEnded(seekBar.getProgress().toFloat() / seekBar.getMax())
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            presenter.onPlaybackResumed()
        }
    }

    /**
     * The second listener argument is ignored; only the clicked label reaches the presenter.
     */
    private fun createLabelChangeListener(): LabelContainer.OnLabelClickListener = LabelContainer.OnLabelClickListener { label, _ -> presenter.onLabelSelected(label)
    }

    private fun setupComments() {
        // The item animator is removed from the comment list.
        binding.recyclerView.setItemAnimator(null)

        val module = ModuleBuilder()

        // The label module is installed only when the act is not in landscape mode; otherwise null
        // is passed in its place.
        val decorator = if (!isLandscapeMode())
            LabelModule(
                labelClickListener,
                labelChangeListener
            )
        else
            null

        module.install(
            this,
            decorator,
            TimelineModule(),
            FireModule(),
            CommentModule(binding.commentContainer),
            binding.recyclerView
        )

        // The holders are read back from the builder after install.
        commentSyncer = module.commentSyncer()
        module.labelHolder()
        timelineManager = module.timelineHolder()
        fireHolder = module.fireHolder()
    }

    /**
     * A group click opens a picker over a copy of the group's labels, and the chosen label goes to
     * the presenter like a direct label click.
     */
    private fun createLabelClickListener(): LabelContainer.OnGroupClickListener = LabelContainer.OnGroupClickListener { container ->
        LabelPickerDialog.newInstance(ArrayList(container.labels)).let { dialog ->
            dialog.setOnLabelSelected { chosenLabel ->
                presenter.onLabelSelected(chosenLabel)
            }
            dialog.show(fragmentActivity.supportFragmentManager, null)
        }
    }

    override fun bindView(view: View) {
        val binding = this.binding
        binding.playerSeekBar.setPadding(0, 0, 0, 0)

        fullscreenControlsView.setLabelChangeListener(labelChangeListener)
        fullscreenControlsView.setLabelClickListener(labelClickListener)

        // Comments, timeline and fire modules are set up only without an override presenter.
        if (overridePresenter == null) {
            setupComments()
        }

        binding.playerSeekBar.setOnSeekBarChangeListener(seekListener)

        // Registering the observer first lets the set on the next line reach onFullscreenToggled.
        fullscreenState.observe { it: Boolean? -> onFullscreenToggled(it!!) }
        fullscreenState.set(view.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        // Clears any fixed orientation so the device orientation applies again.
        findActivity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

        controlsState.observe { pause -> setPlaybackPaused(pause as Boolean) }

        // Wraps the fullscreen fire button so presses reach presenter.fireClicked; it is released
        // in onDestroyView.
        clickThrottle = PressScaleController(
            fullscreenControlsView.fireBtn,
            200L,
            presenter::fireClicked
        )

        // Touching the overlay moves focus to it and hides the keyboard; returning false leaves
        // the touch unconsumed so it reaches views below.
        binding.focusableOverlay.setOnTouchListener { focusableOverlay, _ ->
            focusableOverlay.requestFocus()
            hideKeyboard()
            false
        }
        binding.focusableOverlay.setVisible(false)

        binding.content.controls.minimize.setOnClickListener {
            MinimizeAction(activity).run()
        }
        binding.fullscreen.controls.minimize.setOnClickListener {
            MinimizeAction(activity).run()
        }

        binding.content.controls.share.setOnClickListener { presenter.onShareClick() }

        // With a gap presenter the placeholder and portrait seek bar are hidden and a GapView is
        // bound to that presenter; player may still be null at this point.
        if (gapPresenter != null) {
            binding.content.videoPlaceholder.setVisibility(View.GONE)
            playerView = GapView(player?.engine)
            playerView!!.attach(
                activity, binding.content.gapWrapper, binding.fullscreen.fullscreenGapWrapper
            ).bind(gapPresenter)
            binding.playerSeekBar.setVisible(false)
        }

        // Called last, once listeners, observers and modules are in place.
        presenter.onStart()
    }
}
