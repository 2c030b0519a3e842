/*
 * Shows a text search bar configured from its component model. The model's action, if present,
 * runs on click; without one, losing focus hides the keyboard. Typing updates clearVisible at
 * once. The text is then debounced and sent to the output emitter together with minTextLength,
 * which is read from the model when the component is constructed. The text-change subscription is
 * created in createView, once binding exists, and is registered with addDisposable.
 */
package search.ui

import actions.execute
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.Component
import app.component2.ComponentOwner
import databinding.SearchBarBinding
import keyboard.KeyboardHelper
import model.Action
import model.ComponentModel
import res.R
import observable.LoadingState
import theme.ThemeManager
import app.zalvero.ThemeColors
import app.zalvero.ViewStyler
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * At the moment only supports text search.
 */
class SearchBarComponent(obj: ComponentModel<*, *>,
                         parent: Component?)
    : ComponentOwner(obj, parent) {

    /**
     * Set on every text change, before the debounce: true when the text has non-whitespace
     * characters, false otherwise.
     */
    val clearVisible = LoadingState()
    private val minTextLength: Int
    private lateinit var binding: SearchBarBinding

    init {
        // Read once here; later changes to the model are not picked up.
        minTextLength = obj.getInt("minTextLength")
    }

    override fun onPause() {
        super.onPause()
        KeyboardHelper.hideKeyboard(activity)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(ctx),
                R.layout.component_search_bar,
                parent,
                false)
        binding.component = this
        // Exactly one listener is bound: the click action when the model has one, otherwise the
        // focus listener.
        val action = componentObject.action
        if (action == null) {
            bindFocusListener(binding)
        } else {
            bindAction(binding, action)
        }
        // This has to follow inflation, because the subscription reads binding.searchView.
        addDisposable(subscribeToTextChanges())
        // The theme tint at 30% alpha becomes the search icon's background.
        val bgTint = ViewStyler.withAlpha(ThemeColors.resolveColor(ThemeManager.ColorType.TINT_COLOR), 0.3F)

        ViewStyler.setBackgroundAll(bgTint,
                                    binding.searchIcon)
        return binding.root
    }

    fun clearSearchText() {
        // Setting the text to "" emits a text change, which turns clearVisible false and, after
        // the debounce, posts an empty query.
        binding.searchView.setText("")
    }

    private fun bindAction(binding: SearchBarBinding, action: Action) {
        binding.actionListener = View.OnClickListener { action.execute() }
    }

    private fun bindFocusListener(binding: SearchBarBinding) {
        binding.focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                KeyboardHelper.hideKeyboard(activity, v)
            }
        }
    }

    // Skips the initial text, toggles the clear button and posts the debounced query.
    private fun subscribeToTextChanges(): Disposable {
        // The initial value is skipped, so binding the view posts no query.
        return binding.searchView.textChanges()
                .skipInitialValue()
                .doOnNext { clearVisible.set(!it.isBlank()) }
                .debounce(333, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postSearchEvent(it) },
                    { error(it) })
    }

    private fun postSearchEvent(text: CharSequence) {
        val emitter = outputContext.emitter
        // The configured minimum length travels with each query to the emitter.
        emitter.send(text.toString(), minTextLength)
        emitter.commit()
    }
}
