package app.zalvero

import biz.i20.campuzcore.saas.SaasServerInfoStorage

/** Switches of the SaaS screens that depend on the stored instances. */
object AppFlags {

    /**
     * The code entry may be cancelled (the user signs out to pick another project) only when an
     * instance is selected to leave.
     */
    fun isCancelAllowed(): Boolean = SaasServerInfoStorage.hasCurrentServer()
}
