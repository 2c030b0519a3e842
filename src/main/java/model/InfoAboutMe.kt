package model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's platform client and profile, as `me/info` answers. Either section may be
 * missing.
 */
class InfoAboutMe {

    @SerializedName("platformClient")
    var platformClient: PlatformClient? = null

    @SerializedName("profile")
    var profile: Profile? = null

    class PlatformClient {
        @SerializedName("id")
        var id: Int = 0
    }

    class Profile {
        @SerializedName("id")
        var id: Int = 0
    }
}
