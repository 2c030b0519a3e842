package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import base.AppComponent
import base.appComponent
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** This many density-independent pixels in pixels, at the device's display density. */
val Int.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)

fun getInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

/** The layout inflater of this context. */
val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

/** Starts a Glide request for a drawable resource of the app. */
fun loadResource(glide: RequestManager, @DrawableRes resId: Int): RequestBuilder<Drawable> = glide.load(resId)

/** The app-wide objects (build info, flavor, config). */
fun application(): AppComponent = appComponent()
