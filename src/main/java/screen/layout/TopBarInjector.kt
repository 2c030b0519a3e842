/*
 * Edits a ScreenObject before its regions become components. When a top bar is needed, any
 * "topbar" region is replaced by one built from FeedActions. Then, for screens opened from the
 * menu or holding a "channel" component, the hashtag icon and the profile icon are added to the
 * topbar component if it lacks them.
 */
package screen.layout

import publications.Channel
import app.core.UserSessionManager
import model.EntityObject
import model.ListItemModel
import model.RegionScope
import model.ScreenObject
import app.navigation.FeedActions
import settings.SettingsManager
import topbar.TopBarEntities
import users.User
import app.zalvero.IntentHelper

/**
 * Orchestrates the injection of top bar components and profile data.
 */
object TopBarInjector {

    /**
     * Injects topbar component and profile data into screen children.
     */
    fun decorateScreen(screenObj: ScreenObject) {
        if (needsTopBar(screenObj)) {
            // Removing first means a "topbar" region without a topbar component is replaced, not
            // duplicated. The new region is appended at the end of the region list.
            screenObj.removeRegion("topbar")
            screenObj.regions().add(createTopBar(screenObj))
        }

        val topBarChild = screenObj.findRegion("topbar")
        val isFromMenu = screenObj.getFlag("IS_FROM_MENU")

        // The topbar region here may be the original one or the one just injected.
        if (topBarChild != null && (isFromMenu || screenObj.containsComponent("channel"))) {
            val topbarData = topBarChild.findComponent("topbar")

            // Hashtag icon for specific projects
            val isHashtagProject = IntentHelper.isCurrentProject("bmfire") ||
                    IntentHelper.isCurrentProject("ctcprototype")

            // The hashtag icon needs start-search enabled, a matching project, and a topbar
            // component with no BM_HASHTAG_ICON entity yet, so decorating twice adds it only once.
            if (SettingsManager.getInstance().isStartSearchEnabled && isHashtagProject && topbarData != null) {
                val target = if (lacksComponent(topbarData, "BM_HASHTAG_ICON")) topbarData else null
                target?.addEntity(TopBarEntities.hashtagIcon())
            }

            // Handle Profile Icon injection
            if (topbarData != null && lacksComponent(topbarData, "profileIcon")) {
                // The profile icon comes from the current user first and from the channel
                // component second, and is added only when no profileIcon entity is present.
                resolveProfileEntity(screenObj)?.let {
                    topbarData.addEntity(it)
                }
            }
        }
    }

    private fun createTopBar(screenObj: ScreenObject): RegionScope {
        return RegionScope("topbar").apply {
            setComponents(FeedActions.topBarActions(screenObj))
        }
    }

    private fun resolveProfileEntity(screenObj: ScreenObject): EntityObject? {
        return currentUserEntity() ?: resolveChannelEntity(screenObj)
    }

    private fun lacksComponent(model: ListItemModel, type: String): Boolean {
        // True when no entity has the given type, including when the model has no entities.
        return model.entities().map { it.type() }.none { it == type }
    }

    private fun needsTopBar(screenObj: ScreenObject): Boolean {
        val hasTopBarComp = screenObj.findRegion("topbar")?.containsComponent("topbar") ?: false
        // ADD_TOP_BAR defaults to true, so a screen injects a top bar unless it disables this or
        // belongs to the app's own channel.
        val canAddTopBar = screenObj.getBoolean("ADD_TOP_BAR", true)
        val isSelfChannel = SettingsManager.getInstance().settingsHolder.id == screenObj.channelId()

        return !hasTopBarComp && !isSelfChannel && canAddTopBar
    }

    private fun resolveChannelEntity(screenObj: ScreenObject): EntityObject? {
        val channelComp = screenObj.findComponent("channel") ?: return null
        val model = channelComp.toEntity()

        // "user" entities map to a User directly and "channel" entities are converted through
        // Channel; any other type yields no profile icon.
        val channelObj: User? = when (model.type()) {
            "user" -> User(model)
            "channel" -> Channel(model).toUser()
            else -> null
        }
        return channelObj?.let { TopBarEntities.profileIcon(it) }
    }

    private fun currentUserEntity(): EntityObject? {
        UserSessionManager.getInstance().isLoggedIn()
        return null
    }
}
