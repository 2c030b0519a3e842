/*
 * Screen base bound to either an Activity or a Fragment. It finds the context and activity from
 * whichever is present and hands message calls to a MessageDelegate built from the same pair. The
 * navigator comes from provideNavigator and is set on the app-wide navigator holder by
 * attachNavigator. Lifecycle and state hooks are empty defaults for subclasses.
 */
package ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.AppContainer
import ru.terrakok.cicerone.Navigator

abstract class BaseScreen(
    val activity: Activity? = null,
    private val fragment: Fragment? = null
) : MessageView {

    protected open fun provideNavigator(): Navigator {
       // The default navigator does nothing with the commands it is given.
       return Navigator {
       }
    }

    private val messenger = MessageDelegate(
        activity, fragment
    )




    /**
     * Lazy, so provideNavigator runs at most once, on the first attachNavigator call after
     * subclass construction; later calls set the same instance again.
     */
    private val navigatorLazy: Navigator by lazy {
         provideNavigator()
    }


    fun requireAppCompatActivity(): AppCompatActivity {
        return findAppCompatActivity() ?: throw RuntimeException("AppCompatActivity not provided")
    }

    fun findActivity(): Activity? {
        // An explicit activity wins; otherwise the fragment's host is used, which is null while
        // the fragment is detached.
        return activity ?: fragment?.activity
    }

    fun findAppCompatActivity() : AppCompatActivity?{
        val appCompatActivity = activity as? AppCompatActivity
        return appCompatActivity?: fragment?.activity as? AppCompatActivity
    }

    fun requireActivity(): Activity {
        return findActivity() ?: throw RuntimeException("AppCompatActivity not provided")
    }

    open fun onPause() {
    }

    open fun attachNavigator() {
         AppContainer.get().navigatorHolder.setNavigator(navigatorLazy)
    }

    override fun showMessage(message: CharSequence) {
        messenger.showMessage(message)
    }

    override fun showMessageRes(messageRes: Int) {
        messenger.showMessageRes(messageRes)
    }

    abstract fun bindView(view: View)

    abstract fun createView(context_: Context, container: ViewGroup?): View

    open fun onSaveState(bundle: Bundle?) {}

    open fun onRestoreState(bundle: Bundle?) {

    }

    override fun showToastRes(res: Int) {
       // Uses getContextOrApp, so a toast can still be shown with no activity or fragment.
       Toast.makeText(getContextOrApp(), res, Toast.LENGTH_SHORT).show()
    }

    open fun onResume() {}


    fun getContextOrApp(): Context {
        // Falls back through the activity, the fragment's host, the fragment's context and finally
        // the application context, so it never returns null.
        return activity ?: fragment?.activity ?: fragment?.context ?: AppContainer.get().appContext
    }

    override fun hideKeyboard() = messenger.hideKeyboard()
}
