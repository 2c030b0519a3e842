/*
 * Resolves a model image to a local file, a bundled drawable resource or a server URL, and either
 * feeds that source into a Glide request or sets it directly on an ImageView. Static images are
 * looked up first in internal image storage, then as a drawable resource by their parsed name.
 * Downloadable images become a URL built from the configured asset path. loadImage and
 * displayImage use the same lookup order; loadImage always returns a request with the shared
 * caching options and a server-based signature, while displayImage reports through its Boolean
 * whether a source was set. buildStaticRequest produces the entity form that marks a name as
 * static.
 */
package app.zalvero

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import app.context.AppContext
import model.EntityObject
import files.FileSystem
import logging.Logger
import model.Image
import settings.SettingsManager
import storage.FileStorage
import java.io.File

object ImageLoader
{
    // Shared by every request built here: no animation, and Glide keeps both source and
    // transformed data in its disk cache.
    private val requestOptions: RequestOptions = RequestOptions()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    // A getter, so the server id is read on each access; the signature becomes part of Glide's
    // cache key, and an entry cached under one server id is not reused under another.
    private val signatureOptions: RequestOptions
        get() = RequestOptions().signature(ObjectKey("server" + ZalveroServerInfoStorage.getCurrentZalveroInstanceInfoSafe().id))

    // Checks both the framework class and the AndroidX compat class.
    private fun Drawable.isVector(): Boolean =
            this is VectorDrawableCompat || this is VectorDrawable

    fun imageFor(standardImage: ImageType): EntityObject = buildStaticRequestFor(standardImage)

    fun buildStaticRequestFor(standardImage: ImageType) : EntityObject =
            buildStaticRequest(standardImage.machineName)

    /**
     * Используется когда нужно помимо имени картинки указать еще и ее тип
     */
    fun buildStaticRequest(imageName: String?) : EntityObject = EntityObject().apply {
        // The "type" entry holds the static type value, which marks the name as an on-device image
        // rather than a download.
        put("image", imageName)
        put("type", Image.Type.STATIC.value)
    }

    fun getDownloadUrl(imageName: String): String
    {
        // The URL comes from FileStorage using the asset path currently held in settings.
        return FileStorage.buildUrl(imageName, SettingsManager.get().assetPath)
    }

    fun isImageCached(imageName: String?): Boolean
    {
        // Null or blank names are never cached; otherwise either a stored file or a nonzero
        // drawable resource id counts, so bundled resources also report true.
        if (imageName == null || imageName.isBlank())
            return false
        if (FileSystem.getInternal().images.containsImage(imageName))
            return true
        return JsonConverter.getDrawableResourceId(AppContext.context(), imageName) != 0
    }

    /**
     * Checks whether the image can be shown: a static image needs a local file
     * or drawable resource, a downloadable one is always accepted
     */
    fun isImageAvailable(ctx: Context, image: Image): Boolean
    {
        // A blank raw name cannot be resolved for either type.
        if (image.nameRaw.isBlank())
            return false

        return when (image.type) {
            Image.Type.STATIC -> {
                val nameParsed = image.nameParsed
                // A file in internal storage takes precedence over a bundled resource of the same
                // name.
                val file: File? = FileSystem.getInternal().images.getImage(nameParsed)

                if (file == null)
                {
                    val resourceId: Int = JsonConverter.getDrawableResourceId(ctx, nameParsed)
                    // Zero is Android's value for "no resource with this name".
                    if (resourceId == 0)
                        false
                    else
                        try
                        {
                            // A nonzero id can still fail to inflate and throw; that case also
                            // counts as unavailable.
                            null != ContextCompat.getDrawable(ctx, resourceId)
                        } catch (e: Resources.NotFoundException)
                        {
                            false
                        }
                } else
                    file.exists()
            }

            // Downloads are not checked against the network or the cache.
            Image.Type.DOWNLOAD -> true
        }
    }

