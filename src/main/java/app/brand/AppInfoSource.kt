/*
 * Declares how the app looks up its font, label and image resource ids from a Context. The
 * companion's getter functions all return the single DefaultAppInfo object.
 */
package app.brand

import android.content.Context
import biz.i20.campuzcore.util.ImageType

interface AppInfoSource {
    fun getFontRes(ctx: Context): Int
    fun fontRes(ctx: Context): Int = getFontRes(ctx)
    fun getAppLabel(ctx: Context): String
    fun getImageResId(ctx: Context, standardImage: String): Int
    /**
     * Passes the enum's machineName as the resource name, so the result is whatever getImageResId
     * returns for that string.
     */
    fun getStandardImage(ctx: Context, standardImage: ImageType): Int {
        return getImageResId(ctx, standardImage.machineName)
    }

    companion object AppInfoHolder {
        /**
         * Returns the companion object itself, not an AppInfoSource; use getDefault to get the
         * implementation.
         */
        val DEFAULT: AppInfoHolder get() = this
        fun obtain(): AppInfoSource = getDefault()
        fun appInfo(): AppInfoSource = getDefault()
        fun get(): AppInfoSource = getDefault()
        fun getInstance(): AppInfoSource = getDefault()
        fun getDefault(): AppInfoSource {
            return DefaultAppInfo
        }
    }
}
