/*
 * Shows a code-entry screen where the send button and the keyboard's submit action both end in
 * onSendCodeClick. A trimmed code that codeStore accepts is saved and navigation starts; any other
 * code opens an error dialog. Every later method reads the binding, so createView must run first.
 * A throttled tap on the hint runs EventFilter with the saved event code. Cancel is visible only
 * when ScreenAccess.isSingleInstanceReady and opens a replace confirmation.
 */
package app.component2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.zalvero.ScreenAccess
import app.zalvero.ThrottledClickListener
import app.core.ActivityNavigator
import app.core.SessionManager2
import app.events.filter.EventFilter
import app.databinding.ComponentInputCodeBinding
import input.ImeActionHelper
import keyboard.KeyboardHelper
import app.zalvero.ViewStyler
import model.ComponentModel
import res.LayoutIds
import res.StringIds
import settings.SettingsManager
import ui.dialog.Dialogs
import ui.dialog.SaasDialogs

class EventCodeComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    /**
     * Set only in createView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComponentInputCodeBinding
    private val codeStore = SessionManager2.getInstance()


    override fun createView(ctx: Context, container: ViewGroup?): View {

        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), LayoutIds.component_input_code, container, false)
        binding.sendCode.setOnClickListener { v: View -> onSendClick(v) }
        ImeActionHelper.setImeSubmit(binding.codeInput, ::onSendCodeClick)
        binding.cancel.setOnClickListener { v: View -> onCancelClick(v) }
        ViewStyler.visible(binding.cancel, ScreenAccess.isSingleInstanceReady)

        return binding.root;
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        val click = ThrottledClickListener {
            EventFilter.filter(
                getActivity(),
                SettingsManager.getInstance().eventCode
            )
            logWarn(":)")
        }
        click.attachTo(binding.inputTextHint)

        KeyboardHelper.showKeyboard(binding.codeInput)
    }

    private fun onSendCodeClick() {
        val code = binding.codeInput.text.toString()
        // Surrounding whitespace is dropped, so "  AB12 " is checked and saved as "AB12"; an empty
        // field yields an empty string that is checked like any other.
        val codeString = code.trim()
        if (codeStore.isCodeAccepted(codeString)) {

            // The code is stored before routing begins, so it is already set when navigation
            // starts.
            codeStore.setEnteredCode(codeString)
            ActivityNavigator.routeOnStart(getActivity())


        } else {
            showError(wrongCodeMessage)
        }
    }

    override fun showError(message: String) {
        val context = binding.root.context
        Dialogs.titledDialog(context, context.getString(StringIds.error), message).show()
    }

    private val wrongCodeMessage: String
        private get() = binding.root.context.getString(StringIds.event_code_is_wrong)

    private fun onSendClick(v: View) {
        onSendCodeClick()
    }

    private fun onCancelClick(v: View) {
        val context = v.context
        SaasDialogs.showReplaceConfirm(context)
    }

    companion object
}
