/*
 * Drives a button through IDLE, PUSHED, SELECT_EMOJI, CLICKED and DISABLED and derives from it
 * whether an emoji list is hidden, showing or marked. reset() sets PUSHED, records the press time
 * and moves to SELECT_EMOJI after a delay; close() cancels that delay and, if the state was
 * neither IDLE nor SELECT_EMOJI, submits a label stamped with the press time. Selecting and then
 * marking an emoji submits a label carrying that emoji. setVisible runs the cooldown that returns
 * the button to IDLE. The emoji list starts as placeholders and is observed as its five
 * lowest-weight entries.
 */
package app.emoji

import orientation.DisplayConfig
import app.core.AppContainer
import app.data.EmojiData
import app.emoji.EmojiPanelContract.EmojiListState.HIDDEN
import app.emoji.EmojiPanelContract.EmojiListState.MARKED
import app.emoji.EmojiPanelContract.EmojiListState.SHOWING
import app.event.EventInfo
import app.fire.api.CommentService
import app.fire.api.EmojiRepository
import app.fire.api.EmojiService
import app.request.LabelRequest as CreateLabelRequest
import app.model.Label as LabelResult
import app.res.R
import app.time.TimeProvider
import storage.FileStorage
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class FireButtonPresenter(
    private val labelService: CommentService,
    private val timeProvider: TimeProvider,
    emojiService: EmojiService,
    currentBroadcastProvider: CurrentBroadcastProvider
) : EmojiPanelContract {

    /**
     * Starts IDLE; its current value is read synchronously by restoreButtonState.
     */
    private val buttonStateSubject = BehaviorSubject.createDefault(EmojiPanelContract.EmojiButtonState.IDLE)
    /**
     * Pending switch to SELECT_EMOJI scheduled by reset(); close() disposes it, so an early close
     * keeps the button from reaching SELECT_EMOJI.
     */
    private var selectEmojiTimer: Disposable? = null
    private val currentEventSubject = BehaviorSubject.create<EventInfo>()
    private val emojiStateSubject = PublishSubject.create<EmojiPanelContract.EmojiStateParam>()
    private val newLabelSubject = PublishSubject.create<CreateLabelRequest>()
    /**
     * Holds placeholder entries until the repository returns a non-empty list; each new observer
     * gets the latest list.
     */
    private val emojiListSubject = BehaviorSubject.createDefault(createDefaultEmojiList())
    private val selectedEmojis = hashMapOf<String, EmojiPanelContract.EmojiTagState>()

    /**
     * Handle of the running setVisible chain; setVisible and reset dispose it so a new press
     * cancels a pending return to IDLE.
     */
    private var pushedResetTimer: Disposable? = null
    private var broadcastId: Int? = null
    /**
     * Set by reset(), read without clearing by sendEmoji, and taken and cleared by close().
     */
    private var pressTime: Long? = null

    init {
        // broadcastId is written in doOnNext, so the field is already updated when the matching
        // event info is published.
        currentBroadcastProvider.observeCurrentBroadcast()
            .doOnNext { broadcastId = it.broadcastId }
            .map { EventInfo(it.broadcastId, it.info.time) }
            .subscribe({ currentEventSubject.onNext(it) }, Timber::e)
        // Empty results are dropped, so the placeholder list stays in place.
        EmojiRepository(emojiService)
            .getEmojis(100, 0)
            .filter { it.isNotEmpty() }
            .subscribe({ emojiListSubject.onNext(it) }, Timber::e)
    }

    fun getNewLabelEvents(): Observable<CreateLabelRequest> {
        return newLabelSubject.hide()
    }

    /**
     * newLabelSubject is told of the request before submission; the returned Single runs on the io
     * scheduler once subscribed.
     */
    private fun createLabel(request: CreateLabelRequest): Single<LabelResult> {
        newLabelSubject.onNext(request)
        return labelService.submitComment(request).subscribeOn(Schedulers.io())
    }

    /**
     * Requires broadcastId to be set; close() filters on it before calling this.
     */
    private fun createLabelRequest(time: Long): CreateLabelRequest {
        // attaches the default emoji only when the config allows it
        return if (DisplayConfig.isEnabled) {
            val emojiData = EmojiRepository.createEmojiDataFrom(EmojiRepository.DEFAULT_REPLACER)
            CreateLabelRequest.create(broadcastId!!, time, emojiData)
        } else {
            CreateLabelRequest.create(broadcastId!!, time)
        }
    }

    /**
     * Builds emojiCount placeholders with ids test0, test1 and so on, using the own-label icon for
     * even indexes and the foreign one for odd.
     */
    private fun createDefaultEmojiList(): List<EmojiData> {
        return (0 until EmojiPanelContract.Constants.emojiCount).map {
            val icRes = if (it % 2 == 0) R.drawable.ic_user_label_mine else R.drawable.ic_user_label_foreign
            val uri = FileStorage.getIconUri(AppContainer.getInstance().getContext(), icRes)
            EmojiData("test$it", null, it, uri)
        }
    }

    /**
     * Cancels any previous run, turns PUSHED into CLICKED, then ends in IDLE. With true the button
     * is DISABLED for three seconds first, so PUSHED becomes CLICKED, DISABLED and, three seconds
     * later, IDLE; with false it goes to IDLE at once.
     */
    fun setVisible(isVisible: Boolean) {
        pushedResetTimer?.dispose()
        Single.just(EmojiPanelContract.EmojiButtonState.CLICKED)
            .subscribeOn(Schedulers.computation())
            .doOnSuccess { restoreButtonState(it) }
            .flatMap { pressDelayed(isVisible, it) }
            .subscribe { buttonStateSubject.onNext(it) }
            .also { pushedResetTimer = it }
    }

    fun hide() {
        setVisible(false)
    }

    /**
     * PUSHED is ignored, SELECT_EMOJI maps to SHOWING and every other state to HIDDEN; scan merges
     * each value with the previous result, so SELECT_EMOJI, PUSHED, SELECT_EMOJI yields SHOWING
     * then MARKED. A MARKED result can add a later SHOWING through markedListState, and flatMap
     * lets those delayed emissions overlap.
     */
    override fun getEmojiListState() =
        observeButtonState()
            .filter { it -> it != EmojiPanelContract.EmojiButtonState.PUSHED }
            .map { toListState(it) }
            .scan(::mergeListState)
            .map { markedListState(it) }
            .flatMap { asObservable(it) }
            .distinctUntilChanged()


    // showing the list again while it is shown marks it
    private fun mergeListState(a: EmojiPanelContract.EmojiListState, b: EmojiPanelContract.EmojiListState): EmojiPanelContract.EmojiListState {
        // The accumulator stays MARKED across further SHOWING values and only a HIDDEN clears it,
        // because scan keeps this result rather than the output of markedListState.
        return if (b == SHOWING && (b == a || a == MARKED)) MARKED else b
    }

    private fun asObservable(it: Observable<EmojiPanelContract.EmojiListState>): ObservableSource<EmojiPanelContract.EmojiListState> {
        return it
    }

    // a marked list returns to SHOWING when the button state does not change during the animation
    private fun markedListState(it: EmojiPanelContract.EmojiListState): Observable<EmojiPanelContract.EmojiListState> {
        // skip(1) drops the replayed current state; the first buffer of animationTimeMs collects
        // any changes in that window, and only an empty buffer adds SHOWING after MARKED.
        return if (it == MARKED)
            Observable.merge(
                Observable.just(MARKED),
                observeButtonState()
                    .skip(1)
                    .buffer(EmojiPanelContract.Constants.animationTimeMs, TimeUnit.MILLISECONDS)
                    .first(listOf())
                    .filter(List<EmojiPanelContract.EmojiButtonState>::isEmpty)
                    .map { SHOWING }
                    .toObservable()
            )
        else
            Observable.just(it)
    }

    private fun toListState(it: EmojiPanelContract.EmojiButtonState): EmojiPanelContract.EmojiListState {
        // CLICKED, DISABLED and IDLE all map to HIDDEN.
        return if (it == EmojiPanelContract.EmojiButtonState.SELECT_EMOJI) SHOWING else HIDDEN
    }


    override fun observeEmojiList(): Observable<List<EmojiData>> {
        return emojiListObservable().flatMapSingle { sortTopEmojis(it) }
    }

    /**
     * Repeated onNext of the same state is not re-emitted, and each new subscriber first gets the
     * current state.
     */
    override fun observeButtonState(): Observable<EmojiPanelContract.EmojiButtonState> {
        return buttonStateSubject.distinctUntilChanged()
    }

    /**
     * Marking acts only on an emoji currently SELECTED: it publishes CLICKED, sends it and stores
     * CLICKED, so a second mark does nothing. Unmarking always publishes and stores UNSELECTED.
     */
    override fun markEmoji(emojiData: EmojiData, isMarked: Boolean) {
        val id = emojiData.id
        if (isMarked) {
            if (selectedEmojis[id] == EmojiPanelContract.EmojiTagState.SELECTED) {
                val state = EmojiPanelContract.EmojiTagState.CLICKED
                emojiStateSubject.onNext(EmojiPanelContract.EmojiStateParam(id, state))
                sendEmoji(emojiData)
                selectedEmojis[id] = state
            }
        } else {
            val state = EmojiPanelContract.EmojiTagState.UNSELECTED
            emojiStateSubject.onNext(EmojiPanelContract.EmojiStateParam(id, state))
            selectedEmojis[id] = state
        }
    }

    override fun observeSelectedEmoji(): Observable<EventInfo> {
        return currentEventSubject.hide()
    }

    /**
     * Reads the button state once and starts the three-second cooldown either way; a label is
     * submitted only if the state read was SELECT_EMOJI and a broadcast is known, stamped with the
     * press time or, without one, the current time. Failures retry every ten seconds with no
     * limit.
     */
    private fun sendEmoji(emojiData: EmojiData) {
        observeButtonState()
            .firstElement()
            .subscribeOn(Schedulers.computation())
            .doOnSuccess { setVisible(true) }
            .filter { it == EmojiPanelContract.EmojiButtonState.SELECT_EMOJI }
            .filter { broadcastId != null }
            .map { pressTime ?: timeProvider.now() }
            .flatMap { time ->
                createLabel(CreateLabelRequest.create(broadcastId!!, time, emojiData))
                    // retry 10 seconds after every failure
                    .retryWhen { errors ->
                        errors.flatMapSingle { Single.just(1).delay(10, TimeUnit.SECONDS) }
                    }.toMaybe()
            }
            .subscribe({ ignoreResult(it) }, Timber::e)
    }

    private fun emojiListObservable(): Observable<List<EmojiData>> {
        return emojiListSubject.hide()
    }


    private fun ignoreResult(it: LabelResult) {
    }

    /**
     * Cancels a pending cooldown before marking the press, so its delayed IDLE cannot overwrite
     * PUSHED.
     */
    override fun reset() {
        pushedResetTimer?.dispose()
        buttonStateSubject.onNext(EmojiPanelContract.EmojiButtonState.PUSHED)
        pressTime = timeProvider.now()
        selectEmojiTimer =
            Single.just(EmojiPanelContract.EmojiButtonState.SELECT_EMOJI)
                .delay(EmojiPanelContract.Constants.selectEmojiDelayMs, TimeUnit.MILLISECONDS)
                .subscribe({ buttonStateSubject.onNext(it) }, Timber::e)
    }

    override fun observeEmojiStates(): Observable<EmojiPanelContract.EmojiStateParam> {
        return emojiStateSubject.hide()
    }

    override fun close() {
        selectEmojiTimer?.dispose()
        // Captured now because the chain below runs on another scheduler while pressTime is
        // cleared at the end of this method.
        val pressedAt = pressTime
        // Submits a label only if the state read was neither IDLE nor SELECT_EMOJI, for example
        // when close() comes before the reset() timer fires; after a successful submission the
        // button is set DISABLED.
        observeButtonState()
            .firstElement()
            .subscribeOn(Schedulers.computation())
            .filter { it != EmojiPanelContract.EmojiButtonState.IDLE }
            .filter { it != EmojiPanelContract.EmojiButtonState.SELECT_EMOJI }
            .filter { broadcastId != null }
            .doOnSuccess { setVisible(true) }
            .map { pressedAt ?: timeProvider.now() }
            .flatMap { time ->
                createLabel(createLabelRequest(time))
                    .doOnSuccess { buttonStateSubject.onNext(EmojiPanelContract.EmojiButtonState.DISABLED) }
                    .toMaybe()
            }
            .subscribe({ ignoreResult(it) }, Timber::e)
        pressTime = null
    }

    /**
     * Stores SELECTED, the state markEmoji requires before it will send.
     */
    override fun selectEmoji(emojiData: EmojiData) {
        val id = emojiData.id
        val state = EmojiPanelContract.EmojiTagState.SELECTED
        emojiStateSubject.onNext(EmojiPanelContract.EmojiStateParam(id, state))
        selectedEmojis[id] = state
    }

    private fun restoreButtonState(it: EmojiPanelContract.EmojiButtonState) {
        // Only PUSHED is replaced; any other state, such as SELECT_EMOJI, is kept.
        if (buttonStateSubject.value == EmojiPanelContract.EmojiButtonState.PUSHED) {
            buttonStateSubject.onNext(it)
        }
    }


    private fun pressDelayed(
        isVisible: Boolean,
        it: EmojiPanelContract.EmojiButtonState
    ): Single<EmojiPanelContract.EmojiButtonState> {
        // DISABLED is emitted on the main thread, then after three seconds IDLE is delivered on
        // the main thread.
        return if (isVisible) {
            Single.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { buttonStateSubject.onNext(EmojiPanelContract.EmojiButtonState.DISABLED) }
                .observeOn(Schedulers.computation())
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { EmojiPanelContract.EmojiButtonState.IDLE }
        } else {
            Single.just(EmojiPanelContract.EmojiButtonState.IDLE)
        }
    }

    /**
     * Sorts ascending by weight and keeps the first five: weights 7, 2, 9, 1, 5, 3 give 1, 2, 3,
     * 5, 7.
     */
    private fun sortTopEmojis(list: List<EmojiData>) =
        Observable.fromIterable(list)
            .sorted { o1: EmojiData, o2: EmojiData ->
                o1.weight - o2.weight
            }
            .take(5)
            .toList()

}
