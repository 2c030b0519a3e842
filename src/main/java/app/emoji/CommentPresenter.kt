/*
 * Keeps one comment's text in a subject that starts empty, cutting each input to
 * Defaults.maxLength, and reports whether the trimmed text is non-empty. The init block records
 * when the text became non-empty and follows the current broadcast id. send() goes ahead only when
 * both are known: it reads the text once, clears it, signals observeCommentSent and submits a
 * label request built from the text, that id and the start time.
 */
package app.emoji

import app.data.EmojiData
import app.fire.api.CommentService
import app.request.LabelRequest as CreateLabelRequest
import app.time.TimeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CommentPresenter(
        private val timeProvider: TimeProvider,
        private val labelService: CommentService,
        currentBroadcastProvider: CurrentBroadcastProvider
) : CommentInteractor {
    private val commentSubject = BehaviorSubject.createDefault<CharSequence>("")
    private val newLabels = PublishSubject.create<EmojiPanelContract.EmojiStateParam>()
    private val selectedEmojis = hashMapOf<String, EmojiPanelContract.EmojiTagState>()
    private val commentSentSubject = PublishSubject.create<Unit>()
    private val newLabelSubject = BehaviorSubject.create<Unit>()
    /**
     * Null while the comment is empty; set to the current time when the length goes from zero to
     * positive.
     */
    private var sendStartTime: Long? = null
    private var broadcastId: Int? = null

    /**
     * Whitespace-only text such as "  " trims to empty and counts as invalid; distinctUntilChanged
     * emits only when validity flips, and the subject hands each new subscriber the current text
     * first.
     */
    fun isCommentValid(): Observable<Boolean> {
        return commentSubject
                .map { it.trim() }
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
    }

    fun getMaxLength(): Int {
        return CommentInteractor.DEFAULTS.maxLength
    }

    init {
        // remember when the user started typing a non-empty comment
        getCommentLength()
                .map { it > 0 }
                .distinctUntilChanged()
                .subscribe { sendStartTime = if (it) timeProvider.now() else null }
        currentBroadcastProvider.observeCurrentBroadcast()
                .map { it.broadcastId }
                .distinctUntilChanged()
                .subscribe({
                    broadcastId = it
                }, Timber::e)
    }

    fun getNewLabelEvents(): Observable<Unit> {
        return newLabelSubject.hide()
    }

    /**
     * If the broadcast id or the start time is null, nothing is sent and the text stays. Clearing
     * the text makes the length zero, so the init subscription resets sendStartTime to null, but
     * the value captured here is still used for the request.
     */
    private fun sendComment(emojiData: EmojiData?) {
        broadcastId?.let { broadcastId ->
            sendStartTime?.let { sendStartTime ->
                getComment()
                        .firstOrError()
                        .map { it.toString() }
                        .doOnSuccess { setComment("") }
                        .doOnSuccess { commentSentSubject.onNext(Unit) }
                        .map { CreateLabelRequest.create(broadcastId, sendStartTime, emojiData, it) }
                        .subscribe({
                            createLabel(it)
                        }, Timber::e)
            }
        }
    }

    /**
     * Emits on newLabelSubject before submitting; on each failure the submission is resubscribed
     * ten seconds later, with no limit on attempts.
     */
    private fun createLabel(request: CreateLabelRequest) {
        newLabelSubject.onNext(Unit)
        labelService
                .submitComment(request)
                .toObservable()
                // retry 10 seconds after every failure
                .retryWhen { errors -> errors.flatMap { Observable.just(1).delay(10, TimeUnit.SECONDS) } }
                .subscribe({}, Timber::e)
    }

    override fun observeValid(): Observable<Boolean> {
        return isCommentValid()
    }

    override fun setComment(comment: CharSequence) {
        // A 400-character paste is stored as its first 320 characters.
        commentSubject.onNext(comment.take(getMaxLength()))
    }

    override fun observeCommentSent(): Observable<Unit> {
        return commentSentSubject.hide()
    }

    override fun send() {
        sendComment(null)
    }

    fun getComment(): Observable<CharSequence> {
        return commentSubject.hide()
    }

    fun getCommentLength(): Observable<Int> {
        return getComment().map { it.length }
    }

}
