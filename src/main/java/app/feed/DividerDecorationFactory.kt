package app.feed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.decoration.DividerDecoration
import app.eventlist.BaseListScreen
import app.source.EntitySourceKey

/**
 * Factory for creating various divider decorations.
 */
object DividerDecorationFactory {

    /**
     * Creates a divider for channel lists.
     *
     * @param ctx The context to use for creating the divider.
     * @return A divider decoration for channel lists.
     */
    fun createChannelDivider(ctx: Context): RecyclerView.ItemDecoration {
        return DividerDecoration(ctx, RecyclerView.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.divider_channel_list
                )
            )
        }
    }

    /**
     * Creates a divider for a specific list type.
     *
     * @param ctx The context to use for creating the divider.
     * @param list The list to create a divider for.
     * @return A divider decoration for the specified list type, or null if no divider should be created.
     */
    fun createDividerForList(ctx: Context, list: BaseListScreen): RecyclerView.ItemDecoration? {
        val entityType = list.getSourceKey()
        // Only an EntitySourceKey carries an entity type. Any other source key gets no divider.
        return if (entityType is EntitySourceKey) {
            createDividerForType(ctx, list, entityType.getEntityType())
        } else null
    }

    /**
     * Creates a divider for a specific entity type.
     *
     * @param ctx The context to use for creating the divider.
     * @param list The list to create a divider for.
     * @param entityType The type of entity to create a divider for.
     * @return A divider decoration for the specified entity type, or null if no divider should be created.
     */
    fun createDividerForType(
        ctx: Context,
        list: BaseListScreen,
        entityType: String
    ): RecyclerView.ItemDecoration? {
        // Matching is exact and case-sensitive. "LEADER" is upper case while the rest are lower
        // case, so "leader" falls to null. "group" and "channel" share the channel divider, and
        // unknown types get no divider.
        return when (entityType) {
            "LEADER" -> createLeaderDivider(ctx)
            "points" -> createPointsDivider(ctx)
            "news" -> createNewsDivider(ctx, list)
            "group", "channel" -> createChannelDivider(ctx)
            else -> null
        }
    }

    /**
     * Creates a divider for news lists.
     *
     * @param ctx The context to use for creating the divider.
     * @param list The list to create a divider for.
     * @return A divider decoration for news lists.
     */
    fun createNewsDivider(ctx: Context, list: BaseListScreen): RecyclerView.ItemDecoration {
        // Unlike the other dividers, the news divider also receives the list's flow.
        return NewsDividerDecoration(
            ctx, RecyclerView.VERTICAL,
            list.getListFlow()
        ).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.divider_news_list
                )
            )
        }
    }

    /**
     * Creates a divider for points lists.
     *
     * @param ctx The context to use for creating the divider.
     * @return A divider decoration for points lists.
     */
    fun createPointsDivider(ctx: Context): RecyclerView.ItemDecoration {
        // Points and leader dividers use the same drawable but are built separately. Changing one
        // method leaves the other as it is.
        return DividerDecoration(ctx, RecyclerView.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.divider_dark_left_padding_16dp
                )
            )
        }
    }

    /**
     * Creates a divider for leader lists.
     *
     * @param ctx The context to use for creating the divider.
     * @return A divider decoration for leader lists.
     */
    fun createLeaderDivider(ctx: Context): RecyclerView.ItemDecoration {
        return DividerDecoration(ctx, RecyclerView.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.divider_dark_left_padding_16dp
                )
            )
        }
    }
}
