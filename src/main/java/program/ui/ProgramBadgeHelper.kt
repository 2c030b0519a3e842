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
import com.bumptech.glide.load.resource.bitmap.k_2
import app.component2.Component
import content.ContentManager
import navigation.showFromActivity
import programs.ProgramModel
import views.dp
import views.setVisible
import java.util.HashMap

/**
 * Loads a program's badge image, backed by a tile with the program name's
 * initial in the program colour.
 */
object ProgramBadgeHelper {

    /**
     * Entries are never removed, so an id keeps the first ProgramModel built for it. getOrPut
     * treats a stored null as absent, so ids with no program are looked up again on each call.
     */
    private val badgeCache = HashMap<Int, ProgramModel?>()

    /** Memoised lookup; returns null when the id is null or no program has it. */
    fun vmFor(integer: Int?): ProgramModel? {
        if (integer == null) return null
        return badgeCache.getOrPut(integer) {
            ContentManager.getObject("program", integer)?.let(::ProgramModel)
        }
    }

    /**
     * False for a null id, an unknown id or an inactive program.
     */
    fun hasProgram(integer: Int?): Boolean = vmFor(integer)?.isActive() == true

    val ProgramModel.colorOf: Int get() = color() ?: IntentHelper.getBubbleColor(colorKey())

    /**
     * @param programId the program id, or null when the item has no program
     *                  (the ImageView is hidden in that case).
     */
    fun loadBadge(programId: Int?, imageView: ImageView) {
        val context = imageView.context
        val vm = vmFor(programId)

        if (vm != null) {
            // An empty name gives a space, so the tile is still drawn with a character.
            val name = vm.name().firstOrNull()?.toString() ?: " "
            val generator = xq.a_2.a()
            generator.g().j(z.f_2.f(context, AppInfoSource.current().getFontRes(context))).a()
            val drawable = generator.b(name, vm.colorOf)

            Glide.with(imageView.context).load(vm.imageUrl()).apply(
                ur.f_2().s0(k_2()).p(drawable)
            ).into(imageView)
        }

        // Set on both paths so a reused view is shown or hidden for its current item.
        imageView.setVisible(vm != null)
    }

    private class ProgramTitleTarget(private val title: TextView) :
        vr.c_2<Drawable>() {

        /**
         * Nothing is done here, so the title keeps its current drawables until the image arrives.
         */
        override fun k(placeholder: Drawable?) {
        }

        override fun c(resource: Drawable, transition: wr.b_2<in Drawable>?) {
            // The badge goes in the end slot, and the other three slots are cleared.
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,resource,null)
        }
    }


    /**
     * Shows the program badge at the right end of the title.
     */
    fun loadTitleBadge(ctx: Context, programId: Int?, title: TextView) {
        val vm = vmFor(programId)
        if (vm == null) {
            // Clears every slot so a reused TextView drops an earlier badge.
            title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        } else {
            val name = vm.name().firstOrNull()?.toString() ?: " "
            val generator = xq.a_2.a()
            generator.g().j(z.f_2.f(ctx, AppInfoSource.current().getFontRes(ctx))).e().a()
            val drawable = generator.b(name, vm.colorOf)
            // Converted to pixels before it is passed to the request.
            val size = 16.dp
            Glide.with(ctx).load(vm.imageUrl()).apply(
                ur.f_2()
                    .v0(
                        fl.f_2(size), k_2()
                    ).p(drawable),
            ).into(ProgramTitleTarget(title))
        }
    }

    /**
     * Makes the badge clickable: navigates to the program's detail page; does
     * nothing when the item has no program.
     */
    fun bindBadgeClick(activity: Activity, programId: Int?, badgeView: View) {
        badgeView.setOnClickListener {
            // Looked up at click time, not bind time. A null id or a missing entity makes the
            // click do nothing.
            val entity = programId?.let { id -> ContentManager.getObject("program", id) }
            if (entity != null) {
                ActionFactory.forEntity(entity).showFromActivity(activity)
            }
        }
    }


    fun bindBadgeClickFor(c: Component, programId: Int?, badgeView: View) {
        bindBadgeClick(c.activity, programId, badgeView)
    }


}
