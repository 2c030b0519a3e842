package app.consent

class ConsentBundle(val agreement: ConsentItem, val policy: ConsentItem) {

    companion object Factory {

        fun create(): ConsentBundle {
            return ConsentBundle(AgreementConsent.create(), PolicyConsent.create())
        }
    }

    /**
     * Agreement comes before policy, so a missing agreement is reported ahead of the policy.
     */
    private fun allConsents() = listOf(agreement, policy)

    // Ids of required consents that are still unchecked, or null when there are none
    fun collectUnaccepted(): ConsentIdList? {
        return allConsents().filter { it.required && !it.checked }.map { it.id }.let {
            if (!it.isNullOrEmpty()) ConsentIdList(it) else null
        }
    }
}
