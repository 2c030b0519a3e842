/*
 * Dialog fragment base that inflates the data-binding layout named by layoutId in onCreateView,
 * stores it in binding, then lets the subclass set up views through initViews. The dialog is a
 * plain title-less Dialog around an empty FrameLayout, sized to fill the screen. Message calls go
 * to snackbars and toasts. RxTrackable is delegated to its own RxTrackableImpl, whose disposables
 * are disposed when the view is destroyed. bindActivity shows the fragment on an activity's
 * support fragment manager.
 */
package ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import rx.RxTrackable
import rx.RxTrackableImpl
import snackbar.SnackbarBuilder
import state.StateHolder

abstract class BindingDialogFragment<Binding: ViewDataBinding> : AppCompatDialogFragment() , MessageView,
    RxTrackable by RxTrackableImpl() {

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: Binding
        private set

    val stateHolder = StateHolder()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<Binding>(inflater,
            layoutId, container, false)
        // Assigned before initViews so that subclasses can use binding there.
        this.binding = binding
        initViews(savedInstanceState)
        return binding.root
    }

    protected abstract fun initViews(savedInstanceState: Bundle?)
    protected abstract val layoutId: Int

    override fun onDestroyView() {
        super.onDestroyView()
       disposables.dispose()
    }



    override fun showMessage(message: CharSequence) {
        showSnackbar(null, message)
    }

    override fun showMessageRes(@StringRes messageRes: Int) {
        showSnackbar(null, getString(messageRes))
    }

    override fun showToastRes(res: Int) {
        showToast(getString(res))
    }

    override fun hideKeyboard() {
        keyboard.KeyboardHelper.hideKeyboard(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, android.R.style.Theme)
        val layout = FrameLayout(requireActivity())
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        // The window is nullable, hence the safe call; MATCH_PARENT in both directions makes the
        // dialog take the full screen.
        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }



    fun bindActivity(activity: AppCompatActivity) {
        // A null tag adds the fragment without a tag to find it by later.
        show(activity.supportFragmentManager, null)
    }

    open fun showSnackbar(action: CharSequence?, message: CharSequence) {
        // activity is null once the fragment is detached, and is passed as it is.
        SnackbarBuilder.make(activity, action, message).show()
    }

    open fun showToast(message: String) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show()
    }
}
