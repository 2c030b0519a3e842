package app.feed.ui

import android.content.Context
import app.events.items.BaseListItem
import app.holders.ItemHolder
import app.media2.MediaItem
import app.profile.UserProfileLauncher
import model.EntityObject

/** The item's media kind; null when its type is not a listed media type. */
internal fun MediaItem<*>.type(): MediaItem.MediaType? = mediaType

/** The media item for [entity], or null when its type is not a media type. */
internal fun MediaItem.Companion.fromEntity(entity: EntityObject): MediaItem<*>? = create(entity)

/** Opens the profile of the author entity [user]. */
internal fun UserProfileLauncher.openUserFromEntry(user: EntityObject) = openUser(user)

/** Fills [holder] with the row's data. */
internal fun BaseListItem.bind(ctx: Context, holder: ItemHolder) = bindView(ctx, holder)
