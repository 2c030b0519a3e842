/*
 * Profile row with a text field whose content is mirrored in the observable textHolder. Each edit
 * in the bound EditText writes into textHolder, and a callback on textHolder forwards every change
 * to the owner's onTextChanged, with null turned into an empty string. Binding also applies a
 * one-time focus request and the single-line or multi-line mode. The row is valid only when the
 * text is non-null and not blank.
 */
package app.profile2

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import app.R
import app.databinding.ItemMyProfileEditableTextBinding
import text.ObservableText

open class EditableTextItem(val title: String,
                       private val initialText: String,
                       val onTextChanged: (String) -> Unit = {},
                       private var focusRequested: Boolean = false,
                       var onClicked: (EditText)-> Unit = {},
                       private var singleLine: Boolean = true) :
    BindingItem<ItemMyProfileEditableTextBinding>(), SelectableItem, ProfileItem {

    override val layoutRes: Int
        get() = R.layout.item_my_profile_editable_text

    private var wrongValue = false
    val wrongFlag = ObservableBool()
    private var wrong by wrongFlag

    val editableFlag = ObservableBool()
    @set:JvmName("editableFlag") private var editable by editableFlag

    val clickFlag = ObservableBool()

    val textHolder: ObservableText = ObservableText(initialText).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onTextChanged(textHolder.get() ?: "")
            }
        })
    }

    override fun bindView(holder: BindingViewHolder<ItemMyProfileEditableTextBinding>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        if (focusRequested) {
            // Cleared first so that later rebinds do not pull focus back to this field.
            focusRequested = false
            holder.binding.editText.requestFocus()
        }
        holder.binding.editText.apply {
            // Replaces the text only when it differs, so a field that already matches keeps its
            // cursor and does not fire its watchers.
            if (text.toString() != textHolder.get()) setText(textHolder.get())
            doAfterTextChanged { textHolder.set(it?.toString()) }
            setSingleLine(this@EditableTextItem.isSingleLine())
            // Multi-line fields get IME_FLAG_NO_ENTER_ACTION so the keyboard does not swap the
            // Enter key for an action; single-line fields use no IME options.
            imeOptions = if(!this@EditableTextItem.isSingleLine())
                EditorInfo.IME_FLAG_NO_ENTER_ACTION
            else
                0
        }
    }

    override fun getViewHolder(v: View): BindingViewHolder<ItemMyProfileEditableTextBinding> {
        val holder = super.getViewHolder(v)
        // Not recycled, so the field and the text watchers attached in bindView stay with this
        // item.
        holder.setRecyclable(false)
        return holder
    }

    fun isSingleLine():Boolean{
        return singleLine
    }

    override var required: Boolean get() = wrongValue; set(required) {
        wrongValue = required
    }

    override fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun setChanged(changed: Boolean) {
        wrong = changed
    }

    fun isRequired() = wrongValue

    // A null text gives null == false, which is false, so it counts as invalid; whitespace such as
    // "  " is also invalid.
    override fun isValid() = textHolder.get()?.isBlank() == false
}
