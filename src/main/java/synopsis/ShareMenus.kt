package synopsis

import android.view.View
import app.zalvero.ShareMenuHelper

/** Shows the share and delete menu of [synopsis] at [v]. */
fun ShareMenuHelper.show(v: View, synopsis: Synopsis, onShareClick: () -> Unit, onDeleteClick: () -> Unit) =
    showShareMenu(v, synopsis, onShareClick, onDeleteClick)
