/*
 * Navigation controller with no navigation chrome. It inflates a plain layout and exposes that
 * layout's content FrameLayout as the container for screen content.
 */
package app.ui.nav

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.R
import app.ui.controller.NavigationController
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity

class NoneNavigationController(screen: ScreenActivity) : NavigationController(screen) {
    /**
     * Assigned only in createView; calling getContentContainer before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    override fun createView(ctx: Context, parent: ViewGroup): View {
        view = LayoutInflater.from(ctx).inflate(R.layout.navigation_controller_none, parent, false)
        return view
    }

    override fun getContentContainer(): ViewGroup {
        return view.findViewById<FrameLayout>(R.id.content)
    }

    override fun onShow() {
    }
}
