package app.ui

import android.view.View
import views.setVisible

/** Shows the view when [visible], otherwise removes it from the layout (GONE). */
fun View.updateVisibility(visible: Boolean) = setVisible(visible)

/** Sets [text] and shows the view, or hides it (GONE) when [text] is null or empty. */
fun android.widget.TextView.setTextOrGone(text: CharSequence?) = views.ViewUtils.setTextOrGone(this, text)
