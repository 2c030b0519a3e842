/*
 * Screen component where the user types an instance code and sends it to look up and switch to
 * that instance. createView inflates the layout, stores the binding and wires the send button, the
 * keyboard done action and the cancel button to their handlers. bindView then attaches a throttled
 * hidden debug menu to the hint and opens the keyboard. submitCode hands the trimmed code to
 * InstanceFetcher, disables sending while the request runs and passes a found instance to
 * InstanceFetcher.redirectTo.
 */
package app.instancelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.R
import app.bindings.context
import app.zalvero.AppFlags
import app.zalvero.ThrottledClickListener
import app.component2.BaseComponent
import app.component2.Component
import app.databinding.ComponentInputCodeBinding
import app.debug.DebugMenu
import keyboard.KeyboardHelper
import app.keyboard.setOnDoneListener
import model.ComponentModel
import views.setVisible

import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo
import io.reactivex.android.schedulers.AndroidSchedulers

import settings.SettingsManager
import ui.dialog.SaasDialogs

class InputCodeComponent(
    obj: ComponentModel<*, *>,
    parent: Component?
) : BaseComponent(
    obj,
    parent
) {

    /**
     * Set in createView; submitCode and bindView read it, so they must only run after createView.
     */
    private lateinit var binding: ComponentInputCodeBinding

    private fun submitCode() {
        binding.codeInput.setError(null)
        // Prepare code for request
        val code = binding.codeInput.text.toString()
        // isBlank checks the untrimmed text, so a whitespace-only entry such as "  " is rejected
        // here and the trimmed code sent below is never empty.
        if (code.isBlank()) {
            logLevel(R.string.component_input_code_enter_code_please)
        } else {
            // Block send button
            binding.sendCode.setEnabled(false)
            // Fetch code, the send button is enabled again when the request ends
            val disposable = InstanceFetcher
                .getInstanceByCode(code.trim())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { binding.sendCode.setEnabled(true) }
                .subscribe({ instance: ZalveroInstanceInfo ->
                    InstanceFetcher.redirectTo(instance)
                }) { e: Throwable -> error(e) }
            addToLifecycle(disposable)
        }
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(ctx),
            R.layout.component_input_code,
            parent,
            false
        )
        binding.sendCode.setOnClickListener { submitCode() }
        // The keyboard done action submits exactly as the send button does, so both paths share
        // the blank check and the button lock.
        binding.codeInput.setOnDoneListener { submitCode() }
        binding.cancel.setOnClickListener { SaasDialogs.showReplaceConfirm(binding.context) }
        binding.cancel.setVisible(AppFlags.isCancelAllowed())
        return binding.root
    }

    override fun bindView(v: View) {
        super.bindView(v)
        // Hidden action on the hint text
        ThrottledClickListener {
            DebugMenu.show(
                activity,
                SettingsManager
                    .get()
                    .getDebugOptions()
            )
            logWarn(":)")
        }.attachTo(binding.inputTextHint)
        // Open keyboard
        KeyboardHelper.showKeyboard(binding.codeInput)

    }

}
