package app.navigator

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.common.R
import app.core.AppContainer
import ru.terrakok.cicerone.Navigator
import java.lang.ref.WeakReference

/**
 * A screen part that shows its own fragments in a container view (id `container`) and carries out
 * the app router's commands with the navigator from [createRouter] while it is shown. [entityId] is
 * the id of what the screen is about.
 */
abstract class BaseNavigator(
    protected val activity: Activity?,
    protected val fragment: Fragment?,
    protected val entityId: Int
) {

    /** The screen opened when the container is first shown empty. */
    protected open val rootScreenKey: String = ROOT_SCREEN

    private val navigator: Navigator by lazy { createRouter() }

    /** Commands reach [navigator] only between bindView and onDispose. */
    private var attached = false

    private val fragmentManager: FragmentManager?
        get() = ((activity ?: fragment?.activity) as? FragmentActivity)?.supportFragmentManager

    protected abstract fun createRouter(): Navigator

    /**
     * A back press is taken when the container has screens on its back stack: the top one is
     * closed.
     */
    val isBusy: Boolean
        get() {
            val manager = fragmentManager ?: return false
            if (manager.backStackEntryCount == 0) return false
            return manager.popBackStackImmediate()
        }

    open fun onCreate(savedInstanceState: Bundle?) {
    }

    open fun provideView(context: Context, parent: ViewGroup?): View =
        FrameLayout(context).apply {
            id = R.id.container
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    open fun bindView(view: View) {
        attached = true
        val router = AppContainer.instance.router
        val self = WeakReference(this)
        router.setNavigator(Navigator { commands ->
            self.get()?.takeIf { it.attached }?.navigator?.applyCommands(commands)
        })
        if (fragmentManager?.findFragmentById(R.id.container) == null) {
            router.newRootScreen(rootScreenKey)
        }
    }

    open fun onMultiWindowChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        containerFragments().forEach { it.onMultiWindowModeChanged(isInMultiWindowMode) }
    }

    /** The fragments stop with the activity; nothing else is kept running here. */
    open fun onStop() {
    }

    /** Closes the screens this navigator opened and stops taking commands. */
    open fun onDispose() {
        attached = false
        val manager = fragmentManager ?: return
        if (manager.isStateSaved) return
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        manager.findFragmentById(R.id.container)?.let {
            manager.beginTransaction().remove(it).commit()
        }
    }

    private fun containerFragments(): List<Fragment> =
        fragmentManager?.fragments.orEmpty().filter { it.id == R.id.container }

    companion object {
        const val ROOT_SCREEN = "BROADCAST_LIVE"
    }
}
