/*
 * Drives a video player screen for an act or one of its parts. onStart subscribes to the
 * interactor's streams for act info, share URL, firegram info, play/pause actions and the auth
 * flag, and each result updates presenter fields and pushes changes to the view. Act info picks a
 * video source by type or URL, or exits with a toast. Firegram info triggers an emoji fetch whose
 * samples turn firegram labels into timeline labels. Playback position lives in a PlaybackClock,
 * and the duration from onPlayerDataReceived scales seek fractions to milliseconds, so progress
 * math is only meaningful once that duration is positive.
 */
package alneno

import actpart.ActPart
import app.fire.api.ContentServiceImpl
import app.fire.api.EmojiService
import app.fire.api.EmojiServiceImpl
import api.EmojiServiceWrapper
import app.fire.api.FireApiService
import app.fire.api.FireApiServiceImpl
import base.BasePresenter
import alneno.ActInteractor as AlneNoViewModel
import comments.Comment
import emoji.Sample
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import mapper.SceneMapper
import model.ActInfo
import model.FiregramInfo
import model.FiregramLabel
import model.Part
import app.model.StreamFile as StreamUrlResponse
import model.VideoInfo
import navigation.Router
import app.api.ActApiClient
import player.VideoPlayer as VideoPlayerI
import repository.ActRepository
import resources.R
import share.BirthDateItem
import timber.log.Timber
import timeline.Label
import timeline.Scene
import alneno.PresenterTrackable as RxTrackable
import video.VimeoUrls
import video.YoutubeUrls
import java.util.concurrent.TimeUnit

/**
 * Every subscription it creates is registered through the view's disposable tracking, so the view
 * owns the subscriptions' lifetimes.
 */
