package biz.i20.campuzcore.saas

import android.content.Context
import app.brand.AppInfoSource

/** The app's own label, naming the default server entry that the server list did not name. */
fun AppInfoSource.resolve(ctx: Context): String = getAppLabel(ctx)
