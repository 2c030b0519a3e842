/*
 * Holds the form layout's inner container and its send button. A click on the button calls
 * onSendClick, which does nothing until the presenter assigns it. The factory inflates view_form
 * without attaching it to the parent and finds both views by id.
 */
package form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.R
import app.ui.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import holders.ViewHolderFactory as HolderFactory
import app.zalvero.ThemeColors

class FormViewHolder(
    root: View,
    val container: ViewGroup,
    private val sendButton: MaterialButton
) : BaseViewHolder(root) {

    /**
     * The empty default means clicks that arrive before binding are ignored.
     */
    var onSendClick: (() -> Unit) = {}

    init {
        sendButton.setOnClickListener {
            // The property is read at click time, so reassigning onSendClick later takes effect
            // without adding a new listener.
            onSendClick()
        }
        ThemeColors.applyTheme(sendButton)
    }

    companion object Factory : HolderFactory<FormViewHolder>() {
        override fun createView(ctx: Context, group: ViewGroup?): View {
            return LayoutInflater.from(ctx).inflate(
                R.layout.view_form,
                group,
                false
            )
        }

        override fun createHolder(v: View): FormViewHolder {
            val container = v.findViewById<LinearLayout>(R.id.inner_content)
            val send = v.findViewById<MaterialButton>(R.id.send_btn)
            return FormViewHolder(
                v,
                container,
                send
            )
        }
    }

}
