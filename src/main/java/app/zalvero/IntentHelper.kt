/*
 * Gathers app-wide helpers that turn app data into Android resources and intents: per-instance
 * SharedPreferences names, display strings and icons for enums and type codes, picking an entity
 * by color or icon, event progress, bitmap conversion and FileProvider URIs. Every external launch
 * goes through startIfResolvable, which starts the activity only when some app can handle the
 * intent and otherwise shows an error alert. Most helpers read global state through appContext()
 * or appComponent() instead of taking it as parameters.
 */
package app.zalvero

import access.Operator
import app.alerts.AlertBus
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import androidx.annotation.PluralsRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import app.R
import base.appComponent
import base.appContext
import publications.Channel
import com.google.gson.Gson
import app.core.NetworkTime
import app.core.SessionManager
import model.EntityObject
import app.AppInstance
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.ticket.SocialLink
import storage.FileStorage
import java.io.File

object IntentHelper {

    /**
     * Opens the private preferences file named by buildTruncatedPrefName, so each instance gets
     * its own file and a null instance falls back to the plain default name.
     */
    fun getSharedPreferences2(defaultPrefName: String, instance: AppInstance?): SharedPreferences {
        val name = buildTruncatedPrefName(defaultPrefName, instance)
        return appContext().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Delegates unchanged to getSharedPreferences2, so both return the same file for the same
     * arguments.
     */
    fun getSharedPreferences(defaultPrefName: String, instance: AppInstance?): SharedPreferences = getSharedPreferences2(defaultPrefName, instance)

    /**
     * Picks the entity whose color or icon represents an event. Candidates come from places, then
     * terms, then the event itself. Each group is sorted on its own and the groups are joined in
     * that order, so a qualifying place always beats any term or the event. For example, a place
     * with only an icon (score 2) wins over a term with only a color (score 1).
     */
    fun filterAndSortEntity(event: EntityObject): EntityObject {
        val entities = listOf(
            event.getEntities("place"),
            event.getEntities("term"),
            listOf(event))

        // Keeps only entities with a color or an icon; lower score (color = 1, icon = 2) comes first
        val _entities = entities
            .map { list ->
                list.asSequence()
                    .filter { entity -> entity.has("colorHEX") || entity.has("HEX") || entity.has("icon") }
                    .sortedWith { I, II ->
                        val colorPointsI = when {
                            // Scores are 1 for color only, 2 for icon only and 3 for both;
                            // sortedWith is stable, so entities with equal scores keep their
                            // original order.
                            I.has("colorHEX") || I.has("HEX") -> 1
                            else -> 0
                        } + when {
                            I.has("icon") -> 2
                            else -> 0
                        }
                        val colorPointsII = when {
                            II.has("colorHEX") || II.has("HEX") -> 1
                            else -> 0
                        } + when {
                            II.has("icon") -> 2
                            else -> 0
                        }
                        colorPointsI.compareTo(colorPointsII)
                    }
                    .toList()
            }
        // first() throws NoSuchElementException when no place, no term and not the event itself
        // has a color or an icon.
        return _entities.flatten().first()
    }

    /**
     * Returns null for a null instance. Otherwise it joins the default name, instance id and full
     * account name with underscores, so "prefs", 3 and "main" give "prefs_3_main".
     */
    fun buildPrefName(defaultPrefName: String, instance: AppInstance?): String? {
        instance ?: return null
        val info = instance.info()
        return "${defaultPrefName}_${info.instanceId()}_${info.accountName()}"
    }

    /**
     * Unlike buildPrefName, a null instance yields the default name itself. The project name, not
     * the account name, is appended and cut to its first 20 characters, so a 25-character project
     * name keeps only its first 20.
     */
    fun buildTruncatedPrefName(defaultPrefName: String, instance: AppInstance?): String {
        instance ?: return defaultPrefName
        val info = instance.info()

        val projectNameMaxLength = 20

        return "${defaultPrefName}_${info.instanceId()}_${info.projectName().take(projectNameMaxLength)}"
    }

    /**
     * Only the five listed channel types get a display string; null and any other type give null,
     * with no fallback text.
     */
    fun getChannelTypeName(channelType: Channel.ChannelType?, ctx: Context): String? {
        val titleRes = when(channelType) {
            Channel.ChannelType.PERSONAL -> R.string.channel_type_personal_display
            Channel.ChannelType.NOTIFICATION -> R.string.channel_type_notification_display
            Channel.ChannelType.DISCUSSION -> R.string.channel_type_discussion_display
            Channel.ChannelType.FEEDBACK -> R.string.channel_type_feedback_display
            Channel.ChannelType.FEED -> R.string.channel_type_feed_display
            else -> null
        }
        return titleRes?.let { ctx.getString(it) }
    }

    /**
     * Unknown type codes come back unchanged, so callers always get some label. Note that
     * "organization" uses the company string.
     */
    fun getEntityTypeName(ctx: Context, entityType: String): String {
        val displayTitleRes = when(entityType) {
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

        return ctx.getString(displayTitleRes)
    }

    /**
     * This when is an expression over the enum with no else branch, so it must name every
     * Operator. Adding a constant breaks compilation until it is mapped here.
     */
    fun getOperatorTitle(operator: Operator, ctx: Context): String = when(operator) {
        Operator.VIEW -> ctx.getString(R.string.operator_view)
        Operator.READ -> ctx.getString(R.string.operator_read)
        Operator.WRITE -> ctx.getString(R.string.operator_write)
        Operator.MODERATE -> ctx.getString(R.string.operator_moderate)
        Operator.EDIT -> ctx.getString(R.string.operator_edit)
        Operator.HIDE -> ctx.getString(R.string.operator_hide)
    }

    /**
     * A null type gives null. Because the when lists the enum without else, every non-null
     * constant must have a drawable here.
     */
    fun getSocialIconRes(type: SocialLink.SocialLinkType?): Int? = when(type) {
        SocialLink.SocialLinkType.INSTAGRAM -> R.drawable.social_ig_ic
        SocialLink.SocialLinkType.WHATSAPP -> R.drawable.social_whatsapp_ic
        SocialLink.SocialLinkType.VKONTAKTE -> R.drawable.social_vk_ic
        SocialLink.SocialLinkType.FACEBOOK -> R.drawable.social_fb_ic
        SocialLink.SocialLinkType.TELEGRAM -> R.drawable.social_tg_ic
        SocialLink.SocialLinkType.YANDEX_ZEN -> R.drawable.social_yzn_ic
        SocialLink.SocialLinkType.YOUTUBE -> R.drawable.social_yt_ic
        SocialLink.SocialLinkType.ODNOKLASSNIKI -> R.drawable.social_ok_ic
        null -> null
    }

    /**
     * Mirrors getSocialIconRes for titles; keep both mappings in step when SocialLink types
     * change.
     */
    fun getSocialTitleRes(type: SocialLink.SocialLinkType?):  Int? = when(type) {
        SocialLink.SocialLinkType.INSTAGRAM -> R.string.social_title_ig
        SocialLink.SocialLinkType.WHATSAPP -> R.string.social_title_whatsapp
        SocialLink.SocialLinkType.VKONTAKTE -> R.string.social_title_vk
        SocialLink.SocialLinkType.FACEBOOK -> R.string.social_title_fb
        SocialLink.SocialLinkType.TELEGRAM -> R.string.social_title_tg
        SocialLink.SocialLinkType.YANDEX_ZEN -> R.string.social_title_yz
        SocialLink.SocialLinkType.YOUTUBE -> R.string.social_title_youtube
        SocialLink.SocialLinkType.ODNOKLASSNIKI -> R.string.social_title_ok
        null -> null
    }

    /**
     * A null activity makes this a no-op. The number goes into a tel: URI for ACTION_DIAL, which
     * opens the dialer without placing the call.
     */
    fun dialPhone(activity: Activity?, phone: String?) {
        if (activity == null)
            return

        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        startIfResolvable(activity, intent)
    }

    /**
     * Passes the URL to ACTION_VIEW as given, with no scheme added; openWebUrl handles addresses
     * that may lack one.
     */
    fun openLink(activity: Activity?, url: String?) {
        if (activity == null)
            return

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startIfResolvable(activity, intent)
    }

    fun openWebUrl(activity: Activity?, url: String?) {
        if (activity == null || url == null)
            return

        val url = when {
            url.startsWith("http://") || url.startsWith("https://") -> url
            else -> "http://$url"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startIfResolvable(activity, intent)
    }

    fun openMap(activity: Activity?, lat: Float, lon: Float) {
        activity ?: return
        // Builds a google.navigation URI from the coordinates; if no installed app handles that
        // scheme, startIfResolvable shows the error alert instead.
        val uri = Uri.parse("google.navigation:q=$lat, $lon")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startIfResolvable(activity, intent)
    }

    fun shareText(activity: Activity, text: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.type = "text/plain"

        // Wraps the send intent in a system chooser with an empty title, so the user picks the
        // target app each time.
        val chooser = Intent.createChooser(shareIntent, "")
        startIfResolvable(activity, chooser)
    }

    fun sendEmail(activity: Activity, email: String?, text:  String = "") {
        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; the optional text is
        // passed as EXTRA_TEXT.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startIfResolvable(activity, intent)
    }

    /**
     * Returns the platform's per-device ANDROID_ID, read through the application context, so no
     * Activity is needed.
     */
    fun getAndroidId(): String {
        return Settings.Secure.getString(
            appContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Returns 0 before dateStart, 100 from dateEnd on, and the elapsed percent in between,
     * comparing the full date and time of each value. For example, toMinutes() of 30 against 120 gives 25.
     */
    fun getEventProgress(eventEntity: EntityObject): Int {
        val start = eventEntity.getDateTime("dateStart")
        val end = eventEntity.getDateTime("dateEnd")
        // The current time comes from NetworkTime, not the device clock, and is placed in the
        // system zone so it can be compared with the stored start and end.
        val date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(NetworkTime.getNetworkTime()), ZoneId.systemDefault())

        if (date.isBefore(start))
            return 0

        if (date.isBefore(end)) {
            val fullDuration = Duration.between(start, end)
            val passedDuration = Duration.between(start, date)
            // Minutes are truncated before dividing. A span under one minute has 0 whole minutes,
            // so the division is 0f/0, which is NaN, and toInt() turns NaN into 0. coerceIn keeps
            // any other rounding within 0..100.
            val progress = (passedDuration.toMinutes().toFloat() / fullDuration.toMinutes() * 100).toInt()
            return progress.coerceIn(0, 100)
        }

        return 100
    }

    fun getFileUri(ctx: Context, file: File): Uri {
        // The authority must match the FileProvider declared in the manifest, and the file must
        // lie in a path that provider exposes; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(ctx, providerAuthorities(), file)
    }

    fun providerAuthorities(): String {
        // Derived from the application id, so each build with its own id gets its own authority.
        return "${appComponent().buildInfo().applicationId()}.file_provider"
    }

    fun shareImageUri(activity: Activity, imageUri: Uri?) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        shareIntent.type = "image/*"
        // Grants the receiving app temporary read access to the content URI, which it needs to
        // open a FileProvider file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val chooser = Intent.createChooser(shareIntent, "")
        startIfResolvable(activity, chooser)
    }

    fun shareImage(activity: Activity, image: File) {
        // Turns the file into a content URI through the app's FileProvider before sharing, since
        // other apps are granted access to such URIs rather than to file paths.
        val fileUri = getFileUri(activity, image)
        shareImageUri(activity, fileUri)
    }

    fun sharePdf(activity: Activity, uri: Uri) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = "application/pdf"

        val chooser = Intent.createChooser(shareIntent, "")
        startIfResolvable(activity, chooser)
    }

    fun sharePdfFile(activity: Activity, image: File) {
        // Uses the same FileProvider path as shareImage; the MIME type is always application/pdf,
        // whatever the file holds.
        val fileUri = getFileUri(activity, image)
        sharePdf(activity, fileUri)
    }

    fun loadBitmap(context: Context, drawableResId: Int): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, drawableResId)
        // A BitmapDrawable's own bitmap is returned directly, while any other drawable, such as a
        // vector, is drawn into a new bitmap. The !! throws if the resource yields no drawable.
        return if (drawable is BitmapDrawable) drawable.bitmap else drawableToBitmap(drawable!!)
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // The bitmap takes the drawable's intrinsic size. Drawables without one report -1, plain
        // colors for example, and then createBitmap throws IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        drawable.setBounds(0, 0, c.width, c.height)
        // Forces anti-aliasing while drawing, so the edges of vector paths stay smooth.
        c.drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, 0)
        drawable.draw(c)
        return bitmap
    }

    fun getInstanceBubbleColor(index: Int): Int {
        val colors = appContext().resources.getIntArray(R.array.instance_bubble_colors)
        // Cycles through the resource colors: with 5 colors, index 7 picks colors[2]. The index
        // must be non-negative.
        return colors[index % colors.size]
    }

    /**
     * Shared launcher for every helper here. titleRes stays at the error string unless the intent
     * resolves, and -1 then marks success.
     */
    private fun startIfResolvable(activity: Activity, intent: Intent) {
        var titleRes = R.string.no_apps_can_open
        if (intent.resolveActivity(activity.packageManager) != null) {
            // Notifies SessionManager that an external activity is starting, before control leaves
            // the app.
            SessionManager.getInstance().onExternalActivityStart()
            titleRes = -1
            activity.startActivityForResult(intent, 117)
        }
        if(titleRes != -1) {
            // No app can handle the intent, so the error is shown instead of launching, which
            // would otherwise throw ActivityNotFoundException.
            AlertBus.showErrorResource(titleRes, null)
        }
    }

    fun getPluralString(@PluralsRes pluralRes: Int, amount: Int): String {
        val res = appContext().resources
        // amount is passed twice: once to choose the plural form and once as the format argument,
        // so a "%d items" string shows the number.
        return res.getQuantityString(pluralRes, amount, amount)
    }

    fun<T> readJsonFile(ctx: Context, filename: String, cls: Class<T>): T {
        val file = FileStorage.readText(ctx, filename)
        // Reads the whole file as text through FileStorage and parses it into cls with a new Gson
        // instance; malformed JSON makes Gson throw JsonSyntaxException.
        return Gson().fromJson(file, cls)
    }

    fun sortEntity(event: EntityObject): EntityObject {
        // Gives the same result as filterAndSortEntity, including its exception when nothing
        // qualifies.
        return filterAndSortEntity(event)
    }

    fun isCurrentProject(projectName: String): Boolean {
        val current = appComponent().buildInfo().projectName()
        // Compares exactly, case-sensitively, with the build's project name.
        return current == projectName
    }
}
