package app.contest

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.d_2
import app.R
import app.databinding.ComponentContestUnregisterDialogBinding
import app.interactor.ContestInteractor

class UnregisterDialogFragment : d_2() {
    fun onCancel() {
        l3()
    }

    fun onConfirm() {
        // Confirm only posts a request through the shared ContestInteractor; the unregister itself
        // runs in the subscriber of onContestUnregisterRequest.
        ContestInteractor.Companion.instance().requestUnregister()
        l3()
    }

    override fun N1(inflater: LayoutInflater, group: ViewGroup?,
                    bundle: Bundle?): View {
        val binding = androidx.databinding.g_2.h(inflater,
            R.layout.component_contest_unregister_dialog, group, false) as ComponentContestUnregisterDialogBinding
        binding.setFragment(this)
        return binding.K()
    }

    override fun g2() {
        super.g2()
        val dialog = o3()
        if (dialog != null) {
            val window = dialog.window
            // Width fills the parent and height follows content; skipped if dialog or window is
            // null.
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun r3(bundle: Bundle?): Dialog {
        val dialog = super.r3(bundle)
        // Requesting no title must precede content being set on the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