    fun <TranscodeType> loadImage(
            builder: RequestBuilder<TranscodeType>,
            image: Image?): RequestBuilder<TranscodeType>
    {
        val context = AppContext.context()

        // The option sets are applied after the source branch, so every outcome, including the
        // empty and transparent ones, gets the server signature and the disk caching.
        return builder
                .run {
                    if (image == null)
                    {
                        // Without an image the builder still receives a model, the empty string.
                        load("")
                    } else if (image.nameRaw.isBlank())
                    {
                        Logger.e("Error, image ${image.id} has no name.")
                        load("")
                    } else
                    {
                        when (image.type) {
                            Image.Type.STATIC ->
                            {
                                val nameParsed = image.nameParsed
                                val file: File? = FileSystem.getInternal().images.getImage(nameParsed)
                                if (file == null)
                                {
                                    val resourceId: Int = JsonConverter.getDrawableResourceId(context, nameParsed)
                                    if (resourceId == 0)
                                    {
                                        Logger.e("Failed to load image=$image")
                                        // An unresolvable static name loads a transparent
                                        // drawable, so the request still completes with an
                                        // empty-looking result.
                                        load(ColorDrawable(Color.TRANSPARENT))
                                    } else
                                    {
                                        try
                                        {
                                            val drawable: Drawable? = ContextCompat.getDrawable(context, resourceId)

                                            if (drawable != null && drawable.isVector())
                                            {
                                                // vector drawables are loaded through loadVector
                                                AppContext.loadVector(this, resourceId)
                                            }
                                            else
                                                load(resourceId)
                                        }
                                        catch (e: Resources.NotFoundException)
                                        {
                                            // A failure to inflate the resource also hands the id
                                            // to AppContext.loadVector rather than giving up.
                                            AppContext.loadVector(this, resourceId)
                                        }
                                    }
                                } else load(file)
                            }
                            Image.Type.DOWNLOAD ->
                            {
                                // The URL is built from the raw name, not the parsed one used for
                                // static lookups.
                                load(getDownloadUrl(image.nameRaw))
                            }
                        }
                    }
                }
                .apply(signatureOptions)
                .apply(requestOptions)
    }

    // Static sources are set on the view right away and downloads through Glide. The result is
    // true when a source was set and false when the view was cleared or the resource failed to
    // inflate. For example, a static name found neither in storage nor as a resource clears the
    // view and returns false.
    fun displayImage(iv: ImageView, image: Image?): Boolean
    {
        val context = iv.context

        if (image == null)
        {
            iv.setImageDrawable(null)
            return false
        }

        if (image.nameRaw.isBlank())
        {
            Logger.e("Error, image ${image.id} has no name.")

            iv.setImageDrawable(null)
            return false
        }

        return when (image.type) {
            Image.Type.STATIC        -> {
                val nameParsed = image.nameParsed
                val file: File? = FileSystem.getInternal().images.getImage(nameParsed)
                if (file == null)
                {
                    val resourceId: Int = JsonConverter.getDrawableResourceId(context, nameParsed)
                    if (resourceId == 0)
                    {
                        Logger.e("Failed to load image=$image")

                        iv.setImageDrawable(null)

                        return false
                    } else
                    {
                        try
                        {
                            val drawable: Drawable? = ContextCompat.getDrawable(context, resourceId)

                            if (drawable != null && drawable.isVector())
                            {
                                // Vector resources are set as a bitmap produced by
                                // IntentHelper.loadBitmap instead of by resource id.
                                iv.setImageBitmap(IntentHelper.loadBitmap(context, resourceId))
                            }
                            else
                                iv.setImageResource(resourceId)

                            return true
                        } catch (e: Resources.NotFoundException)
                        {
                            // The id is still set on the view after a failed inflate, yet the
                            // method reports false.
                            iv.setImageResource(resourceId)
                            return false
                        }
                    }
                } else if (file.exists())
                {
                    // A stored entry whose file no longer exists falls to the branch below and
                    // clears the view.
                    iv.setImageURI(Uri.fromFile(file))
                    true
                } else
                {
                    iv.setImageDrawable(null)
                    false
                }
            }

            Image.Type.DOWNLOAD      -> {
                val url = getDownloadUrl(image.nameRaw)
                // Glide loads into the view asynchronously, so true means only that the request
                // was started.
                Glide.with(iv.context).load(url)
                        .apply(signatureOptions)
                        .apply(requestOptions)
                        .into(iv)

                true
            }

        }
    }
}
