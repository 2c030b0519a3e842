/*
 * Builds the tinted bubble text views that describe one event: schedule text, tag groups, tracks,
 * terms and a comment. The date formatters are built lazily from the activity's string resources
 * and reused across calls. populateTags fills a FlexboxLayout with only the schedule bubbles. It
 * replaces any earlier children and appends a spacer. createAllTagViews instead returns every
 * non-blank bubble, each with a fresh id, for the caller to place. Tapping a tag bubble shows an
 * entity action from the held activity.
 */
package app.event.tags

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.flexbox.FlexboxLayout

import app.navigation.ActionFactory
import app.ticket.Section
import model.Action
import model.EntityObject
import entity.EntityUtils
import features.FeatureFlags
import app.events.showFromActivity
import org.threeten.bp.format.DateTimeFormatter
import settings.SettingsManager
import tagging.Tag
import tagging.TagResolver
import theme.ThemeManager
import views.dpToPx
import views.addViews
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils

class EventTagViews(
        val activity: Activity,
        private val event: EntityObject
) {
    /**
     * Each pattern comes from a string resource, and its formatter is created on first use and
     * then reused.
     */
    private val timeFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(activity.getString(dialog.R.string.normal_time_format))
    }
    private val dateFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(activity.getString(dialog.R.string.normal_date_format))
    }
    private val dayMonthFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(activity.getString(dialog.R.string.day_month_format))
    }
    private val monthYearFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(activity.getString(dialog.R.string.month_year_format))
    }
    private val fullDateFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(activity.getString(dialog.R.string.full_date_format))
    }

    /**
     * Meetings always get tracks and terms. Other events get them only while
     * showCategoryAsMainBlock is inactive.
     */
    private fun shouldAddTracksAndTerms(): Boolean {
        return event.hasEntityType("meeting") || !FeatureFlags.isActive("showCategoryAsMainBlock")
    }

    private fun addTagViews(viewList: List<View>, tags: FlexboxLayout) {
        // Clearing first means that repeated calls replace the bubbles instead of appending to
        // them.
        tags.removeAllViews()
        tags.addViews(viewList)

        // Spacer below the tags
        tags.addView(View(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.resources.getDimensionPixelSize(dialog.R.dimen.tags_bottom_padding)
            )
        })
    }

    /**
     * SRC_IN keeps the drawable's shape but paints it in the theme tint colour. A missing drawable
     * yields null, and the tint step is skipped.
     */
    private fun createBubbleBackground(): Drawable? {
        return ContextCompat.getDrawable(activity, dialog.R.drawable.entity_screen_tag_bubble)
                .apply {
                    val tintColor = ThemeColors.getThemeColor(ThemeManager.ColorType.TINT_COLOR)
                    this?.setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN))
                }
    }

    /**
     * All bubbles share this styling: 12dp horizontal and 4dp vertical padding, and centred 16sp
     * text in the same tint colour as the background.
     */
    private fun createTagView(context: Context): TextView {
        val horizontalPadding = dpToPx(12)
        val verticalPadding = dpToPx(4)
        dpToPx(4)
        val tagTextColor = ThemeColors.getThemeColor(ThemeManager.ColorType.TINT_COLOR)

        return ViewUtils.createStyledTextView(context).apply {
            ViewCompat.setBackground(this, createBubbleBackground())
            layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                constrainedWidth = true
            }
            gravity = Gravity.CENTER
            setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
            )
            setTextColor(tagTextColor)
            textSize = 16f
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    /**
     * Builds one bubble per tag group, with the titles joined by commas. A tap opens the action
     * for the group's first tag only. The list must not be empty, because first() throws on an
     * empty list.
     */
    private fun createLinkedTagView(context: Context, tags: List<Tag>): TextView {
        val firstTag = tags.first()
        // The lambda defers building the fallback action until it is actually needed.
        val fallbackAction = { ActionFactory.entityAction(firstTag.key) }
        // When forceToSessionOnPlace2 is set, TagResolver may supply a specific action. A null
        // result falls back to the entity action for the first tag's key.
        val action = if (SettingsManager.get().forceToSessionOnPlace2) {
            TagResolver.actionFor(firstTag) ?: fallbackAction()
        } else {
            fallbackAction()
        }

        return createTagView(context).apply {
            text = underlinedJoinedText(tags)
            setOnClickListener { runTagClick(action) }
        }
    }

    /**
     * Used when groups are flattened, so each tag gets its own bubble and its own action.
     */
    private fun createItemTagView(context: Context, tag: Tag): TextView {
        val action = ActionFactory.entityAction(tag.key)

        return createTagView(context).apply {
            text = underlinedTitle(tag)
            setOnClickListener { runItemClick(action, it) }
        }
    }

    private fun runTagClick(action: Action) {
        action.showFromActivity(activity)
    }

    private fun runItemClick(action: Action, view: View) {
        action.showFromActivity(activity)
    }

    /**
     * The underline covers the whole joined string. For example, titles A and B give "A, B", with
     * all four characters underlined.
     */
    private fun underlinedJoinedText(tags: List<Tag>): CharSequence {
        val text = tags.joinToString(", ") { it.title }
        val spannable = SpannableString(text)
        spannable.setSpan(UnderlineSpan(), 0, text.length, 0)
        return spannable
    }

    private fun underlinedTitle(tag: Tag): CharSequence {
        val text = tag.title
        val spannable = SpannableString(text)
        spannable.setSpan(UnderlineSpan(), 0, text.length, 0)
        return spannable
    }

    private fun createTaggedItemViews(context: Context): List<TextView> {
        // Empty groups are dropped here, so createLinkedTagView never receives an empty list.
        val groups = TagResolver.tagGroups(event)
                .filter { it.isNotEmpty() }

        // With groups [[a,b],[c]], the flag on gives three separate bubbles. The flag off gives
        // two linked bubbles: "a, b" and "c".
        return if (FeatureFlags.isEnabled("showParentPlaceOnEventScreen")) {
            groups.flatten().map { createItemTagView(context, it) }
        } else {
            groups.map { createLinkedTagView(context, it) }
        }
    }

    private fun createTermViews(context: Context): List<TextView> {
        return event.childrenOfType("term").map {
            createEntityTagView(context, it)
        }
    }

    private fun createPlainTagView(context: Context, text: String): TextView {
        return createTagView(context).apply {
            this.text = text
        }
    }

    private fun createEntityTagView(context: Context, entity: EntityObject): TextView {
        return createPlainTagView(context, entity.getString("name"))
    }

    private fun createScheduleViews(context: Context): List<TextView> {
        // Explicit date ranges take priority. The dateStart/dateEnd path is used only when
        // dateRanges() returns null. An empty range list is not null, so it produces no schedule
        // bubbles.
        return createPeriodViews(context) ?: createDateRangeViews(context)
    }

    private fun createTrackViews(context: Context): List<TextView> {
        return event.childrenOfType("track").map {
            createEntityTagView(context, it)
        }
    }

    private fun createDateRangeViews(context: Context): List<TextView> {
        // dateStart is read even for all-day events, although only the other branches use it.
        val start = event.getDateTime("dateStart")

        // All-day events show only the entire_day text and ignore the start and end values.
        val tagText = if (EntityUtils.hasFlag(event, "isAllDayEvent")) {
            context.getString(dialog.R.string.entire_day)
        } else if (event.hasDateTime("dateEnd")) {
            val end = event.getDateTime("dateEnd")

            // Start and end on the same calendar day show two times. Start and end on different
            // days show two dates, without times.
            if (start.toLocalDate() == end.toLocalDate()) {
                "${timeFormat.format(start)} - ${timeFormat.format(end)}"
            } else {
                "${dateFormat.format(start)} - ${dateFormat.format(end)}"
            }
        } else {
            // Without dateEnd, the bubble shows only the start time.
            timeFormat.format(start)
        }

        return listOf(createPlainTagView(context, tagText))
    }

    private fun createPeriodViews(context: Context): List<TextView>? {
        val ranges = event.dateRanges()
        // Returning null tells createScheduleViews to fall back to the single start/end fields.
        if (ranges == null) {
            return null
        }

        // A single-day range shows the start date followed by the end time. A longer range shows
        // both dates.
        val tagTexts = ranges.map { range ->
            if (range.isSingleDay) {
                "${dateFormat.format(range.start)} - ${timeFormat.format(range.end)}"
            } else {
                "${dateFormat.format(range.start)} - ${dateFormat.format(range.end)}"
            }
        }

        return tagTexts.map { createPlainTagView(context, it) }
    }

    /**
     * Shortens the text by sharing the common parts of the dates. If start and end fall on the
     * same day, one full date is shown. If they fall in the same month and year, the output is the
     * two day numbers followed by one month-year text, so the 3rd to the 5th gives "3 - 5" and
     * then that month-year. Otherwise two full dates are shown. Both year and month are compared
     * so that the same month in different years takes the last branch.
     */
    fun formatDateRange(): String {
        val startDate = event.getDateTime("dateStart")

        return if (event.hasDateTime("dateEnd")) {
            val endDate = event.getDateTime("dateEnd")

            if (startDate.toLocalDate() == endDate.toLocalDate()) {
                fullDateFormat.format(startDate)
            } else if (startDate.year == endDate.year && startDate.month == endDate.month) {
                "${startDate.dayOfMonth} - ${endDate.dayOfMonth} ${monthYearFormat.format(startDate)}"
            } else {
                "${fullDateFormat.format(startDate)} - ${fullDateFormat.format(endDate)}"
            }
        } else {
            // With no dateEnd, the result is the start date alone in the full format.
            fullDateFormat.format(startDate)
        }
    }

    fun populateTags(ctx: Context, section: Section, tags: FlexboxLayout) {
        // hideTimeOnSection is checked per section id. When it is enabled, the empty list still
        // goes through addTagViews, which clears the old bubbles and leaves only the spacer.
        val timeViews = if (FeatureFlags.isEnabledFor(section.id, "hideTimeOnSection")) {
            emptyList()
        } else {
            createScheduleViews(ctx)
        }

        addTagViews(timeViews, tags)
    }

    fun createAllTagViews(ctx: Context): List<TextView> {
        val timeViews = createScheduleViews(ctx)
        val taggedItemViews = createTaggedItemViews(ctx)
        // A bubble is always created for the comment here. If the comment is blank, the filter
        // below removes it.
        val commentViews = listOf(createPlainTagView(ctx, event.getString("comment")))
        val addTracksAndTerms = shouldAddTracksAndTerms()

        // listOfNotNull drops the skipped track and term lists. The argument order sets the bubble
        // order: time, tags, tracks, terms, comment.
        val unflatViews = listOfNotNull(
            timeViews,
            taggedItemViews,
            if (addTracksAndTerms) createTrackViews(ctx) else null,
            if (addTracksAndTerms) createTermViews(ctx) else null,
            commentViews
        )
        // Views whose text is null or whitespace-only are dropped. Every kept view then receives a
        // distinct generated id.
        val views = unflatViews.flatten()
                .filterNot { (it.text?.isBlank() ?: true) }
                .onEach { it.id = View.generateViewId() }

        return views
    }
}
