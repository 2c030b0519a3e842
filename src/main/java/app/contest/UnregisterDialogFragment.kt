/*
 * Asks the user to confirm leaving a contest. The layout is inflated through data binding and
 * given this fragment, so its controls can call onCancel and onConfirm. Confirming only calls
 * requestUnregister on the shared ContestInteractor and closes the dialog; the actual
 * unregistering happens in whichever component subscribed to onContestUnregisterRequest.
 * onCreateDialog removes the title bar, and onStart stretches the window to full width.
 */
package app.contest

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.R
import app.databinding.ComponentContestUnregisterDialogBinding
import app.interactor.ContestInteractor

class UnregisterDialogFragment : DialogFragment() {
    fun onCancel() {
        dismiss()
    }

    /**
     * Dismisses right away, without waiting for the unregister call to finish.
     */
    fun onConfirm() {
        ContestInteractor.Companion.instance().requestUnregister()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?,
                    bundle: Bundle?): View {
        val binding = DataBindingUtil.inflate(inflater,
            R.layout.component_contest_unregister_dialog, group, false) as ComponentContestUnregisterDialogBinding
        binding.setFragment(this)
        return binding.root
    }

    /**
     * The window exists by onStart, so full width and wrap-content height are applied here, and
     * the null dialog or window case is skipped.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
