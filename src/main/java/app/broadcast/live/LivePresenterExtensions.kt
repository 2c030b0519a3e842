package app.broadcast.live

import app.emoji.CurrentBroadcastProvider
import app.fire.api.ContentService
import app.emoji.EmojiPanelContract
import app.emoji.EmojiPanelPresenter
import app.model.Broadcast
import io.reactivex.Observable
import labels.LabelEvent

fun CurrentBroadcastProvider.observeBroadcast(): Observable<Broadcast> = observeCurrentBroadcast()

fun EmojiPanelPresenter.hideEmojiList() = dismissEmojiPanel()

fun EmojiPanelPresenter.observeListState(): Observable<EmojiPanelContract.EmojiListState> = getEmojiListState()

/** Emits for each comment label sent. */
fun EmojiPanelPresenter.observeLabelUpdates(): Observable<Unit> = observeCommentSent2()

/** The content of the act [actId] (its labels and likes). */
fun ContentService.loadFiregram(actId: Int) = getContent(actId)

/** Emits each label the fire button makes: its comment and its emoji, both null for a plain fire. */
fun EmojiPanelPresenter.observeNewLabels(): Observable<LabelEvent> =
    buttonInteractor.getNewLabelEvents().map { LabelEvent(comment = it.content, emojiTag = it.emojiTag) }
