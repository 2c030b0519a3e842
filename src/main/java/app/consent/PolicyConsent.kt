/*
 * Models the privacy policy consent, created unchecked with id "policy". It is required only when
 * the settings say the privacy policy is displayed.
 */
package app.consent

import settings.SettingsManager

class PolicyConsent(id: String, required: Boolean, checked: Boolean) :
    ConsentItem(id, required, checked) {

    companion object Factory {

        fun create(): PolicyConsent {
            return PolicyConsent(
                "policy",
                isPolicyAccepted(),
                false
            )
        }

        fun isPolicyAccepted() = SettingsManager.instance.isDisplayPolicyPrivacy()
    }
}
