/*
 * Resolves branding fonts and images by resource name through ResourceLookup, and reads the app
 * label from the ApplicationInfo.
 */
package app.brand

import android.content.Context
import app.events.filter.ResourceLookup

object DefaultAppInfo : AppInfoSource {
    override fun getFontRes(ctx: Context): Int {
        return ResourceLookup.resolveId(ctx, "font", "default_font")
    }

    override fun getAppLabel(ctx: Context): String {
        val labelRes: Int = ctx.getApplicationInfo().labelRes
        // A labelRes of 0 carries no resource id, so an empty string is returned instead of
        // calling getString with it.
        return if (labelRes == 0) "" else ctx.getString(labelRes)
    }

    override fun getImageResId(ctx: Context, standardImage: String): Int {
        return ResourceLookup.resolveDrawable(ctx, standardImage)
    }
}
