/*
 * Supplies the bookmark star's view and holder. The Factory companion builds a CheckBox drawn as a
 * star and wraps it in a BookmarkHolder.
 */
package uc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.ui.base.BaseViewHolder
import dimens.dpToPx
import holders.ViewHolderFactory

/** The bookmark toggle: a star that is on while the entity is bookmarked. */
class BookmarkHolder(val button: CheckBox) : BaseViewHolder(button) {

    companion object Factory : ViewHolderFactory<BookmarkHolder>() {

        override fun createView(ctx: Context, parent: ViewGroup?): View = CheckBox(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setButtonDrawable(android.R.drawable.btn_star)
            // Only the right side gets padding, 16 dp, which is 32 px at density 2.0.
            setPadding(0, 0, 16.dpToPx(), 0)
        }

        /**
         * The cast matches the CheckBox that createView returns.
         */
        override fun createHolder(v: View): BookmarkHolder = BookmarkHolder(v as CheckBox)
    }
}
