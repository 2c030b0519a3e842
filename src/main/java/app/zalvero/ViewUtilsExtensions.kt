/*
 * Shortcuts on the navigator and avatar loader. Each `instance` returns its receiver, and the
 * label checks pass the loader a profile.
 */
package app.zalvero

import app.core.ActivityNavigator
import profile.UserProfile
import screen.layout.ScreenComponent
import users.User

val ActivityNavigator.instance: ActivityNavigator
    get() = this

/** The component shown on the top screen; null when no screen is shown. */
val ActivityNavigator.currentComponent: ScreenComponent?
    get() = getCurrentComponent()

val AvatarLoader.instance: AvatarLoader
    get() = this

fun AvatarLoader.shouldShowAuthLabel(user: User): Boolean = shouldShowAuthLabel(user.asProfile())

fun AvatarLoader.shouldShowVerifiedLabel(user: User): Boolean = shouldShowVerifiedLabel(user.asProfile())

/**
 * A user that is already a profile goes through as it is; any other is wrapped around its entity.
 */
private fun User.asProfile(): UserProfile = this as? UserProfile ?: UserProfile(entity)
