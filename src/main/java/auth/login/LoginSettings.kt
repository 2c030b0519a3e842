package auth.login

import settings.SettingsManager

// The settings that pick a login way's password rule, under the names LoginStrategy.create reads.

internal val SettingsManager.isAllowEmailLoginWithoutPassword: Boolean
    get() = allowEmailLoginWithoutPassword

internal val SettingsManager.isAllowEmailRegisterWithoutPassword: Boolean
    get() = allowEmailRegisterWithoutPassword

internal val SettingsManager.isAllowUsernameLoginWithoutPassword: Boolean
    get() = allowUsernameLoginWithoutPassword

internal val SettingsManager.isAllowCodeLoginWithoutPassword: Boolean
    get() = allowCodeLoginWithoutPassword

internal val SettingsManager.isAuthorizationAvailableOnlyToExistingUsers: Boolean
    get() = authorizationAvailableOnlyToExistingUsers
