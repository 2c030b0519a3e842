/*
 * Builds its layout in init via ComponentBuilder: a title from component_access_settings_title,
 * then a "content" section whose region holds one access_settings component.
 */
package app.access

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import common.ComponentBuilder
import model.ScreenComponent
import res.R
import screen.layout.ScreenComponentBase

class AccessSettingsScreen(obj: ScreenComponent, screen: ScreenActivity): ScreenComponentBase(obj, screen) {

    init {
        ComponentBuilder.screenComponent(this) {
            setParam("name", screen.getString(R.string.component_access_settings_title))
            ComponentBuilder.section(this, "content")
            ComponentBuilder.region(this, "content") {
                ComponentBuilder.addComponent(this, "access_settings")
            }
        }
    }
}
