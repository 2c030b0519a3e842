package app.ticket

import com.google.gson.annotations.SerializedName

/**
 * One social network link of a profile: its display title, the link itself and the raw value the
 * user entered.
 */
data class SocialLink(
    @SerializedName("title")
    val title: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("type")
    val type: SocialLinkType?
) {
    enum class SocialLinkType {
        @SerializedName("instagram")
        INSTAGRAM,
        @SerializedName("whatsapp")
        WHATSAPP,
        @SerializedName("vkontakte")
        VKONTAKTE,
        @SerializedName("facebook")
        FACEBOOK,
        @SerializedName("telegram")
        TELEGRAM,
        @SerializedName("yandex_zen")
        YANDEX_ZEN,
        @SerializedName("youtube")
        YOUTUBE,
        @SerializedName("odnoklassniki")
        ODNOKLASSNIKI
    }
}
