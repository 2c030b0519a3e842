package config

import android.os.Bundle
import media.MediaSource
import screens.NavigationCallback
import screens.Navigator
import kotlin.reflect.KClass

/**
 * How one navigation runs: either an activity ([activityClass]) started through the shared
 * navigator, or, when [isOverlay], an overlay opened by [overlayNavigator] for a [mediaSource].
 */
interface ConfigProvider {
    fun isOverlay(): Boolean

    fun mediaSource(): MediaSource

    fun overlayNavigator(): Navigator

    fun activityClass(): KClass<*>

    /** The extras handed to the opened screen. */
    fun params(): Bundle

    /** The activity options, or null for the default ones. */
    fun options(): Bundle?

    /** Told before the navigation starts; null for none. */
    fun callback(): NavigationCallback?
}
