package textfield

import android.text.Editable
import android.text.TextWatcher
import app.ui.base.BaseRecyclerAdapter

/** A form's free-text input; the text survives a rebuild of its view. */
class TextField private constructor() : BaseRecyclerAdapter<ChoiceField>(ChoiceField.Factory) {

    private var text: CharSequence = ""
    private var onTextChanged: (CharSequence?) -> Unit = {}

    /** The bound view. */
    val holder: ChoiceField
        get() = currentHolder()

    fun setText(text: CharSequence) {
        this.text = text
        currentHolder?.input?.setText(text)
    }

    fun setOnTextChanged(listener: (CharSequence?) -> Unit) {
        onTextChanged = listener
    }

    override fun bindViewHolder(holder: ChoiceField) {
        super.bindViewHolder(holder)
        holder.input.setText(text)
        holder.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                text = s?.toString().orEmpty()
                onTextChanged(s)
            }
        })
    }

    companion object {
        fun create(): TextField = TextField()
    }
}
