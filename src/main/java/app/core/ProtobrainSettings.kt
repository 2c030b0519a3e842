/*
 * Gives each app instance its platform-service settings under the protobrain name and saves user
 * credentials through them.
 */
package app.core

import app.AppInstance
import base.AuthResponse

typealias ProtobrainSettings = PlatformSettings

/**
 * The platform-service settings of this instance.
 */
val AppInstance.protobrainSettings: ProtobrainSettings
    get() = PlatformSettings.of(this)

fun ProtobrainSettings.saveUserInfo(credentials: AuthResponse.Credentials?) = saveCredentials(credentials)
