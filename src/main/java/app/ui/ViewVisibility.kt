package app.ui

import android.view.View
import views.setVisible

/** Shows the view when [visible], otherwise removes it from the layout (GONE). */
fun View.updateVisibility(visible: Boolean) = setVisible(visible)
