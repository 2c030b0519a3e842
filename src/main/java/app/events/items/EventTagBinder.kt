/*
 * Reads the names of an event's term and track children and renders them as outlined text chips.
 * tagsFor (or its alias createTags) collects the names, and bindTags clears a container and adds
 * one chip per name built by createTagView. createHighlightSpan is a separate helper for colouring
 * text.
 */
package app.events.items

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import model.EntityObject
import theme.ThemeManager

/**
 * The tag chips of an event row: the names of its "term" and "track" entities.
 */
object EventTagBinder {

    /**
     * all() keeps terms before tracks. For example, terms [A] and tracks [B, C] give [A, B, C].
     */
    data class TagGroups(val terms: List<String>, val tracks: List<String>) {
        fun all(): List<String> = terms + tracks
    }

    fun tagsFor(entity: EntityObject): TagGroups = TagGroups(
        terms = names(entity, "term"),
        tracks = names(entity, "track")
    )

    fun createTags(entity: EntityObject): TagGroups = tagsFor(entity)

    /** Replaces the container's views with one chip per tag, terms first. */
    fun bindTags(tags: TagGroups, container: ViewGroup) {
        // Clearing first means rebinding a reused container does not stack old chips.
        container.removeAllViews()
        tags.all().forEach { container.addView(createTagView(container.context, it)) }
    }

    /** [text] coloured with [color] over its whole length. */
    fun createHighlightSpan(text: CharSequence, @ColorInt color: Int): CharSequence =
        SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** A rounded chip outlined in the theme's tint color. */
    fun createTagView(context: Context, text: CharSequence): View {
        // Sizes are in dp scaled by density. At density 2, the padding is 16 by 4 px and the
        // corners are 24 px.
        val density = context.resources.displayMetrics.density
        val horizontal = (8 * density).toInt()
        val vertical = (2 * density).toInt()
        return TextView(context).apply {
            this.text = text
            textSize = 12f
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                cornerRadius = 12 * density
                // The stroke is one dp wide, but never less than 1 px; at density 0.75 the width
                // truncates to 0 and is raised to 1.
                setStroke(
                    density.toInt().coerceAtLeast(1),
                    ThemeManager.instance.getColor2(ThemeManager.ColorType.ELEMENT_DEFAULT_TINT_COLOR)
                )
            }
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, vertical, horizontal, vertical) }
        }
    }

    /**
     * Children with a blank name are skipped, so no empty chip is made.
     */
    private fun names(entity: EntityObject, type: String): List<String> =
        entity.childrenOfType(type).map { it.getString("name") }.filter { it.isNotBlank() }
}