class ActPresenter(
    private val actPart: ActPart?,
    private val router: Router,
    private val viewState: AlneNoView,
) : RxTrackable {
    /**
     * Used only to fetch the stream file for Wowza videos.
     */
    private val api: FireApiService = FireApiServiceImpl()
    private val actInteractor: AlneNoViewModel
    private val emojiService: EmojiService = EmojiServiceImpl()
    /**
     * Set by onActInfoObtained; nextSequenceNumber and incrementPlayCount force-unwrap it, so
     * counter updates need act info to have arrived first.
     */
    private var actInfo: ActInfo? = null
    private var shareUrl: String? = null
    /**
     * Timeline labels with times in milliseconds relative to the part start; applyFiregramInfo
     * replaces the whole list, while addLabel and onCommentAdded append to it.
     */
    private var labels: MutableList<Label> = ArrayList()
    private val playbackClock = PlaybackClock(actPart?.part)
    /**
     * The last state passed to onPlayerStateChanged, compared against the new state to detect
     * moves into and out of PLAYING.
     */
    private var currentState: VideoPlayerI.PlayerState? = null
    private var selectedQuality: String? = null
    /**
     * Records whether the player was playing when a pause was requested, so a later PLAY action
     * resumes only what was actually playing.
     */
    private var videoPlayingBefore = false
    /**
     * Holds at most one pending auto-hide timer; each new timer disposes the previous one first.
     */
    private var controlsTimer: Disposable? = null
    private var firegramInfo: FiregramInfo? = null
    /**
     * Player duration in milliseconds, divided by in every progress fraction.
     */
    private var duration: Long = 0
    /**
     * Filled by setQualities; onQualitySelected indexes into it.
     */
    private var qualities: List<String> = emptyList()

    init {
        // With no act part the id falls back to -1, and onStart then subscribes to none of the
        // interactor streams.
        actInteractor = AppConfig(
            actPart?.id ?: -1,
            actPart?.part,
            ContentServiceImpl(),
            FireApiServiceImpl(),
            ActRepository(),
            ActApiClient()
        )
    }

    private fun subscribeFiregramInfo(): Disposable {
        return actInteractor.getFiregramInfo()
            .compose(BasePresenter.handleError(viewState))
            .subscribe(
                { onFiregramInfo(it) },
                { Timber.e(it) }
            )
    }

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    fun updatePlayingState() {
        videoPlayingBefore = currentState === VideoPlayerI.PlayerState.PLAYING
    }

    private fun subscribeShareUrl(): Disposable {
        return actInteractor
            .onShareUrlObtained()
            .map { it.data!! as BirthDateItem }
            .subscribe(this::onShareUrlObtained) { Timber.e(it) }
    }

    private fun startFiregramSubscription() {
        subscribeFiregramInfo().addDisposable()
    }

    /**
     * Seeks to a fraction of the duration, then tells the view to hide the video.
     */
    private fun seekToFraction(value: Float) {
        seekToPosition(value)
        viewState.hideVideo()
    }

    // Adds a placeholder label when the firegram has no primary labels yet.
    private fun ensureEmptyLabelList(): Boolean {
        var result = false
        val info = firegramInfo
        var labels = info?.primaryLabels
        if (labels == null) {
            labels = emptyList()
        }
        // If firegramInfo is null this still returns true on every call without storing anything;
        // otherwise the stored placeholder makes later calls return false.
        if (labels.isEmpty()) {
            val updatedLabels = labels + FiregramLabel()
            info?.primaryLabels = updatedLabels
            result = true
        }
        return result
    }

    /**
     * Bumps the talk's firesCount in place and returns the new value, e.g. 4 becomes 5.
     */
    private fun nextSequenceNumber(): Int {
        val actInfo = actInfo
        val talk = actInfo!!.details.talk
        val currentNumber = talk.firesCount
        val nextNumber = currentNumber + 1
        talk.firesCount = nextNumber
        return nextNumber
    }

    fun hideControls() {
        viewState.setFullscreenOrientation(false)
    }

    private fun findSampleByName(
        samples: List<Sample>,
        name: String?
    ): Sample? {
        // Returns null for an empty list or a null or blank name; otherwise the first sample whose
        // name matches exactly.
        if (samples.isEmpty() || name == null || name.isBlank()) {
            return null
        }

        for (sample in samples) {
            if (sample.name == name) {
                return sample
            }
        }
        return null
    }

    /**
     * Returns null when there is no part or counters; otherwise it increments the stored comment
     * count in place, e.g. 2 becomes 3, and returns it.
     */
    private fun incrementCommentCount(): Int? {
        var commentCount: Int? = null
        actPart?.part?.counters?.let { counters ->
            val currentCommentCount = counters.commentCount
            commentCount = currentCommentCount.plus(1)
            counters.commentCount = commentCount!!
        }
        return commentCount
    }

    private fun findLabelsAtSecond(value: Long): List<Label> {
        // Matching truncates to whole seconds, so labels at 12,000 ms and 12,999 ms both match a
        // query of 12,400 ms.
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(value)
        val matchingLabels: MutableList<Label> = ArrayList()
        for (label in labels) {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(label.time)
            if (seconds == totalSeconds) {
                matchingLabels.add(label)
            }
        }
        return matchingLabels
    }

    private fun updatePassedTime() {
        val passed = playbackClock.elapsed
        viewState.setPassed(passed)
        // For example, 30,000 ms elapsed of a 120,000 ms duration sets the progress to 0.25.
        viewState.setSeekProgress(passed.toFloat() / duration)
    }

    fun release() {
        actInteractor.release()
    }

    fun onSeekToSecond(index: Int) {
        // For example, index 45 gives 45,000 ms; with a 180,000 ms duration the fraction is 0.25,
        // and seekToPosition turns it back into 45,000 ms before play resumes.
        val delta = TimeUnit.SECONDS.toMillis(index.toLong())
        playbackClock.elapsed = delta
        playbackClock.reset()
        updatePassedTime()
        seekToFraction(delta.toFloat() / duration)
        viewState.play()
    }

    private fun seekToPosition(value: Float) {
        // toLong truncates, so a fraction of 0.333 over 10,000 ms seeks to 3,330 ms.
        val target = (duration * value).toLong()

        playbackClock.elapsed = target
        updatePassedTime()
        viewState.seekTo(target, true)
    }

    /**
     * Only updates the clock and the displayed time; no seek is sent to the player.
     */
    fun onSeekTo(position: Long) {
        playbackClock.elapsed = position
        updatePassedTime()
    }

    private fun incrementPlayCount(): Int {
        val part = actPart?.part
        // Without a part the count lives on the talk's fireAuthorsCount, otherwise on the part's
        // playCount; it grows only when ensureEmptyLabelList added a placeholder, so a count of 7
        // becomes 8 on the first call and stays 8 afterwards.
        val viewCount = if (part == null) {
            val talk = actInfo!!.details.talk
            var viewCount = talk.fireAuthorsCount
            if (ensureEmptyLabelList()) {
                viewCount++
            }
            talk.fireAuthorsCount = viewCount
            viewCount
        } else {
            val counters = part.counters
            var viewCount = counters.playCount
            if (ensureEmptyLabelList()) {
                viewCount++
            }
            counters.playCount = viewCount
            viewCount
        }
        return viewCount
    }

    private fun applyFiregramInfo(
        samples: List<Sample>,
        info: FiregramInfo
    ) {
        val sceneStarts = info.sceneStartTimes
        // Scenes are mapped with the duration known at this moment.
        val scenes: List<Scene> = SceneMapper.map(info.scenes, duration)
        val primaryLabels = info.primaryLabels
        val firegramLabels: List<Label> = primaryLabels.map { item ->
            toLabel(
                item,
                samples,
                true
            )
        }
        val secondaryLabels = info.secondaryLabels
        val secondaryList: List<Label> = secondaryLabels.map { item ->
            toLabel(
                item,
                samples,
                false
            )
        }
        val combined: List<Label> = firegramLabels + secondaryList
        // Primary labels come first, then secondary; any label added before this point is dropped.
        labels = combined.toMutableList()
        viewState.updateTimeFormat(duration)
        viewState.onSceneDataLoaded(sceneStarts, scenes, labels)
    }

    fun onMuteChanged(mute: Boolean) {
        viewState.setMuted(mute)
        // Re-seeks to the clock's elapsed time after the mute change.
        viewState.seekTo(playbackClock.elapsed, true)
    }

    private fun updateCounters() {
        // nextSequenceNumber runs first and needs act info; when the part has counters, the new
        // comment count replaces the sequence, e.g. firesCount 4 and commentCount 9 give a
        // sequence of 10.
        var sequence = nextSequenceNumber()
        val commentCount = incrementCommentCount()
        val viewCount = incrementPlayCount()
        if (commentCount != null) {
            sequence = commentCount
        }
        val author = actInfo?.details?.talk
        // The view count is written to the talk's fireAuthorsCount even when it came from the
        // part's playCount.
        author?.fireAuthorsCount = viewCount
        viewState.setVideoSize(sequence, viewCount)
    }

    private fun subscribePlayPauseActions() {
        val disposable = actInteractor
            .getPlayPauseVideoAction()
            .subscribe(this::handlePlayPauseAction) { Timber.e(it) }
        disposable.addDisposable()
    }

    private fun onActInfoObtained(actInfo: ActInfo) {
        this.actInfo = actInfo
        val video = actInfo.videoInfo
        // The video type is sent to the view before the part check, so it is reported even when no
        // part exists.
        video?.let {
            viewState.onVideoTypeChanged(it.type)
        }
        if (actPart == null) {
            return
        }
        val part = actPart.part

        if (video == null) {
            router.exit()
            showError(R.string.video_cannot_be_played)
            return
        }

        val url = video.url
        val type = video.type
        // The branches are tried in order: Wowza by type, Vimeo by URL or type, YouTube by URL or
        // type, then a Google Drive URL substring; anything else exits with a toast.
        if (type == VideoInfo.Type.VIDEO_WOWZA || type == VideoInfo.Type.STREAM_WOWZA) {
            val disposable = api
                .getStreamFile(video.id)
                .subscribe(
                    { onStreamFileLoaded(video, this, actInfo, part, it) }
                ) { onStreamError(this, it) }
            disposable.addDisposable()
        } else if (VimeoUrls.isVimeo(url) || type == VideoInfo.Type.VIDEO_VIMEO) {
            val request = actInteractor
                .getVimeoVideoSamples(actInfo)
                .subscribe(
                    { onVimeoSamplesLoaded(video, this, actInfo, part, it) }
                ) { onVimeoError(this, it) }
            request.addDisposable()
        } else if (YoutubeUrls.isYoutube(url) || type == VideoInfo.Type.VIDEO_YOUTUBE) {
            viewState.setActInfo(actInfo, part, video)
            viewState.play()
        } else if (url.contains("drive.google")) {
            // A Drive URL has its type rewritten on the shared VideoInfo before the view receives
            // it.
            video.type = VideoInfo.Type.GOOGLE_DISC
            viewState.setActInfo(actInfo, part, video)
            viewState.play()
        } else {
            router.exit()
            showError(R.string.video_cannot_be_played)
        }
    }

    private fun onVimeoSamplesLoaded(
        videoInfo: VideoInfo,
        presenter: ActPresenter,
        act: ActInfo,
        part: Part?,
        samples: List<Sample>
    ) {
        // The samples are stored on the video info before the view gets it, so the view sees them
        // together.
        videoInfo.videoSamples = samples
        presenter.viewState.setActInfo(act, part, videoInfo)
        presenter.viewState.play()
    }

    private fun onVimeoError(presenter: ActPresenter, throwable: Throwable) {
        Timber.e(throwable)
        presenter.showError(R.string.act_cannot_be_loaded)
        presenter.router.exit()
    }

    private fun onStreamFileLoaded(
        video: VideoInfo,
        presenter: ActPresenter,
        act: ActInfo,
        part: Part?,
        response: StreamUrlResponse
    ) {
        // The stream file's URL replaces the video's URL before the info goes to the view.
        video.url = response.fileUrl
        presenter.viewState.setActInfo(act, part, video)
    }

    private fun onStreamError(presenter: ActPresenter, throwable: Throwable) {
        Timber.e(throwable)
        presenter.router.exit()
        presenter.showError(R.string.video_cannot_be_played)
    }

    private fun onShareUrlObtained(result: BirthDateItem) {
        shareUrl = result.url
        viewState.updateShareVisibility()
    }

    fun onPlaybackResumed() {
        viewState.seekTo(playbackClock.elapsed, true)
        viewState.resume()
    }

    private fun ensureLabelAtPosition() {
        // Adds a primary label only when no primary label lies in the same whole second as the
        // clock's position.
        if (!hasLabelAt(playbackClock.position)) {
            addLabelAtCurrentPosition()
            viewState.showControls()
        }
    }

    fun onSeekStarted(value: Float) {
        seekToFraction(value)
        // reset leaves elapsed untouched, so the clock keeps the seeked value.
        playbackClock.reset()
    }

    fun onSeekEnded(value: Float) {
        seekToFraction(value)
        playbackClock.reset()
    }

    fun onControlsShown() {
        viewState.setControlsVisible(true)

        if (controlsTimer != null) {
            controlsTimer!!.dispose()
        }

        // Controls hide 3,700 ms after being shown; disposing the earlier timer means only the
        // latest show schedules a hide.
        controlsTimer = Observable
            .timer(3700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onControlsTimerTick(this, it) }
            ) {
                Timber.e(
                    it
                )
            }
        controlsTimer!!.addDisposable()
    }

    fun onStart() {
        if (actPart != null) {
            val disposable = subscribeActInfo()
            disposable.addDisposable()
            val shareUrlSubscription =
                subscribeShareUrl()
            shareUrlSubscription.addDisposable()
            startFiregramSubscription()
            subscribePlayPauseActions()
            val needAuth = subscribeNeedAuth()
            needAuth.addDisposable()
        }
        // Seeking stays disabled until onPlayerDataReceived reports a positive duration.
        viewState.setSeekEnabled(false)
    }

    private fun subscribeActInfo(): Disposable {
        return actInteractor
            .getActInfo()
            .compose(BasePresenter.handleError(viewState))
            .subscribe(
                this::onActInfoObtained
            ) { error ->
                onActInfoError(this, error)
            }
    }

    private fun onActInfoError(presenter: ActPresenter, error: Throwable) {
        presenter.viewState.showOpenVideoErrorMessage()
        Timber.e(error)
        presenter.router.exit()
    }

    private fun subscribeNeedAuth(): Disposable {
        return actInteractor
            .getIsNeedAuth()
            .subscribe(this::handleNeedAuth) { Timber.e(it) }
    }

    fun showControls() {
        viewState.setFullscreenOrientation(true)
    }

    fun hideControlsNow() {
        viewState.setFullscreenOrientation(false)
    }

    private fun onFiregramInfo(info: FiregramInfo) {
        firegramInfo = info
        viewState.publishFiregram(info)
        // Empty emoji lists are filtered out, so labels are built only when at least one sample
        // arrived.
        val disposable = EmojiServiceWrapper(emojiService).getEmoji(100, 0)
            .filter { isNonEmptyList(it) }
            .subscribe(
                { onEmojiListLoaded(this, info, it) },
                { Timber.e(it) }
            )
        disposable.addDisposable()
    }

    private fun isNonEmptyList(it: List<*>): Boolean {
        return it.isNotEmpty()
    }

    fun onPlayerStateChanged(state: VideoPlayerI.PlayerState) {
        if (state === VideoPlayerI.PlayerState.PLAYING) {
            // Only a move into PLAYING starts the 3,700 ms hide timer; repeated PLAYING reports
            // leave the running timer alone.
            if (currentState !== VideoPlayerI.PlayerState.PLAYING) {
                if (controlsTimer != null) {
                    controlsTimer!!.dispose()
                }

                controlsTimer = Observable
                    .timer(3700, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { handlePlayTimerTick(viewState, it) },
                        {
                            Timber.e(
                                it
                            )
                        }
                    )
                controlsTimer!!.addDisposable()
            }
        } else if (currentState === VideoPlayerI.PlayerState.PLAYING) {
            if (controlsTimer != null) {
                controlsTimer!!.dispose()
            }
            controlsTimer = null
            // Leaving PLAYING cancels the hide timer and shows the controls on the main thread.
            AndroidSchedulers.mainThread().scheduleDirect { handlePauseTimerTick(viewState) }
        }
        // Updated last so that every comparison above sees the previous state.
        currentState = state
    }

    private fun navigateToAuth() {
        viewState.pause()
        router.toAuth()
    }

    fun applySelectedQuality() {
        if (qualities.isNotEmpty()) {
            // setQualities always sets selectedQuality together with a non-empty list, which is
            // what makes the force-unwrap hold.
            viewState.requestQuality(selectedQuality!!)
        }
    }

    private fun addLabelAtCurrentPosition() {
        addLabel(playbackClock.elapsed)
    }

    private fun onEmojiListLoaded(
        presenter: ActPresenter,
        fireGramInfo: FiregramInfo,
        samples: List<Sample>
    ) {
        presenter.applyFiregramInfo(samples, fireGramInfo)
    }

    private fun toLabel(
        item: FiregramLabel,
        samples: List<Sample>,
        primary: Boolean
    ): Label {
        val time = item.time
        // Firegram times are in seconds from the act start; for example, time 130 with a part
        // starting at 100 gives 30 s, or 30,000 ms.
        val offset = time - (actPart?.startSeconds ?: 0L)
        val millis = TimeUnit.SECONDS.toMillis(offset)
        val name = item.name
        val sample = findSampleByName(samples, name)
        return Label(millis, primary, sample)
    }

    fun onQualitySelected(position: Int) {
        // position must be a valid index into the current qualities.
        val quality = qualities[position]
        selectedQuality = quality
        viewState.setQualityText(quality)
    }

    fun setQualities(qualityNames: List<String>) {
        // An empty list is ignored and the earlier qualities stay; otherwise the first entry
        // becomes the default.
        if (qualityNames.isNotEmpty()) {
            qualities = qualityNames
            val quality = qualityNames[0]
            selectedQuality = quality
            viewState.setQualityName(quality)
        }
    }

    private fun hasLabelAt(value: Long): Boolean {
        val labels: List<Label> = findLabelsAtSecond(value)
        for (label in labels) {
            if (label.isPrimary) {
                return true
            }
        }
        return false
    }

    private fun addLabel(value: Long): Label {
        // Labels added here are primary and carry no sample.
        val newLabel = Label(value, true)
        labels.add(newLabel)
        viewState.addLabel(newLabel)
        return newLabel
    }

    fun onLabelSelected(label: Label) {
        // For example, a label at 30,000 ms with a 120,000 ms duration gives 0.25, which
        // seekToPosition turns back into 30,000 ms.
        seekToPosition(label.time.toFloat() / duration)
    }

    fun onShareClick() {
        // A null or blank share URL makes the click do nothing; otherwise playback pauses before
        // the URL opens.
        if (shareUrl.isNullOrBlank()) {
            return
        }
        viewState.pause()
        router.openUrl(shareUrl)
    }

    fun onPause() {
        ensureLabelAtPosition()
        viewState.openInBrowser()
    }

    private fun handleNeedAuth(authorizationNeeded: Boolean) {
        if (authorizationNeeded) {
            navigateToAuth()
        }
    }

    private fun showError(text: Int) {
        viewState.showToastRes(text)
    }

    /**
     * The code argument is ignored; seeking is simply disabled.
     */
    fun onLoadingFinished(code: Int) {
        viewState.setSeekEnabled(false)
    }

    fun onPlayerDataReceived(data: PlayerData) {
        // The duration is stored even when it is not positive, but seeking then stays disabled.
        duration = data.duration
        if (data.duration <= 0) {
            viewState.setSeekEnabled(false)
            return
        }

        viewState.bindProgressListeners()
        viewState.updateTimeFormat(duration)
        viewState.setSeekEnabled(true)
    }

    fun onCommentAdded(comment: Comment) {
        // A comment without a time is placed at 0 ms; updateCounters then needs act info to be
        // loaded.
        val time = comment.time ?: 0L
        val label = Label(time, true)
        labels.add(label)
        viewState.addLabel(label)
        updateCounters()
    }

    private fun onControlsTimerTick(
        presenter: ActPresenter,
        time: Long
    ) {
        presenter.viewState.setControlsVisible(false)
    }

    private fun handlePlayTimerTick(
        presenter: AlneNoView,
        time: Long
    ) {
        presenter.setControlsVisible(false)
    }

    private fun handlePauseTimerTick(presenter: AlneNoView) {
        presenter.setControlsVisible(true)
    }

    private fun handlePlayPauseAction(it: AlneNoViewModel.VideoState) {
        if (it === AlneNoViewModel.VideoState.PAUSE) {
            videoPlayingBefore = currentState === VideoPlayerI.PlayerState.PLAYING
            viewState.pause()
        } else if (it === AlneNoViewModel.VideoState.PLAY) {
            if (videoPlayingBefore) {
                viewState.play()
            }
        }
    }

    /**
     * The disposable bookkeeping below delegates to the view, so subscriptions live and die with
     * the view's tracking.
     */
    override fun getDisposables(): Map<String, Disposable> {
        return viewState.getDisposables()
    }

    override fun trackDisposable(disposable: Disposable): Disposable {
        return viewState.trackDisposable(disposable)
    }

    override fun Disposable.addDisposable(): Disposable {
        val disposable = this
        // Inside with(viewState) the call resolves to the view's addDisposable rather than
        // recursing into this override.
        return with(viewState) { disposable.addDisposable() }
    }

    override fun getCompositeDisposable(): CompositeDisposable {
        return viewState.getCompositeDisposable()
    }

    override fun addTaggedDisposable(tag: String, disposable: Disposable): Disposable {
        return viewState.addTaggedDisposable(tag, disposable)
    }

    override fun clearTagged(tag: String) {
        viewState.clearTagged(tag)
    }
}
