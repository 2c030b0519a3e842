/*
 * Resolves program ids to ProgramModel instances through an in-memory map and draws each program's
 * badge in two places: into an ImageView and as the right-hand compound drawable of a title
 * TextView. Both loads ask Glide for the program image and fall back to a round tile showing the
 * name's first character on the program colour. bindBadgeClick looks the program up again at click
 * time and opens its entity action.
 */
package program.ui

import app.navigation.ActionFactory
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.brand.AppInfoSource
import app.zalvero.IntentHelper
import com.bumptech.glide.Glide
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import androidx.core.content.res.ResourcesCompat
import app.component2.Component
import content.ContentManager
import app.events.showFromActivity
import programs.ProgramModel
import app.util.dp
import views.setVisible
import java.util.HashMap
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads a program's badge image, backed by a tile with the program name's
 * initial in the program colour.
 */
object ProgramBadgeHelper {

    /**
     * Keyed by program id and filled only through vmFor; nothing here removes entries, so it keeps
     * every program found.
     */
    private val badgeCache = HashMap<Int, ProgramModel?>()

    /** Memoised lookup; returns null when the id is null or no program has it. */
    fun vmFor(integer: Int?): ProgramModel? {
        if (integer == null) return null
        // getOrPut treats a stored null as absent, so an id with no stored program is queried from
        // ContentManager again on every call.
        return badgeCache.getOrPut(integer) {
            ContentManager.getObject("program", integer)?.let(::ProgramModel)
        }
    }

    /**
     * True only when the program is found and isActive() returns true; a null or unknown id gives
     * false.
     */
    fun hasProgram(integer: Int?): Boolean = vmFor(integer)?.isActive() == true

    /**
     * Falls back to the bubble colour for colorKey() when the program has no explicit colour, the
     * same rule ListProgramVm.create applies.
     */
    val ProgramModel.colorOf: Int get() = color() ?: IntentHelper.getInstanceBubbleColor(colorKey())

    /**
     * @param programId the program id, or null when the item has no program
     *                  (the ImageView is hidden in that case).
     */
    fun loadBadge(programId: Int?, imageView: ImageView) {
        val context = imageView.context
        val vm = vmFor(programId)

        if (vm != null) {
            // An empty program name yields a single space, so the tile is drawn without a letter.
            val name = vm.name().firstOrNull()?.toString() ?: " "
            val generator = TextDrawable.builder()
            generator.beginConfig().useFont(ResourcesCompat.getFont(context, AppInfoSource.current().getFontRes(context))).endConfig()
            val drawable = generator.buildRound(name, vm.colorOf)

            // The tile serves only as the error drawable, shown when the image URL fails to load;
            // a loaded image is circle-cropped to match the round tile.
            Glide.with(imageView.context).load(vm.imageUrl()).apply(
                RequestOptions().transform(CircleCrop()).error(drawable)
            ).into(imageView)
        }

        imageView.setVisible(vm != null)
    }

    private class ProgramTitleTarget(private val title: TextView) :
        CustomTarget<Drawable>() {

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // The third argument is the right slot, so the badge follows the title text.
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,resource,null)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,errorDrawable,null)
        }
    }


    /**
     * Shows the program badge at the right end of the title.
     */
    fun loadTitleBadge(ctx: Context, programId: Int?, title: TextView) {
        val vm = vmFor(programId)
        if (vm == null) {
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        } else {
            val name = vm.name().firstOrNull()?.toString() ?: " "
            val generator = TextDrawable.builder()
            generator.beginConfig().useFont(ResourcesCompat.getFont(ctx, AppInfoSource.current().getFontRes(ctx))).bold().endConfig()
            val drawable = generator.buildRound(name, vm.colorOf)
            // RoundedCorners gets a 16dp radius and CircleCrop runs after it, so the final shape
            // is a circle.
            val size = 16.dp
            Glide.with(ctx).load(vm.imageUrl()).apply(
                RequestOptions()
                    .transforms(
                        RoundedCorners(size), CircleCrop()
                    ).error(drawable),
            ).into(ProgramTitleTarget(title))
        }
    }

    /**
     * Makes the badge clickable: navigates to the program's detail page; does
     * nothing when the item has no program.
     */
    fun bindBadgeClick(activity: Activity, programId: Int?, badgeView: View) {
        badgeView.setOnClickListener {
            // The entity is fetched when the badge is clicked, not when it is bound, and straight
            // from ContentManager rather than through badgeCache.
            val entity = programId?.let { id -> ContentManager.getObject("program", id) }
            if (entity != null) {
                ActionFactory.entityAction(entity).showFromActivity(activity)
            }
        }
    }


    fun bindBadgeClickFor(c: Component, programId: Int?, badgeView: View) {
        bindBadgeClick(c.activity, programId, badgeView)
    }


}
