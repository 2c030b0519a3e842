package app.broadcast.live

import app.emoji.CommentInteractor
import app.emoji.EmojiPanelContract
import app.emoji.KeyboardEvents
import io.reactivex.Observable

/** What the live broadcast screen asks of its presenter, besides the emoji panel and the comment. */
interface BroadcastLiveContract : EmojiPanelContract, KeyboardEvents, CommentInteractor {

    /** Empties the comment, hides the emoji list and closes the keyboard. */
    fun clearScreen()

    fun observeLikesCount(): Observable<Int>

    /** Emits whether the user is signed in; when not, sign-in is opened. */
    fun observeLoginStatus(): Observable<Boolean>

    /** Starts following the current broadcast's likes, once per reload. */
    fun startObserving()

    /** Emits for each plain fire, a label with neither comment nor emoji. */
    fun observeBareLabelEvents(): Observable<Unit>

    /** Emits the name of each emoji sent without a comment. */
    fun observeEmojiNames(): Observable<String>

    fun observeListState(): Observable<EmojiPanelContract.EmojiListState>

    override fun getEmojiListState(): Observable<EmojiPanelContract.EmojiListState> = observeListState()
}
