/*
 * Drives the agreements view from a ConsentBundle that it owns. View creation copies each consent
 * into its checkbox. Binding routes checkbox changes back into the bundle and retints the boxes.
 */
package app.consent

import android.content.Context
import android.view.ViewGroup
import app.ui.base.BaseRecyclerAdapter
import views.ViewUtils

class AgreementsAdapter : BaseRecyclerAdapter<AgreementsViewHolder>(AgreementsViewHolder.Factory) {
    private val consent = ConsentBundle.create()

    override fun onCreateViewHolder(ctx: Context, group: ViewGroup?): AgreementsViewHolder {
        return super.onCreateViewHolder(ctx, group).apply {
            ViewUtils.setVisible(agreementCheckBox, consent.agreement.required)
            // The holder's listeners are still the no-op defaults here, so setting isChecked does
            // not write back into the bundle.
            agreementCheckBox.isChecked = consent.agreement.checked
            ViewUtils.setVisible(policyCheckBox, consent.policy.required)
            policyCheckBox.isChecked = consent.policy.checked
        }
    }

    override fun onBindViewHolder(v: AgreementsViewHolder) {
        super.onBindViewHolder(v)
        v.agreementListener = ::onAgreementCheckChanged
        v.policyListener = ::onPolicyCheckChanged
    }

    private fun onAgreementCheckChanged(checked: Boolean) {
        consent.agreement.checked = checked
        currentHolder().refreshTints()
    }

    private fun onPolicyCheckChanged(checked: Boolean) {
        consent.policy.checked = checked
        currentHolder().refreshTints()
    }

    /**
     * Returns true only when collectUnaccepted gives null. The holder always gets the result, so a
     * null clears earlier error tints.
     */
    fun submit() = consent.collectUnaccepted()
        .also { currentHolder().bindConsents(it) }
        .let { it == null }
}
