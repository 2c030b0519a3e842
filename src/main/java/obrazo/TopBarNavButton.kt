package obrazo

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.R
import app.topbar.TopBarComponent

/** Shows the top bar's navigation button with [icon]; a tap runs [onClick]. */
fun TopBarComponent.setNavButton(@DrawableRes icon: Int, onClick: () -> Unit) {
    val button = getView()?.findViewById<ImageView>(R.id.nav_btn) ?: return
    button.setImageResource(icon)
    button.setOnClickListener { onClick() }
    button.visibility = View.VISIBLE
}
