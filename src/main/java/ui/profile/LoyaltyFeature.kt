package ui.profile

import features.FeatureFlags

/** The loyalty programme: shown on profiles when the server switches "loyalty" on. */
object LoyaltyFeature {

    fun isEnabled(): Boolean = FeatureFlags.isEnabled("loyalty")
}
