package storage

import android.content.Context
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebSettings

/**
 * Reads text files that ship in the app's assets (keys.json, saas.json, theme.json, page
 * templates).
 */
object FileStorage {

    /**
     * Reads the asset [filename] as UTF-8; its callers name the file the build ships in
     * `assets/`. A missing file throws FileNotFoundException.
     */
    fun readText(ctx: Context, filename: String): String = readAsset(ctx, filename)

    fun readAsset(ctx: Context, path: String): String =
        ctx.assets.open(path).bufferedReader().use { it.readText() }

    /**
     * The address of a server file: [name] itself when it is already an http(s) address, else
     * [prefix] (the server's asset path) followed by the name.
     */
    fun buildUrl(name: String, prefix: String): String =
        if (name.startsWith("http")) name else prefix + name

    /** Whether the device can shrink a player to picture-in-picture, which minimize buttons need. */
    fun shouldShowMinimize(ctx: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** The app's page in the Play store, by the app's package name. */
    fun getGooglePlayLink(ctx: Context): String =
        "https://play.google.com/store/apps/details?id=" + ctx.packageName

    /**
     * The web view's user agent of this device, which the server reads from link imports; the
     * system HTTP agent when no web view is available.
     */
    fun getUserAgent(ctx: Context): String =
        runCatching { WebSettings.getDefaultUserAgent(ctx) }.getOrNull()
            ?: System.getProperty("http.agent").orEmpty()

    /** An `android.resource://` address of the app's resource [resId], e.g. a bundled icon. */
    fun getIconUri(ctx: Context, resId: Int): Uri {
        val res = ctx.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(res.getResourcePackageName(resId))
            .appendPath(res.getResourceTypeName(resId))
            .appendPath(res.getResourceEntryName(resId))
            .build()
    }
}
