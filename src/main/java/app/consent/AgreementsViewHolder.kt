/*
 * Holds the agreement and policy checkboxes with their link-formatted texts, and colours each box
 * by consent state. Box changes go to the two listener properties, which the adapter replaces with
 * its own handlers. Tapping a text toggles its box. bindConsents stores the ids still unaccepted
 * and shows a message naming the first one. refreshTints then gives those unchecked boxes a red
 * error tint.
 */
package app.consent

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.zalvero.ThemeColors
import app.ui.base.BaseViewHolder
import com.google.android.material.checkbox.MaterialCheckBox
import holders.ViewHolderFactory
import text.MagicLinkTextFormatter
import theme.ThemeManager
import views.ViewUtils

class AgreementsViewHolder(
    root: View,
    val agreementCheckBox: MaterialCheckBox, val agreementText: TextView,
    val policyCheckBox: MaterialCheckBox, val policyText: TextView
) :
    BaseViewHolder(root) {

    var agreementListener: (Boolean) -> Unit = {}
    var policyListener: (Boolean) -> Unit = {}

    companion object Factory : ViewHolderFactory<AgreementsViewHolder>() {

        override fun createView(ctx: Context, parent: ViewGroup?): View {
            return LayoutInflater.from(ctx)
                .inflate(R.layout.view_auth_agreements, parent, false)
        }

        override fun createViewHolder(v: View): AgreementsViewHolder {
            return AgreementsViewHolder(
                v,
                v.findViewById(R.id.agreement_cb),
                v.findViewById(R.id.agreement_text),
                v.findViewById(R.id.policy_cb),
                v.findViewById(R.id.policy_text)
            )
        }
    }

    /**
     * Holds the last value passed to bindConsents; null means no box is marked as missing.
     */
    private var consents: ConsentIdList? = null

    init {
        MagicLinkTextFormatter.formatAgreement(context).let {
            agreementText.movementMethod = LinkMovementMethod.getInstance()
            agreementText.text = it
            agreementText.setOnClickListener { agreementCheckBox.isChecked = !agreementCheckBox.isChecked }
            agreementCheckBox.setOnCheckedChangeListener { _, checked -> agreementListener(checked) }
            // Both the text and its checkbox are hidden when the formatted agreement text is
            // blank.
            listOf(agreementText, agreementCheckBox).forEach { w -> ViewUtils.setVisible(w, !it.isBlank()) }
        }

        MagicLinkTextFormatter.formatPolicy(context).let {
            policyText.movementMethod = LinkMovementMethod.getInstance()
            policyText.text = it
            policyText.setOnClickListener { policyCheckBox.isChecked = !policyCheckBox.isChecked }
            policyCheckBox.setOnCheckedChangeListener { _, checked -> policyListener(checked) }
            listOf(policyText, policyCheckBox).forEach { w -> ViewUtils.setVisible(w, !it.isNullOrBlank()) }
        }

        // consents is still null at this point, so both boxes start with the theme tint.
        refreshTints()
    }

    /**
     * A checked box always gets the theme tint. An unchecked box turns red only when s is in the
     * stored ids: an unchecked policy box with ids [policy] is red, but with ids [agreement] it is
     * not.
     */
    private fun tintFor(box: MaterialCheckBox, s: String): ColorStateList {
        return if (box.isChecked)
            ThemeColors.getThemeColorStateList()
        else if (consents?.ids?.contains(s) == true)
            errorTint()
        else
            ThemeColors.getThemeColorStateList()
    }

    private fun errorTint(): ColorStateList {
        return ThemeManager.instance.createButtonColorStateList(
            ContextCompat.getColor(context, R.color.md_red_500)
        )
    }

    fun bindConsents(unaccepted: ConsentIdList?) {
        consents = unaccepted
        // Only the first missing id is reported, and an unknown id puts an empty string into the
        // message.
        consents?.ids?.firstOrNull()?.let {
            val text = when (it) {
                "agreement" -> agreementText.text
                "policy" -> policyText.text
                else -> ""
            }
            report(getString(R.string.auth_need_to_confirm, text))
        }
        refreshTints()
    }

    /**
     * The adapter calls this after every checkbox change, so a box checked after a failed submit
     * loses its red tint at once.
     */
    fun refreshTints() {
        policyCheckBox.buttonTintList = tintFor(policyCheckBox, "policy")
        agreementCheckBox.buttonTintList = tintFor(agreementCheckBox, "agreement")
    }
}
