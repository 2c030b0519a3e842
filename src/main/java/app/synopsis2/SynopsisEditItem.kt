/*
 * Runs a form for creating or editing a synopsis text, with hashtag suggestions. The companion
 * builds a ScreenComponent that holds one "synopsis_edit" list item, and createView reads that
 * item's fields back. createView picks the mode from the entity id, creates a TagSuggester and
 * binds the description field to it. It also subscribes to hashtag events, which open a
 * HashTagDialog whose choice replaces the word before the cursor. save sends a create or edit
 * request through SynopsisManager while toggling `saving`, and on success updates DraftStore,
 * forwards an action and navigates back.
 */
package app.synopsis2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.R
import app.navigation.ActionFactory
import app.component2.Component
import app.component2.ComponentOwner
import app.context.AppContext
import app.databinding.SynopsisEditBinding
import ui.dialog.Dialogs
import app.drafts.DraftStore
import keyboard.KeyboardHelper
import logging.Logger
import app.synopsis.SynopsisManager
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import model.RegionScope
import model.ScreenComponent
import observable.LoadingState
import app.observable.ObservableDescription
import app.response.SynopsisResponse
import app.tags.Tags
import keyboard.KeyboardHelper as KeyboardUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SynopsisEditItem(obj: ComponentModel<*, *>, component: Component) : ComponentOwner(obj, component) {

    /**
     * CREATE posts a new synopsis for a stream; EDIT updates an existing one, identified by its
     * uuid.
     */
    enum class Mode {
        CREATE,
        EDIT
    }

    companion object RequestFactory {
        /**
         * Stores the stream id, start time, length and hint under the keys createView reads back,
         * but sets no entity id and no description.
         */
        fun createSynopsisRequest(streamId: Int, synopsisStartTime: Long, synopsisLength: Long, hint: String): ScreenComponent {
            val entity = ListItemModel(EntityObject().also {
                it.put("STREAM_ID", streamId)
                it.put("SYNOPSIS_START_TIME", synopsisStartTime)
                it.put("SYNOPSIS_LENGTH", synopsisLength)
                it.put("HINT", hint)
                it.type = "synopsis"
            }).also {
                it.type = "synopsis_edit"
            }
            val s = ScreenComponent("content")

            return s.apply {
                addRegion(RegionScope("content").apply {
                    add(entity)
                })
                put("name", AppContext.get().getString(R.string.synopsis_create_title))
            }
        }

        /**
         * Sets the entity id so that createView's `id > 0` check selects EDIT; the uuid is what
         * editSynopsis sends, and the description prefills the text field.
         */
        fun editSynopsisRequest(synopsisId: Int, synopsisUuid: String, title: String, description: String?, synopsisLength: Long?): ScreenComponent {
            val entity = ListItemModel(EntityObject().also {
                it.id = synopsisId
                it.type = "synopsis"
                it.put("title", title)
                it.put("description", description)
                it.put("uuid", synopsisUuid)
                it.put("SYNOPSIS_LENGTH", synopsisLength)
            }).also {
                it.type = "synopsis_edit"
            }
            val s = ScreenComponent("content")

            return s.apply {
                addRegion(RegionScope("content").apply {
                    add(entity)
                })
                put("name", AppContext.get().getString(R.string.synopsis_edit_title))
            }
        }

    }

    /**
     * Assigned in createView; insertText and insertHashTagText dereference it with !!, so both
     * need the view to exist.
     */
    private var binding: SynopsisEditBinding? = null
    private var synopsisStartTime: Long = 0L
    private var synopsisLength: Long = 0L
    private var mode: Mode? = null
    private var streamId: Int = 0

    /**
     * Created by setMode; subscribeHashSymbols dereferences it with !!, so setMode must run first,
     * which createView ensures.
     */
    private var interactor: TagSuggester? = null

    val description = ObservableDescription()
    private val suggestionsVisible = ObservableBoolean()
    /**
     * Set true when a request starts and set back to false by hideProgress from doOnSuccess.
     */
    val saving: ObservableBoolean = LoadingState()

    private val synopsisManager = SynopsisManager.createDefaultManager()

    /**
     * When the suggestions flag is set, it clears the flag and reports busy; otherwise CREATE mode
     * wipes every draft before deferring to the parent.
     */
    override fun isBusy(): Boolean {
        return if (suggestionsVisible.get()) {
            suggestionsVisible.set(false)
            true
        } else {
            if (mode == Mode.CREATE) {
                DraftStore.clearAll()
            }
            super.isBusy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardHelper.hide(activity)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val b = DataBindingUtil.inflate<SynopsisEditBinding>(LayoutInflater.from(ctx), R.layout.component_synopsis_edit, parent, false)
        binding = b
        b.setHandler(this)

        // Read before setMode because CREATE mode passes streamId to TagSuggester.createForStream.
        streamId = entity.getInt("STREAM_ID")
        // An entity id above zero marks an existing synopsis, so the form edits it; any other id
        // means a new one.
        setMode(if (entity.id > 0) Mode.EDIT else Mode.CREATE)

        synopsisStartTime = entity.getLong("SYNOPSIS_START_TIME")
        synopsisLength = entity.getLong("SYNOPSIS_LENGTH")

        // Keeps the observable and the EditText in sync and seeds the field from the entity's
        // "description" key.
        description.bindTo(b.description).set(entity.getString("description"))
        b.description.setHint(entity.getString("HINT"))

        // Text changes from this field feed the suggester's combineLatest, so no suggestions
        // appear until it is bound.
        interactor?.bindTextView(b.description)

        // Registered so the hashtag subscription is disposed along with the component.
        addDisposable(subscribeHashSymbols())
        return b.root
    }

    fun setMode(mode: Mode?) {
        this.mode = mode
        // CREATE loads default tags for the stream; EDIT, and also a null mode, loads them for the
        // synopsis id.
        interactor = when (mode) {
            Mode.CREATE -> TagSuggester.createForStream(this, streamId.toLong())
            else -> TagSuggester.createForSynopsis(this, entity.id.toLong())
        }.apply {
            tags = Tags()
        }
    }

    fun save() {
        KeyboardHelper.hide(activity)

        if (mode == Mode.CREATE) {
            saveNewSynopsis()
        } else {
            saveEditedSynopsis()
        }
    }

    fun saveNewSynopsis() {
        // A blank field falls back to the hint, so accepting the hint without typing still saves
        // it.
        val description = description.get()
                .takeIf { it.isNotBlank() }
                ?: entity.getString("HINT")

        // Strips every leading and trailing char up to ' ', including tabs and newlines; for
        // example "  hi\n" becomes "hi".
        val trimmed = description.trim { it <= ' ' }.toString()
        if (trimmed.isBlank()) {
            showEmptyError()
            return
        }

        saving.set(true)

        // doOnSuccess clears the progress flag before onSaveSuccess runs; the disposable is
        // registered so it ends with the component.
        synopsisManager.createSynopsis(streamId, synopsisStartTime, synopsisLength, trimmed)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    onSaveComplete(this, it)
                }
                .subscribe({ response ->
                    onSaveSuccess(response, trimmed)
                }, { this.onError(it) })
                .also {
                    addDisposable(it)
                }
    }

    private fun onSaveSuccess(response: String, description: String) {
        saveDescription(description)
    }

    private fun onSaveComplete(item: SynopsisEditItem, response: String) {
        item.hideProgress()
    }

    private fun onEditComplete(item: SynopsisEditItem, response: SynopsisResponse) {
        item.hideProgress()
    }

    fun saveEditedSynopsis() {
        // Unlike create, there is no hint fallback here, so a blank field always shows the
        // empty-text dialog.
        val description = description.get()
                .trim { it <= ' ' }
                .toString()

        if (description.isBlank()) {
            showEmptyError()
            return
        }

        saving.set(true)

        // The uuid stored by editSynopsisRequest identifies the synopsis; the result comes back on
        // the main thread.
        synopsisManager.editSynopsis(entity.getString("uuid"), description)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    onEditComplete(this, it)
                }
                .subscribe({ response ->
                    onEditSuccess(response)
                }, { this.onError(it) })
                .also {
                    addDisposable(it)
                }
    }

    private fun onEditSuccess(response: SynopsisResponse) {
        // Keys the draft by the text the form opened with and stores the server's description, or
        // "" when it is null.
        DraftStore.put(entity.getString("description"), response.description().orEmpty())
        forwardEvent(ActionFactory.fromResponse(response))
        finishWithSuccess()
    }

    private fun onError(cause: Throwable) {
        Logger.logError(cause)
        error(cause)
    }

    /**
     * Clears the draft keyed by the saved text, closes the dialog and then leaves the screen.
     */
    private fun saveDescription(description: String) {
        DraftStore.clear(description)
        forwardEvent(ActionFactory.closeDialog())
        finishWithSuccess()
    }

    private fun finishWithSuccess() {
        logError(R.string.synopsis_successfully_saved)
        onBackPressed()
    }

    private fun showEmptyError() {
        Dialogs.messageResDialog(activity, R.string.description_must_be_filled).show()
    }

    private fun hideProgress() {
        saving.set(false)
    }

    private fun subscribeHashSymbols(): Disposable {
        // Each emission carries the word typed before the cursor and the formatted tag list.
        return interactor!!.hashTagAppeared
                .subscribe(
                        { onHashSymbolAppeared(this, it) },
                        { onHashSymbolError(this, it) }
                )
    }

    private fun onHashSymbolAppeared(item: SynopsisEditItem, data: Pair<String, List<String>>) {
        item.showHashTagDialog(data.first, data.second)
    }

    private fun onHashSymbolError(item: SynopsisEditItem, error: Throwable) {
        item.error(error)
    }

    private fun showHashTagDialog(prefix: String, tags: List<String>) {
        // The list is copied into an ArrayList for newInstance; the selected tag goes to
        // insertHashTagText.
        HashTagDialog.newInstance(prefix, ArrayList(tags))
                .also {
                    it.setListener(object : HashTagDialog.Listener {
                        override fun onHashTagSelected(hashTag: String) {
                           addHashTag(this@SynopsisEditItem, hashTag)
                        }
                    })
                }
                .show(activity.supportFragmentManager, null)
    }

    private fun addHashTag(item: SynopsisEditItem, hashTag: String) {
        item.insertHashTagText(hashTag)
    }

    fun insertMention() {
        insertText("@")
    }

    fun insertHashSymbol() {
        insertText("#")
    }

    private fun insertText(text: String) {
        val view = binding!!.description
        val strText = view.text.toString()
        // Shows the keyboard only when the field lacks focus, so a focused field is not
        // re-toggled.
        if (!view.isFocused) {
            KeyboardUtils.showKeyboard(view)
        }

        val st = view.selectionStart
        val en = view.selectionEnd

        // Replaces the current selection, or inserts at the cursor when start equals end: "abc"
        // with selection 1..2 and "#" gives "a#c", cursor at 2.
        val strBegin = strText.substring(0, st)
        val strEnd = strText.substring(en)
        val result = strBegin + text + strEnd
        view.setText(result)
        view.setSelection(st + text.length)
        view.requestFocus()
    }

    // Replaces the word before the cursor with the chosen hashtag
    private fun insertHashTagText(text: String) {
        val view = binding!!.description
        val en = view.selectionEnd

        val spannable = view.text
        // Only text before the cursor counts, so the word being typed is the last space-separated
        // token.
        val strText = spannable.subSequence(0, en).toString()
        val tokens = strText.split(" ").toTypedArray()

        if (tokens.size <= 0) {
            return
        }

        val lastToken = tokens[tokens.size - 1]
        // With "hi #ca" and the cursor at 6, the token "#ca" spans 3..6 and becomes "#cat ",
        // giving "hi #cat "; an empty choice just deletes the token.
        spannable.replace(en - lastToken.length, en, if(text.isEmpty()) "" else "$text ")
        binding?.description?.requestFocus()
    }
}
