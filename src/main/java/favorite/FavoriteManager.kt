/*
 * Decides whether a UI component may show a favorite control, and reads bookmarked entities back
 * from the local tag store. Permission needs three things: a feature flag (or forceEnabled), a
 * per-type allow list read from the root config object's "favorite" child, and an exact match on
 * the component's class. getFavoriteKeys and getGroupedFavorites both group the store's bookmarked
 * pairs by their first element, and the second one then loads each group's entities through Realm.
 */
package favorite

import card.CardComponent
import app.component2.Component as BaseComponent
import app.entity.EntityComponent
import config.AppConfig
import app.contest.ContestRegistrationFragment
import database.RealmProvider
import detail.DetailComponent
import app.event.tags.EventScreen
import app.exhibit.list.ExhibitListItem
import features.FeatureFlags
import header.HeaderComponent
import app.meeting3.MeetingScreen
import model.EntityObject
import news.NewsView
import app.place2.PlaceDetailItem
import app.product.ProductComponent
import ui.profile.UserEntityComponent
import repository.ObjectRepository
import query.ParamsBuilder
import row.RowComponent
import slide.ExhibitSlide
import app.core.UserTagManager
import tile.TileComponent

object FavoriteManager {

    /**
     * Matched with == on javaClass, so a subclass of a listed component does not qualify.
     */
    private val favoritableClasses = listOf(
            UserEntityComponent::class.java,
            EventScreen::class.java,
            MeetingScreen::class.java,
            ContestRegistrationFragment::class.java,
            NewsView::class.java,
            HeaderComponent::class.java,
            DetailComponent::class.java,
            CardComponent::class.java,
            PlaceDetailItem::class.java,
            EntityComponent::class.java,
            ExhibitSlide::class.java)

    private val selfProfileClasses = listOf(TileComponent::class.java,
            ExhibitListItem::class.java,
            RowComponent::class.java,
            ProductComponent::class.java)

    /**
     * When true, this overrides both feature-flag checks below.
     */
    private var forceEnabled = false

    private fun isShowFavoriteOnSelfProfile(): Boolean {
        return FeatureFlags.isEnabled("showFavoriteOnSelfProfile") || forceEnabled
    }

    fun isFavoriteEnabled(): Boolean {
        return FeatureFlags.isEnabled("canAddToFavorite") || forceEnabled
    }

    // Without configured favorite types every type is allowed
    private fun isFavoriteTypeAllowed(type: String) =
            AppConfig.getInstance().getRootObjectId()
                    .let { ObjectRepository().findById(it) }
                    ?.getChild("favorite")
                    ?.run { FavoritesListViewModel.readFavoriteTypes(this) }
                    ?.contains(type)
                    ?: true

    /**
     * Components other than UserEntityComponent always pass. A user component passes for
     * another user, and for the current user only while the self-profile flag is on.
     */
    private fun canShowOnSelfProfile(component: BaseComponent): Boolean {
        return component !is UserEntityComponent
                || (!component.user.isCurrentUser() || isShowFavoriteOnSelfProfile())
    }

    /**
     * && short-circuits, so a disabled flag skips the repository lookup in isFavoriteTypeAllowed.
     * A UserEntityComponent for the current user fails while the self-profile flag is off, even
     * though its class is listed.
     */
    fun canFavorite(c: BaseComponent, entityType: String) =
            isFavoriteEnabled()
                    && isFavoriteTypeAllowed(entityType)
                    && canShowOnSelfProfile(c)
                    && favoritableClasses.any { it == c.javaClass }

    /**
     * Uses the separate self-profile class list and skips canShowOnSelfProfile, so the
     * self-profile flag is not consulted here.
     */
    fun canFavoriteOnSelfProfile(c: BaseComponent, entityType: String): Boolean {
        return isFavoriteEnabled()
                && isFavoriteTypeAllowed(entityType)
                && selfProfileClasses.any { it == c.javaClass }
    }

    fun getFavoriteKeys(): List<String> {
        val store = UserTagManager.getInstance()
        // groupBy keeps first-seen order, so pairs ("event",1),("news",2),("event",3) give
        // ["event","news"] with no duplicates.
        return store.getBookmarked()
                .groupBy { it.first }
                .run { this.keys }
                .run { toList() }
    }

    fun getGroupedFavorites(): List<EntityObject> {
        val store = UserTagManager.getInstance()
        // The same pairs group into {"event":[1,3],"news":[2]}, and each type's ids are loaded in
        // a single ParamsBuilder call.
        return store.getBookmarked()
                .groupBy { it.first }
                .mapValues { it.value.map { it.second } }
                .run {
                    // EntityObjects are built inside withRealm, while the realm is still open, and
                    // the results stay grouped by type in first-seen order.
                    RealmProvider.withRealm { realm ->
                        flatMap {
                            ParamsBuilder.loadEntities(realm, it.key, it.value)
                        }.map {
                            EntityObject(it)
                        }
                    }
                }
    }
}
