package comment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.emoji.CommentInteractor

/**
 * The comment input of a screen: builds its view on [createView], reports every text change to
 * [onCommentChanged] and a send (the button or the keyboard's send action) to the send listener,
 * then empties the field. [hintRes] 0 gives no hint; [focusOnStart] focuses the field when it is
 * created. The controller outlives the views of [host], so a recreated view gets a new input.
 */
class AppConfig(
    @StringRes private val hintRes: Int,
    private val focusOnStart: Boolean,
    private val host: Fragment,
    private val onCommentChanged: (CharSequence) -> Unit,
    private val config: PrefsHelper = PrefsHelper()
) {

    private var inputView: CommentInputView? = null

    private var sendListener: (() -> Unit)? = null

    fun setOnSendListener(listener: () -> Unit) {
        sendListener = listener
    }

    /** The input of the view built last; null before [createView]. */
    fun getInputView(): CommentInputView? = inputView

    fun createView(context: Context, parent: ViewGroup): View {
        val view = CommentInputView(context)
        view.sendAlwaysEnabled = config.sendButtonEnabled
        view.setMaxLength(CommentInteractor.DEFAULTS.maxLength)
        if (hintRes != 0) view.editText.setHint(hintRes)
        view.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                view.updateSendButton()
                onCommentChanged(s.toString())
            }
        })
        view.sendButton.setOnClickListener { send(view) }
        view.editText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it && view.sendButton.isEnabled) send(view) }
        }
        if (focusOnStart) view.editText.requestFocus()
        inputView = view
        return view
    }

    private fun send(view: CommentInputView) {
        sendListener?.invoke()
        view.editText.text.clear()
    }
}
