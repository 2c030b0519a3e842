/*
 * Fragment base that routes MessageView calls to snackbars, toasts and keyboard hiding. It
 * delegates RxTrackable to an RxTrackableImpl, and the subscriptions tracked there are cleared
 * when the view is destroyed.
 */
package ui.base

import androidx.fragment.app.Fragment
import rx.RxTrackable
import rx.RxTrackableImpl
import snackbar.SnackbarBuilder
import keyboard.KeyboardHelper

abstract class BaseFragment(
    private val rxTrackable: RxTrackableImpl = RxTrackableImpl()
) : Fragment(),
    MessageView, RxTrackable by rxTrackable {

    override fun onDestroyView() {
        super.onDestroyView()
        // Ties tracked subscriptions to the view's lifetime, so none outlive onDestroyView unless
        // a subclass overrides clearSubscriptions.
        clearSubscriptions()
    }

    override fun showMessage(message: CharSequence) {
        // Plain messages reach showSnackbar with an empty action text.
        showSnackbar("", message)
    }

    override fun showMessageRes(messageRes: Int) {
        showMessage(getString(messageRes))
    }



    open fun showSnackbar(actionText: CharSequence?, message: CharSequence) {
        SnackbarBuilder.make(activity, actionText, message).show()
    }

    override fun showToastRes(res: Int) {
        showToast(getString(res))
    }

    open fun showToast(message: String) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show()
    }


    override fun hideKeyboard() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    open fun isLoadingEnabled(): Boolean {
        return false
    }



    open fun clearSubscriptions(){
        rxTrackable.clear()
    }
}
