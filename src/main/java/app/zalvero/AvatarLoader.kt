package app.zalvero

import android.content.Context
import android.graphics.drawable.Drawable
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import image.ImageFactory
import database.EntityField
import model.EntityObject
import features.FeatureFlags
import settings.SettingsManager
import profile.UserProfile

/**
 * Loader of user avatars.
 */
object AvatarLoader {
    /**
     * Load image by url
     */
    fun loadImageByUrl(ctx: Context, url: String): RequestBuilder<Drawable> {
        // loadImage expects an entity, so the plain URL is wrapped under the "image" key, the same
        // shape imageByDirectImageField builds for string fields.
        val image = EntityObject().also { it.put("image", url) }
        return Glide.with(ctx)
            .loadDrawableEntity(image)
            .apply(defaultOptions())
    }

    /**
     * Load image by entityObject
     */
    fun loadFromUser(ctx: Context, user: EntityObject?): RequestBuilder<Drawable> =
        loadUserInto(Glide.with(ctx).asDrawable(), user)

    /**
     * Load user avatar by [UserProfile]
     * */
    fun loadUserAvatar(ctx: Context, user: UserProfile?): RequestBuilder<Drawable> =
        loadFromUser(ctx, user?.entity)

    /**
     * Load the user avatar without animation. Without a user, or when loading fails, the default
     * avatar is used.
     */
    fun <TCT> loadUserInto(glide: RequestBuilder<TCT>, user: EntityObject?): RequestBuilder<TCT> {
        // Without a user the default avatar is loaded directly, and defaultOptions is not applied.
        return if (user == null) {
            glide.load(R.drawable.siis_ava_default)
        } else {
            // An unverified viewer in the "fmsh" app gets avatars from "oldImageUrl"; everyone
            // else gets them from "imageUrl". hasImage repeats this rule, so keep the two in step.
            val field = if (!AccessInteractor.current().isVerifiedAccount() && ZalveroUtil.appIs("fmsh")) {
                "oldImageUrl"
            } else "imageUrl"

            // When the direct field is present it is used. If its type is unsupported, the result
            // is null and the "image" field is not tried.
            val imageObject = if (user.hasParam(field)) {
                imageByDirectImageField(user, field)
            } else {
                user.getImage("image")
            }

            glide.loadEntity(imageObject)
                .apply(defaultOptions())
        }
    }

    /**
     * The placeholder and the error image are both the default avatar, so a failed load still
     * shows an avatar.
     */
    fun defaultOptions(): RequestOptions = RequestOptions()
        .dontAnimate()
        .placeholder(R.drawable.siis_ava_default)
        .error(R.drawable.siis_ava_default)

    /**
     * Define if user has an image or no.
     */
    fun hasImage(user: EntityObject?): Boolean {
        if (user == null) {
            return false
        }
        val field = if (!AccessInteractor.current().isVerifiedAccount() && ZalveroUtil.appIs("fmsh")) {
            "oldImageUrl"
        } else "imageUrl"

        val value = run {
            // A blank URL counts as absent, and the field's raw value is then tried through
            // ImageFactory. The "image" field is checked only when both give null.
            val url = user.getString(field).takeUnless { it.isBlank() }
            url?.let { url ->
                EntityObject().also { it.put("image", url) }
            } ?: ImageFactory.create(user.getValue(field))
        }
        return (value ?: user.getImage("image")) != null
    }


    /**
     * Build the image object depending on the field type
     */
    fun imageByDirectImageField(user: EntityObject, directImageField: String): EntityObject? {
        val field = user.getField(directImageField)
        if (field == null) return null

        // A STRING field holds a URL and is wrapped under "image". A NUMBER field goes to
        // ImageFactory. Any other type gives null.
        return when (field.type) {
            EntityField.Type.STRING -> {
                EntityObject().apply {
                    put("image", user.getString(directImageField))
                }
            }
            EntityField.Type.NUMBER -> {
                ImageFactory.create(user.getValue(directImageField))
            }
            else -> null
        }
    }

    /**
     * Define if auth label should be visible or not.
     */
    fun shouldShowAuthLabel(user: UserProfile): Boolean =
        (FeatureFlags.isEnabled("showAuthLabel") && hasCurrentUserTag(user))

    /**
     * Define if verified label should be visible or not.
     */
    fun shouldShowVerifiedLabel(user: UserProfile): Boolean =
        (FeatureFlags.isEnabled("showVerifiedLabel") && AccessInteractor.current().hasVerifiedRole(user.tags))

    /**
     * Define if user has current user tag
     */
    fun hasCurrentUserTag(user: UserProfile) = user.tags.contains(SettingsManager.getInstance().authorizedUserRole)
}
