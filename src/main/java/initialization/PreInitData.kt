package initialization

import app.launch.MagickLinkData
import push.PushController

/**
 * What the launch screen knows before the instance init starts: the magic link it was opened
 * with, the referral's instance codes and the push it was opened from.
 */
data class PreInitData(
    val magicLinkData: MagickLinkData?,
    val instanceInitData: InstanceInitData,
    val pushController: PushController?
) {

    val isFromMagicLink: Boolean
        get() = magicLinkData != null

    /**
     * The instance a referral link points at: [domainCode] names the event (project) and
     * [eventCode] is the code entered for it; both are empty without a referral.
     */
    data class InstanceInitData(
        val domainCode: String,
        val eventCode: String?
    ) {
        companion object {
            fun createDefault(): InstanceInitData = InstanceInitData("", null)
        }
    }
}
