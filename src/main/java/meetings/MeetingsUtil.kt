package meetings

import features.FeatureFlags

object MeetingsUtil {

    /** Whether the project offers meetings between users (the "meetingsEnabled" feature). */
    fun isMeetingsEnabled(): Boolean = FeatureFlags.isEnabled("meetingsEnabled")
}
