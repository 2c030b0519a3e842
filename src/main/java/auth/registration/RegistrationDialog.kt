/*
 * Shows the registration form as a Single that completes once with a RegistrationResult or fails
 * with RegistrationCanceled. The dialog and binding are built when createDialog is called. The
 * view model, cancel listener and show() run only when the Single is subscribed. The view model
 * emits through resultListener.
 */
package auth.registration

import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.RegistrationCanceled
import d2.RegistrationDialogBinding
import io.reactivex.Single
import rx.RxTrackable
import m1.R
import base.AuthResponse
import r1.inflaterOf
import ui.dialog.Dialogs

class RegistrationDialog {
  /**
   * Submitted is emitted after the verification-email notice is acknowledged. Success is emitted
   * when no verification is required.
   */
  sealed class RegistrationResult(val email: String, val password: String) {
    class Submitted(email: String, password: String) :
      RegistrationResult(email, password)

    class Success(
      email: String,
      password: String,
      result: AuthResponse
    ) : RegistrationResult(email, password)
  }

  companion object {
    fun createDialog(
      activity: Activity,
      trackable: RxTrackable,
      withoutPassword: Boolean
    ): Single<RegistrationResult> {
      val dialog = Dialogs.materialDialog(activity)
      val binding = DataBindingUtil.inflate<RegistrationDialogBinding>(
        activity.inflaterOf,
        R.layout.component_zalvero_auth_registration_dialog,
        null,
        false
      )
      dialog.setView(binding.root)

      val myDialog = dialog.create()
      // Resizes the window when the soft keyboard opens, so the form fields stay visible.
      myDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

      return Single.create { emitter ->
        emitter.setCancellable { myDialog.cancel() }
        val viewModel = RegistrationViewModel(
          resultListener = emitter::onSuccess,
          activity = activity,
          binding = binding,
          myDialog = myDialog,
          trackable = trackable,
          withoutPassword = withoutPassword
        )
        binding.vm = viewModel
        // tryOnError is used because cancel can follow disposal or success, and in those cases
        // nothing is delivered. The success paths use dismiss rather than cancel, so they do not
        // reach this listener.
        myDialog.setOnCancelListener {
          emitter.tryOnError(RegistrationCanceled())
        }
        myDialog.show()
      }
    }
  }
}
