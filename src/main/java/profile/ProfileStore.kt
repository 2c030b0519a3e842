package profile

import app.core.PlatformSettings
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage

/**
 * The signed-in user's profile on the video platform, as the platform API last reported it.
 */
class ProfileStore private constructor() {

    /** The platform profile id (the one synopses carry as their author); null before it is known. */
    fun profileId(): Int? = PlatformSettings.of(ZalveroServerInfoStorage.getServerInfoDtoOrDefault()).profileId

    companion object {
        private val store = ProfileStore()

        fun instance(): ProfileStore = store
    }
}
