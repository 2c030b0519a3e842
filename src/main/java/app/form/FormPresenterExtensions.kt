package app.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import form.FormPresenter
import form.FormViewHolder

/** Builds and binds the form's view holder. */
fun FormPresenter.requestView(ctx: Context, parent: ViewGroup?): FormViewHolder = createHolder(ctx, parent)

/** Runs [callback] when the user sends the form. */
fun FormPresenter.setOnSendClick(callback: () -> Unit) {
    sendCallback = callback
}

/** The holder's view. */
val FormViewHolder.root: View
    get() = itemView
