/*
 * Tracks a broadcast's like count and forwards emoji-panel and comment actions to an internal
 * EmojiPanelPresenter. In init it counts label events as likes, routes to the ACT screen when the
 * broadcast status becomes FINISHED, and arms needsSubscription. startObserving consumes that flag
 * to load the like count once, and a reload from the interactor re-arms it. Likes go out through a
 * PublishSubject, so observers see only counts emitted after they subscribe. Comment text typed by
 * a logged-out user is cleared and redirects to authorization.
 */
package app.broadcast.live

import logging.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable

import navigation.Router

import app.fire.api.ContentService
import app.fire.api.CommentService
import app.fire.api.EmojiService

import app.emoji.CurrentBroadcastProvider
import app.emoji.EmojiPanelContract
import app.emoji.EmojiPanelPresenter
import app.emoji.KeyboardEvents
import app.emoji.CommentInteractor

import app.time.TimeProvider
import user.UserManager
import status.BroadcastStatusProvider
import repository.EmojiRepository
import interactor.BroadcastScreenInteractor
import entities.Broadcast
import app.data.EmojiData
import labels.LabelEvent
import app.event.EventInfo as SelectedEmoji

class BroadcastLivePresenter(
        private val currentBroadcastProvider: CurrentBroadcastProvider,
        labelService: CommentService,
        private val firegramService: ContentService,
        timeProvider: TimeProvider,
        emojiService: EmojiService,
        private val router: Router,
        private val userManager: UserManager,
        broadcastStatusProvider: BroadcastStatusProvider,
        private val emojiRepository: EmojiRepository,
        private val broadcastScreenInteractor: BroadcastScreenInteractor
) : BroadcastLiveContract, KeyboardEvents, EmojiPanelContract, CommentInteractor {

    /**
     * Local count: replaced by the loaded like total and bumped by label events.
     */
    private var likesCount = 0

    /**
     * Emits new counts to current subscribers only, with no replay.
     */
    private val likesCountSubject = PublishSubject.create<Int>()

    /**
     * A separate instance from the EmojiPanelPresenter the fragment builds, though both receive
     * the same services.
     */
    private val labelController = EmojiPanelPresenter(labelService, timeProvider, emojiService, currentBroadcastProvider)

    /**
     * Keyed by emoji tag; this class never removes entries.
     */
    private val emojiNameCache = HashMap<String, Observable<String>>()

    /**
     * Kept so that subscribing again disposes the previous chain.
     */
    private var broadcastDisposable: Disposable? = null

    private var needsSubscription = false

    init {
        // Each label update or new label counts as one more like
        Observable.merge(observeLabelUpdates(), observeNewLabels()).subscribe({
            incrementLikes()
        }, Logger::logError)

        broadcastStatusProvider.observeStatus().filter {
            it == Broadcast.Status.FINISHED
        }.subscribe({
            router.newRootScreen(ACT_TAG)
        }, Logger::logError)

        // Together with the flag set below, this makes the first startObserving call load the
        // count.
        subscribeToBroadcastEvents()

        needsSubscription = true
    }

    private fun incrementLikes() {
        // Pre-increment, so a count of 4 emits 5.
        likesCountSubject.onNext(++likesCount)
    }

    private fun subscribeToBroadcastEvents() {
        // A reload re-arms the flag, so the next startObserving subscribes again.
        broadcastScreenInteractor.observeReload().subscribe({
            markSubscriptionReady()
        }, Logger::logError)


        // Every label update also notifies the interactor, in addition to incrementing likes in
        // init.
        observeLabelUpdates().subscribe({
            resetInteractor()
        }, Logger::logError)
    }

    private fun markSubscriptionReady() {
        needsSubscription = true
    }

    private fun resetInteractor() {
        broadcastScreenInteractor.onLabelsUpdated()
    }

    private fun subscribeToCurrentBroadcast() {
        broadcastDisposable?.dispose()
        // Each emitted broadcast loads its firegram by id and takes the size of its likes list; 12
        // likes sets the count to 12, discarding any local increments.
        broadcastDisposable = currentBroadcastProvider.observeBroadcast().flatMapSingle {
            firegramService.loadFiregram(it.id)
        }.map {
            it.likes.size
        }.subscribe({
            updateLikesCount(it)
        }, Logger::logError)
    }

    private fun updateLikesCount(count: Int) {
        likesCount = count
        likesCountSubject.onNext(likesCount)
    }

    override fun clearScreen() {
        broadcastScreenInteractor.clear()

        // Goes through the login check; for a logged-out user the empty string is simply ignored.
        setComment("")

        hideEmojiList()

        requestKeyboardClose()
    }

    override fun observeLikesCount(): Observable<Int> {
        // hide() stops callers from casting back to the subject and pushing values.
        return likesCountSubject.hide()
    }

    override fun setComment(comment: CharSequence) {
        // Logged-out users can keep an empty comment, but any text is cleared and opens
        // authorization, so clearing the comment does not trigger navigation.
        if (userManager.isUserLoggedIn) {
            labelController.setComment(comment)
        } else {
            if (comment.isNotEmpty()) {
                labelController.setComment("")
                router.navigateTo(AUTHORIZATION_TAG)
            }
        }
    }

    override fun observeLoginStatus(): Observable<Boolean> {
        // The login state is captured when this method is called; each subscriber gets that value,
        // and false opens authorization.
        return Observable.just(userManager.isUserLoggedIn).doOnNext {
            navigateToAuthorization(it)
        }
    }

    override fun startObserving() {
        // Clearing the flag first means repeated calls subscribe only once until a reload re-arms
        // it.
        if (needsSubscription) {
            needsSubscription = false
            subscribeToCurrentBroadcast()
        }
    }

    override fun observeEmojiList(): Observable<List<EmojiData>> {
        return labelController.observeEmojiList()
    }

    fun hideEmojiList() {
        labelController.hideEmojiList()
    }

    fun observeNewLabels(): Observable<LabelEvent> {
        return labelController.observeNewLabels()
    }

    override fun observeBareLabelEvents(): Observable<Unit> {
        // Bare events have neither a comment nor an emoji tag.
        return observeNewLabels().filter { it.comment == null }.filter { it.emojiTag == null }.map { Unit }
    }

    override fun observeEmojiNames(): Observable<String> {
        // The preceding filter leaves only events with a tag, which is then resolved to a display
        // name.
        return observeNewLabels().filter { it.comment == null }.filter { it.emojiTag != null }.flatMap {
            getEmojiName(it.emojiTag!!)
        }
    }

    override fun observeValid(): Observable<Boolean> {
        return labelController.observeValid()
    }

    fun observeLabelUpdates(): Observable<Unit> {
        return labelController.observeLabelUpdates()
    }

    override fun observeEmojiStates(): Observable<EmojiPanelContract.EmojiStateParam> {
        return labelController.observeEmojiStates()
    }

    override fun selectEmoji(emojiData: EmojiData) {
        labelController.selectEmoji(emojiData)
    }

    override fun markEmoji(emojiData: EmojiData, selected: Boolean) {
        labelController.markEmoji(emojiData, selected)
    }

    override fun observeButtonState(): Observable<EmojiPanelContract.EmojiButtonState> {
        return labelController.observeButtonState()
    }

    override fun observeKeyboardClose(): Observable<Unit> {
        return labelController.observeKeyboardClose()
    }

    override fun observeSelectedEmoji(): Observable<SelectedEmoji> {
        return labelController.observeSelectedEmoji()
    }

    override fun observeEmojiVisible(): Observable<Boolean> {
        return labelController.observeEmojiVisible()
    }

    override fun observeCommentSent(): Observable<Unit> {
        return labelController.observeCommentSent()
    }

    override fun observeListState(): Observable<EmojiPanelContract.EmojiListState> {
        return labelController.observeListState()
    }

    override fun reset() {
        labelController.reset()
    }

    override fun resetEmojiPanel() {
        labelController.resetEmojiPanel()
    }

    override fun close() {
        labelController.close()
    }

    override fun requestKeyboardClose() {
        labelController.requestKeyboardClose()
    }

    override fun send() {
        labelController.send()
    }

    private fun getEmojiName(emojiTag: String): Observable<String> {
        var cachedValue = emojiNameCache[emojiTag]

        if (cachedValue == null) {
            // Flattens the list, matches on machineName and falls back to the tag when name is
            // null. replay(1).autoConnect starts the load on the first subscriber and hands the
            // cached name to later ones; with no match, the stream completes without a name.
            cachedValue = emojiRepository.getEmojiList().flatMap {
                Observable.fromIterable(it)
            }.filter {
                it.machineName == emojiTag
            }.map {
                it.name ?: emojiTag
            }.replay(1).autoConnect()

            emojiNameCache[emojiTag] = cachedValue
        }

        return cachedValue
    }

    private fun navigateToAuthorization(isLoggedIn: Boolean) {
        // Navigates only when the user is not logged in.
        if (isLoggedIn.not()) router.navigateTo(AUTHORIZATION_TAG)
    }

    private companion object {
        const val AUTHORIZATION_TAG = "AUTHORIZATION"
        const val ACT_TAG = "ACT"
    }
}
