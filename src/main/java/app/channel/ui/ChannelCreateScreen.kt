/*
 * Declares the layout for the channel-creation screen. On construction it gives this screen
 * component a localized title under the key name and a content region that holds the
 * CHANNEL_CREATE component. Both configurators are passed to ComponentBuilder as function
 * references.
 */
package app.channel.ui

import app.R
import model.RegionScope
import model.ScreenComponent
import screen.layout.ScreenComponentBase
import common.ComponentBuilder
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity

/**
 * Screen component providing layout for [ChannelCreateComponent].
 */
class ChannelCreateScreen(
    obj: ScreenComponent, screen: ScreenActivity
) : ScreenComponentBase(obj, screen) {

    init {
        ComponentBuilder.screenComponent(this, ScreenConfigurator(screen)::configureComponent)
    }

    private class ScreenConfigurator(private val screen: ScreenActivity) {

        fun configureComponent(screenComponent: ScreenComponent) {
            screenComponent.run {
                setString("name", screen.getString(R.string.component_channel_create_title))
                // The content region gets one component, added by RegionConfigurator.
                ComponentBuilder.region(this, "content", RegionConfigurator::configureRegion)
            }
        }

    }

    private object RegionConfigurator {

        fun configureRegion(region: RegionScope) {
            ComponentBuilder.addComponent(region, "CHANNEL_CREATE")
        }

    }

}
