package app.zalvero

import android.content.Context
import android.provider.Settings
import app.R
import app.context.AppContext
import publications.Channel

object ZalveroUtil {

    /** The device's Android id, which the server knows this device by. */
    fun getFingerprint(): String =
        Settings.Secure.getString(AppContext.appContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** Whether this build serves the project [projectName] (exact, case-sensitive). */
    fun appIs(projectName: String): Boolean =
        AppContext.app().buildInfo().projectName() == projectName

    /** The display name of an entity type; unknown types come back as the type itself. */
    fun getEntityTypeDisplayDefault(ctx: Context, entityType: String): String {
        val titleRes = when (entityType) {
            "exhibit" -> R.string.entity_type_exhibit_display
            "product" -> R.string.entity_type_product_display
            "program" -> R.string.entity_type_program_display
            "news" -> R.string.entity_type_news_display
            "user" -> R.string.entity_type_user_display
            "event" -> R.string.entity_type_event_display
            "place" -> R.string.entity_type_place_display
            "catalog" -> R.string.entity_type_catalog_display
            "organization" -> R.string.entity_type_company_display
            else -> return entityType
        }
        return ctx.getString(titleRes)
    }

    /** The display name of a channel type; null for no type. */
    fun toDisplay(channelType: Channel.Type?, ctx: Context): String? {
        val titleRes = when (channelType) {
            Channel.ChannelType.PERSONAL -> R.string.channel_type_personal_display
            Channel.ChannelType.NOTIFICATION -> R.string.channel_type_notification_display
            Channel.ChannelType.DISCUSSION -> R.string.channel_type_discussion_display
            Channel.ChannelType.FEEDBACK -> R.string.channel_type_feedback_display
            Channel.ChannelType.FEED -> R.string.channel_type_feed_display
            null -> return null
        }
        return ctx.getString(titleRes)
    }
}
