/*
 * Builds a screen with one "content" region holding a "comments" view component for the screen's
 * entity. It copies the screen's name and turns tab navigation off.
 */
package app.comments

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent
import dsl.region
import dsl.screenComponent
import dsl.viewComponent
import screen.layout.ScreenComponentBase

class CommentsScreen(obj: ScreenComponent, screen: ScreenActivity) : ScreenComponentBase(obj, screen) {

    init {
        screenComponent {
            put("name", obj.getString("name"))
            region("content") {
                viewComponent("comments") {
                    this.setEntity(obj.entity)
                }
            }
        }
    }

    override fun isTabNavigationEnabled(): Boolean = false

}
