/*
 * Wraps a single SimpleExoPlayer. play() builds the player on first use from either one URI or a
 * list of video samples, binds it to a PlayerView, routes the controller's play and pause buttons
 * through this class and starts a ProgressTicker. Player errors, state changes, progress ticks and
 * quality lists fan out to the listener sets held in ListenerRegistry. The host must forward its
 * lifecycle through onHostPause and onHostResume: the started flag decides whether play or pause
 * requests reach the player, and the remembered playWhenReady is reapplied on resume. release()
 * frees the player and detaches its view.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import listener.ErrorListener
import listener.ListenerProvider
import listener.ListenerRegistry
import listener.PlayingListener
import listener.ProgressListener
import listener.QualityListener
import listener.StateListener
import media.Media
import media.UriMedia
import media.VideoSourceMedia
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class ExoPlayerDelegate : Player.EventListener, ListenerProvider {

    companion object {
        /**
         * One meter for every delegate instance, handed to the data source factories only when
         * bandwidth estimation is requested.
         */
        private val BANDWIDTH_METER = DefaultBandwidthMeter()
    }

    /**
     * Assigned at the end of play(); release() reads it only inside the block that needs a
     * non-null player, and only play() creates one.
     */
    lateinit var exoPlayerView: PlayerView
        private set

    private val listeners = ListenerRegistry()
    /**
     * Null until the first play() and again after release().
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Replaced together with qualityController each time createPlayer runs.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private var qualityController: QualityController? = null
    /**
     * Desired play state, kept while not started and restored by onHostResume.
     */
    private var playWhenReady: Boolean = false
    /**
     * Last video renderer index found by updateQualities; stays 0 until then and is passed to the
     * quality dialog.
     */
    private var videoRendererIndex: Int = 0
    private var progressTicker: ProgressTicker? = null
    /**
     * True between onHostResume and onHostPause; setPlayWhenReady touches the player only while it
     * is true.
     */
    private var started: Boolean = false

    /**
     * Picks the source type from the extension when one is given, otherwise from the URI itself;
     * for example the extension "m3u8" becomes ".m3u8", which inferContentType maps to TYPE_HLS.
     */
    private fun buildMediaSource(
        context: Context,
        uri: Uri,
        mediaExtension: String,
        interval: Pair<Long, Long>?
    ): MediaSource {
        val type = if (mediaExtension.isBlank()) {
            Util.inferContentType(uri)
        } else {
            Util.inferContentType(".$mediaExtension")
        }
        val dataSourceFactory = createUpstreamFactory(context, true)
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        val mainHandler = Handler()
        val mediaSource: BaseMediaSource = when (type) {
            // DASH and SmoothStreaming load chunks through the metered factory but fetch the
            // manifest through a second factory built without the meter.
            C.TYPE_DASH -> {
                val dashChunkSourceFactory = DefaultDashChunkSource.Factory(dataSourceFactory)
                DashMediaSource(
                    uri,
                    createUpstreamFactory(context, false),
                    dashChunkSourceFactory,
                    mainHandler,
                    null
                )
            }
            C.TYPE_SS -> {
                val ssChunkSourceFactory = DefaultSsChunkSource.Factory(dataSourceFactory)
                SsMediaSource(
                    uri,
                    createUpstreamFactory(context, false),
                    ssChunkSourceFactory,
                    mainHandler,
                    null
                )
            }
            C.TYPE_HLS -> {
                HlsMediaSource(
                    uri,
                    dataSourceFactory,
                    mainHandler,
                    null
                )
            }
            C.TYPE_OTHER -> {
                ExtractorMediaSource(
                    uri,
                    dataSourceFactory,
                    DefaultExtractorsFactory(),
                    mainHandler,
                    null
                )
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }

        // ClippingMediaSource reads the pair as start and end positions in microseconds; with a
        // null interval the whole source plays.
        return if (interval != null) {
            ClippingMediaSource(mediaSource, interval.first, interval.second)
        } else {
            mediaSource
        }
    }

    /**
     * While not started this only records the wish, which onHostResume then applies.
     */
    fun pausePlayback() {
        setPlayWhenReady(false)
    }

    fun resumePlayback() {
        setPlayWhenReady(true)
    }

    /**
     * Position in milliseconds; does nothing before the first play() or after release().
     */
    fun seekTo(
        mSeconds: Long
    ) {
        player?.seekTo(mSeconds)
    }

    fun addErrorListener(
        listener: ErrorListener
    ) {
        listeners.addErrorListener(listener)
    }

    fun addStateListener(
        listener: StateListener
    ) {
        listeners.addStateListener(listener)
    }

    fun addPlayingListener(
        listener: PlayingListener
    ) {
        listeners.addPlayingListener(listener)
    }

    fun removePlayingListener(
        listener: PlayingListener
    ) {
        listeners.removePlayingListener(listener)
    }

    fun addProgressListener(
        listener: ProgressListener
    ) {
        listeners.addProgressListener(listener)
    }

    fun addQualityListener(
        listener: QualityListener
    ) {
        listeners.addQualityListener(listener)
    }

    fun removeProgressListener(
        listener: ProgressListener
    ) {
        listeners.removeProgressListener(listener)
    }

    fun removeStateListener(
        listener: StateListener
    ) {
        listeners.removeStateListener(listener)
    }

    /**
     * Called by the controller visibility listener installed in play().
     */
    fun getVisibilityListeners(): Set<(Int) -> Unit> {
        return listeners.getVisibilityListeners()
    }

    override fun getQualityListeners(): Set<QualityListener> {
        return listeners.getQualityListeners()
    }

    override fun getPlayingListeners(): Set<PlayingListener> {
        return listeners.getPlayingListeners()
    }

    override fun getProgressListeners(): Set<ProgressListener> {
        return listeners.getProgressListeners()
    }

    override fun getErrorListeners(): Set<ErrorListener> {
        return listeners.getErrorListeners()
    }

    override fun getStateListeners(): Set<StateListener> {
        return listeners.getStateListeners()
    }

    /**
     * Null when no player exists; onHostPause forces the player's flag to false.
     */
    fun getPlayingState(): Boolean? {
        return player?.playWhenReady
    }

    /**
     * Clamped at 0, so a missing player or a negative position both read as 0.
     */
    fun getCurrentPosition(): Long {
        return Math.max(player?.contentPosition ?: 0L, 0L)
    }

    fun getDuration(): Long {
        // An unknown length (C.TIME_UNSET) and no player both give 0.
        return Math.max(player?.duration ?: 0L, 0L)
    }


    /**
     * An existing player is reused as is, so a later play() with different media keeps the first
     * media until release() clears the player.
     */
    private fun getOrCreatePlayer(
        media: Media,
        playerView: PlayerView,
        interval: Pair<Long, Long>?
    ): SimpleExoPlayer {
        var nullablePlayer = player
        if (nullablePlayer == null) {
            nullablePlayer = when (media) {
                is UriMedia -> createPlayerFromSource(media, playerView, interval)
                is VideoSourceMedia -> createPlayerFromSources(media, playerView, interval)
                else -> throw RuntimeException("Impossible fail while creating ExoPlayer")
            }
            player = nullablePlayer
        }
        return nullablePlayer
    }

    /**
     * Runs on the main looper on every ProgressTicker tick.
     */
    private fun onProgressChanged(currentPosition: Long, total: Long) {
        for (listener in getProgressListeners()) listener.onProgress(currentPosition, total)
    }

    private fun createPlayerFromSource(
        uriMedia: UriMedia,
        playerView: PlayerView,
        interval: Pair<Long, Long>?
    ): SimpleExoPlayer {
        val context = playerView.context
        val contentUri = Uri.parse(uriMedia.uri)
        return createPlayerWithMedia(context, contentUri, uriMedia.extension, interval)
    }

    private fun createPlayerFromSources(
        videoMedia: VideoSourceMedia,
        playerView: PlayerView,
        interval: Pair<Long, Long>?
    ): SimpleExoPlayer {
        val context = playerView.context
        return createPlayerWithMerged(context, videoMedia.videoSource, videoMedia.extension, interval)
    }

    /**
     * Each call builds a new track selector and QualityController and registers this delegate as
     * the player's listener, which release() removes again.
     */
    private fun createPlayer(context: Context): SimpleExoPlayer {
        val extensionRendererMode: Int = 1
        val factory = DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode)
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(trackSelectionFactory)
        qualityController = QualityController(trackSelector, trackSelectionFactory)
        val newPlayer = ExoPlayerFactory.newSimpleInstance(
            context,
            factory,
            trackSelector
        )
        newPlayer.addListener(this)
        return newPlayer
    }

    private fun createPlayerWithMedia(
        context: Context,
        contentUri: Uri,
        mediaExtension: String,
        interval: Pair<Long, Long>?
    ): SimpleExoPlayer {
        val mediaSource = buildMediaSource(context, contentUri, mediaExtension, interval)

        val player = createPlayer(context)
        player.prepare(mediaSource)
        return player
    }

    /**
     * Every sample whose url parses without an exception becomes its own source with the same
     * extension and clip interval; MergingMediaSource plays them together and exposes all their
     * tracks to the track selector.
     */
    private fun createPlayerWithMerged(
        context: Context,
        videoSample: List<VideoSample>,
        mediaExtension: String,
        interval: Pair<Long, Long>?
    ): SimpleExoPlayer {
        val player = createPlayer(context)

        val videoSources = videoSample
            .filter { it.url.isValidUrl() }
            .map { buildMediaSource(context, it.url.toUri(), mediaExtension, interval) }
            .toTypedArray()

        val mergingMediaSource = MergingMediaSource(*videoSources)
        player.prepare(mergingMediaSource)
        return player
    }

    /**
     * Playing listeners hear about the change only when it is applied to the player.
     */
    private fun setPlayWhenReady(value: Boolean) {
        playWhenReady = value
        if(started) {
            player?.setPlayWhenReady(value)
            for (listener in getPlayingListeners()) listener.onPlayingChanged(value)
        }
    }

    /**
     * With isObtainBandWidth true, both the outer factory and its HTTP factory report to the
     * shared meter; with false, neither does.
     */
    private fun createUpstreamFactory(
        context: Context,
        isObtainBandWidth: Boolean
    ): DataSource.Factory {
        val bandWidth = if (isObtainBandWidth) BANDWIDTH_METER else null
        val httpDataSourceFactory = createHttpDataSourceFactory(context, isObtainBandWidth)
        return DefaultDataSourceFactory(
            context.applicationContext,
            bandWidth,
            httpDataSourceFactory
        )
    }

    private fun createHttpDataSourceFactory(
        context: Context,
        isObtainBandWidth: Boolean
    ): HttpDataSource.Factory {
        val bandwidth = if (isObtainBandWidth) BANDWIDTH_METER else null
        val userAgent = Util.getUserAgent(context, "ExoPlayerDemo")
        // Connect and read timeouts of 8000 ms each; true lets redirects switch between HTTP and
        // HTTPS.
        return DefaultHttpDataSourceFactory(
            userAgent,
            bandwidth,
            8000,
            8000,
            true
        )
    }

    override fun onPlayerError(
        e: ExoPlaybackException
    ) {
        for (listener in getErrorListeners()) listener.onError(e)
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        for (listener in getStateListeners()) listener.onStateChanged(playWhenReady, playbackState)
    }

    /**
     * The player's current flag is saved before forcing a pause, so onHostResume restores what was
     * playing rather than always starting.
     */
    fun onHostPause() {
        started = false
        player?.let {
            this.playWhenReady = it.playWhenReady
            it.setPlayWhenReady(false)
            progressTicker?.stop()
        }
    }

    fun onHostResume() {
        this.started = true
        player?.let {
            it.setPlayWhenReady(playWhenReady)
            progressTicker?.start()
        }
    }

    /**
     * The player, surface, ticker and button handlers are set up first; onHostResume then marks
     * the delegate started so later pause and resume requests reach the player.
     */
    fun play(
        request: Media,
        exoPlayerView: PlayerView,
        interval: Pair<Long, Long>?
    ) {
        val nPlayer = getOrCreatePlayer(request, exoPlayerView, interval)
        nPlayer.clearVideoSurface()
        // The cast throws if the view's surface is not a SurfaceView.
        nPlayer.setVideoSurfaceView(exoPlayerView.videoSurfaceView as SurfaceView)
        // Moves one millisecond past the current position; on a fresh player that is position 1.
        nPlayer.seekTo(nPlayer.currentPosition + 1)
        // The previous ticker is stopped so only one progress loop per delegate keeps polling.
        progressTicker?.stop()
        progressTicker =
                ProgressTicker(nPlayer) { currentPosition, total -> onProgressChanged(currentPosition, total) }
        progressTicker?.start()
        exoPlayerView.setPlayer(nPlayer)
        nPlayer.setPlayWhenReady(true) //Starts on play mode
        this.playWhenReady = true
        // This reapplies true and starts the ticker a second time; start() removes the pending
        // callback first, so a single loop remains.
        onHostResume()
        // The default buttons are rerouted through pausePlayback and resumePlayback so the
        // remembered state and playing listeners stay in step.
        exoPlayerView.findViewById<View>(R.id.exo_pause)?.setOnClickListener {
            pausePlayback()
        }
        exoPlayerView.findViewById<View>(R.id.exo_play)?.setOnClickListener {
            resumePlayback()
        }

        exoPlayerView.setControllerVisibilityListener { visibility -> getVisibilityListeners().forEach { it(visibility) } }

        this.exoPlayerView = exoPlayerView
    }

    /**
     * Collects the heights of all video tracks into distinct, ascending labels, e.g. heights 720,
     * 360 and 1080 give "360p", "720p", "1080p". It returns early before tracks are mapped, and
     * listeners are told only when at least one height is found; the stored group index is never
     * read.
     */
    fun updateQualities() {
        val resolutionSet = hashMapOf<Int, Int>()
        val mappedInfo = trackSelector?.currentMappedTrackInfo ?: return
        for (rendererIndex in 0 until mappedInfo.rendererCount) {
            val trackGroups = mappedInfo.getTrackGroups(rendererIndex)
            if (trackGroups.length > 0 && player?.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                videoRendererIndex = rendererIndex
                for (groupIndex in 0 until trackGroups.length) {
                    val group = trackGroups.get(groupIndex)
                    for (trackIndex in 0 until group.length) {
                        resolutionSet[group.getFormat(trackIndex).height] = groupIndex
                    }
                }
            }
        }

        val qualities = resolutionSet.keys.toList().sorted().map { "${it}p" }

        if (qualities.isNotEmpty()) {
            getQualityListeners().forEach { it.onQualitiesChanged(qualities) }
        }
    }

    /**
     * The ticker is stopped even when no player exists, and the view is removed from its parent
     * only when one does.
     */
    fun release() {
        player?.let {
            it.removeListener(this)
            it.release()
            val playerViewToRemove = exoPlayerView
            (playerViewToRemove.parent as? ViewGroup)?.removeView(playerViewToRemove)
        }
        player = null
        progressTicker?.stop()
    }

    fun showQualityDialog(
        activity: Activity,
        qualitySelectionListener: QualityController.QualitySelectionListener,
        selectedItem: String
    ) {
        // The title is passed as an empty string, and the selection listener is set after the
        // dialog is shown.
        qualityController?.showDialog(activity, "", trackSelector?.currentMappedTrackInfo, videoRendererIndex, selectedItem)
        qualityController?.setQualitySelectionListener(qualitySelectionListener)
    }

    /**
     * Member extensions, usable only inside this class.
     */
    fun String.toUri(): Uri {
        return Uri.parse(this)
    }

    fun String.toUriOrNull(): Uri? {
        return try {
            this.toUri()
        } catch (ex: Exception) {
            null
        }
    }

    fun String.isValidUrl(): Boolean {
        return this.toUriOrNull() != null
    }

}
