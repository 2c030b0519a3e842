/*
 * Models the agreement consent; create() builds it with id "agreement", required, and unchecked.
 */
package app.consent

class AgreementConsent(id: String, required: Boolean, checked: Boolean) :
    ConsentItem(id, required, checked) {

    companion object Factory {

        fun create(): AgreementConsent {
            return AgreementConsent(
                "agreement",
                true,
                false
            )
        }
    }
}
