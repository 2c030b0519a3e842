package app.channel.ui

import androidx.annotation.StringRes
import app.component2.Component
import app.core.UserSessionManager
import app.topbar.TopBarComponent
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import io.reactivex.Maybe
import model.Action
import model.EntityObject
import screen.layout.ScreenComponent
import settings.SettingsManager

/** The screen's top bar, or null when the screen has none. */
internal fun ScreenComponent.findTopBar(): TopBarComponent? = topBar

/** Shows the icon [iconRes] that runs [onClick]. */
internal fun TopBarComponent.addIconAction(iconRes: Int, onClick: () -> Unit) = addIcon(iconRes, onClick)

/** Shows a warning alert. */
internal fun Component.warning(@StringRes messageRes: Int) = logWarning(messageRes, null)

/**
 * Opens the picker of [pickAction] with [picked] preselected and gives the first entity picked;
 * completes empty when nothing was picked.
 */
internal fun Component.goPickSingle(pickAction: Action, picked: EntityObject?): Maybe<EntityObject> =
    goPick(pickAction, listOfNotNull(picked))
        .flatMapMaybe { entities -> entities.firstOrNull()?.let { Maybe.just(it) } ?: Maybe.empty() }

internal val SettingsManager.isEnableTechSupportChannel: Boolean
    get() = enableTechSupportChannel

internal val AccessInteractor.isVerifiedRoleConfigured: Boolean
    get() = isVerifiedRoleConfigured()

internal val AccessInteractor.isVerifiedAccount: Boolean
    get() = isVerifiedAccount()

internal val UserSessionManager.isLoggedIn: Boolean
    get() = isLoggedIn()
