package app.broadcast.live

import app.data.EmojiData
import app.emoji.CommentPresenter
import app.emoji.EmojiPanelPresenter
import app.emoji.FireButtonPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import keyboard.KeyboardHelper
import logging.Logger
import navigation.Router

/**
 * Connects [fragment]'s views to [presenter] for live broadcast [broadcastId]: each view the
 * fragment creates is bound to the presenter's streams until it is destroyed, and the fire button,
 * emoji and comment input are handed to the presenter. The fire button, comment and emoji panel
 * presenters are kept for the screen's lifetime beside it.
 */
class BroadcastLiveViewModel(
    private val fragment: BroadcastLiveFragment,
    val broadcastId: Int,
    val fireButtonPresenter: FireButtonPresenter,
    val commentPresenter: CommentPresenter,
    private val presenter: BroadcastLivePresenter,
    val emojiPanelPresenter: EmojiPanelPresenter,
    private val router: Router
) {

    private val viewDisposables = CompositeDisposable()

    private var loginDisposable: Disposable? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            if (owner != null) bindView()
        }
    }

    private fun bindView() {
        viewDisposables.clear()
        onMain(presenter.observeButtonState()) { fragment.setFireState(it) }
        onMain(presenter.observeEmojiList()) { fragment.setEmojiList(it) }
        onMain(presenter.observeListState()) { fragment.setEmojiListState(it) }
        onMain(presenter.observeEmojiStates()) { fragment.updateEmojiState(it.emojiTag, it.state) }
        onMain(presenter.observeLikesCount()) { fragment.setLikesCount(it) }
        onMain(presenter.observeEmojiVisible()) { fragment.setOverlayVisible(it) }
        onMain(presenter.observeBareLabelEvents()) { fragment.showFireSent() }
        onMain(presenter.observeEmojiNames()) { fragment.showEmojiSent(it) }
        onMain(presenter.observeCommentSent()) { fragment.showCommentSent() }
        onMain(presenter.observeKeyboardClose()) { KeyboardHelper.hideKeyboard(fragment.activity) }
        presenter.startObserving()
    }

    private fun <T : Any> onMain(source: Observable<T>, action: (T) -> Unit) {
        viewDisposables.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe({ action(it) }, Logger::logError))
    }

    fun onViewDestroyed() {
        viewDisposables.clear()
        loginDisposable?.dispose()
    }

    fun navigateBack() {
        presenter.clearScreen()
        router.exit()
    }

    /** The fire button was let go. */
    fun onIdleState() {
        presenter.close()
    }

    /** The fire button is held. */
    fun onActiveState() {
        presenter.reset()
    }

    fun onEmojiClick(emojiData: EmojiData) {
        presenter.selectEmoji(emojiData)
    }

    fun onEmojiChecked(emojiData: EmojiData, isChecked: Boolean) {
        presenter.markEmoji(emojiData, isChecked)
    }

    fun setComment(comment: CharSequence) {
        presenter.setComment(comment)
    }

    fun send() {
        presenter.send()
    }

    /** Enables the comment input for a signed-in user; otherwise sign-in is opened. */
    fun checkAuthorization() {
        loginDisposable?.dispose()
        loginDisposable = presenter.observeLoginStatus()
            .subscribe({ fragment.setCommentInputEnabled(it) }, Logger::logError)
    }

    /** Stops showing the broadcast: the view is no longer updated and the screen is cleared. */
    fun stopLiveUpdates() {
        viewDisposables.clear()
        presenter.clearScreen()
    }

    fun resumeLiveUpdates() {
        if (fragment.view != null) bindView()
    }
}
