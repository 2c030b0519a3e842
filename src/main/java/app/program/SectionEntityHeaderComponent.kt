/*
 * Header for a section entity. onCreateView inflates the layout, tints the date, title and
 * favorite checkbox, binds the checkbox to a FavoriteController and sets the favorite wrapper and
 * placeholder visibility. onViewCreated then calls bindSection and refreshes the favorite state.
 * bindSection reads tags, title, badge and header image from SectionInfo, and takes the date text
 * from EventTagViews.
 */
package app.program

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.R
import app.zalvero.ThemeColors
import app.zalvero.applyHeader
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.event.tags.EventTagViews
import features.FeatureFlags
import app.sections.model.SectionInfo
import app.ui.base.FavoriteController
import views.setTextOrHide
import app.ui.ext.visibleOrGone
import theme.ThemeManager
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import program.ui.ProgramBadgeHelper

class SectionEntityHeaderComponent(parentComponent: BaseComponent)
    : BaseSectionComponent(parentComponent) {

    private val favoriteController = FavoriteController(parentComponent, session)
    private val tagsController = SectionInfo(session)

    private fun tintViews(root: View) {
        val tintColor = ThemeColors.withAlpha(ThemeManager.ColorType.TINT_COLOR)

        listOf(root.findViewById<TextView>(R.id.date), root.findViewById<TextView>(R.id.title)).forEach {
            it.setTextColor(tintColor)
        }

        val selectedColor = ContextCompat.getColor(root.context, R.color.favorites_yellow_color)
        // The tint color is the first state color and the favorites yellow fills the other two, so
        // a checked star turns yellow.
        val tintList = ThemeColors.createColorStateList(tintColor, selectedColor, selectedColor)
        CompoundButtonCompat.setButtonTintList(root.findViewById<CheckBox>(R.id.favorite_btn), tintList)
    }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, group: ViewGroup?): View {
        root = inflater.inflate(R.layout.partial_section_entity_header, group, false)
        tintViews(root)

        favoriteController.bindCheckBox(root.findViewById<CheckBox>(R.id.favorite_btn))

        // When the entity is a favorite, the wrapper shows and the placeholder keeps its space as
        // INVISIBLE. Otherwise both are GONE.
        root.findViewById<FrameLayout>(R.id.favorite_btn_wrapper).visibleOrGone(favoriteController.isFavorite)
        root.findViewById<FrameLayout>(R.id.favorite_btn_dummy).visibility =
                if (favoriteController.isFavorite) View.INVISIBLE else View.GONE

        return root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        val ctx = v.context
        bindSection(ctx)
        favoriteController.refresh()
    }

    /**
     * Reads root, so it may only run after onCreateView has assigned it.
     */
    fun bindSection(ctx: Context) {
        val dateRange = EventTagViews(activity, session)

        dateRange.populateTags(ctx, tagsController, root.findViewById<FlexboxLayout>(R.id.tags))

        root.findViewById<TextView>(R.id.date).text = dateRange.formatDateRange()
        // The date view is hidden when the section info has the "hideTimeOnSection" flag set.
        root.findViewById<TextView>(R.id.date).visibleOrGone(!FeatureFlags.isFlagSet(tagsController.sectionInfo, "hideTimeOnSection"))

        root.findViewById<TextView>(R.id.title).setTextOrHide(tagsController.title)


        val badgeUrl = tagsController.badgeUrl
        // A null or blank badge URL falls back to the program badge and makes it clickable. A
        // given URL is loaded directly with no click handler.
        if (badgeUrl.isNullOrBlank()) {
            ProgramBadgeHelper.loadBadge(session.programId, root.findViewById<ImageView>(R.id.badge))
            ProgramBadgeHelper.bindBadgeClickFor(parentComponent, session.programId, root.findViewById<ImageView>(R.id.badge))
        } else {
            Glide.with(ctx)
                    .load(badgeUrl).into(root.findViewById<ImageView>(R.id.badge))
        }

        val s = Glide.with(ctx)
                .load(tagsController.headerImageUrl)

        s.applyHeader(ctx, ImageType.EVENT_HEADER).into(root.findViewById<ImageView>(R.id.header_image))
    }
}
