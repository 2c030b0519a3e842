package app.routing

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

/**
 * Carries out router commands in [activity]: a screen key with an activity intent starts that
 * activity, otherwise its fragment is put into the container [containerId]. Forward keeps the
 * previous fragment on the back stack; Back pops it, or goes back in the activity when the stack is
 * empty. Keys with neither an intent nor a fragment are ignored.
 */
open class AppNavigator(private val activity: Activity?, private val containerId: Int) : Navigator {

    private val fragmentManager: FragmentManager?
        get() = (activity as? FragmentActivity)?.supportFragmentManager

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager?.executePendingTransactions()
        commands.forEach { applyCommand(it) }
    }

    protected open fun createFragment(screenKey: String, data: Any?): Fragment? = null

    protected open fun createActivityIntent(screenKey: String, data: Any?): Intent? = null

    /** A chooser that offers the text of [data] to other apps. */
    protected fun createShareIntent(data: Any?): Intent {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, data?.toString().orEmpty())
        }
        return Intent.createChooser(send, null)
    }

    private fun applyCommand(command: Command) {
        when (command) {
            is Forward -> open(command.screenKey, command.transitionData, addToBackStack = true)
            is Replace -> open(command.screenKey, command.transitionData, addToBackStack = false)
            is BackTo -> backTo(command.screenKey)
            is Back -> back()
        }
    }

    private fun open(screenKey: String, data: Any?, addToBackStack: Boolean) {
        val intent = createActivityIntent(screenKey, data)
        if (intent != null) {
            activity?.startActivity(intent)
            return
        }
        val fragment = createFragment(screenKey, data)
        val manager = fragmentManager
        if (fragment == null || manager == null) {
            Timber.w("No screen for key %s", screenKey)
            return
        }
        if (!addToBackStack && manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
        }
        manager.beginTransaction().replace(containerId, fragment, screenKey).apply {
            if (addToBackStack) addToBackStack(screenKey)
        }.commit()
    }

    private fun backTo(screenKey: String?) {
        val manager = fragmentManager ?: return
        if (screenKey == null) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            manager.popBackStackImmediate(screenKey, 0)
        }
    }

    private fun back() {
        val manager = fragmentManager
        if (manager != null && manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
        } else {
            activity?.onBackPressed()
        }
    }
}
