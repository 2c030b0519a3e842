/*
 * Declares a screen with one content region that holds a web view component, passing on whichever
 * link and url values the screen component defines.
 */
package app.webview

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent
import dsl.region
import dsl.screenComponent
import dsl.viewComponent
import screen.layout.ScreenComponentBase

class WebScreenComponent(obj: ScreenComponent, screen: ScreenActivity) :
    ScreenComponentBase(obj, screen) {

    init {
        screenComponent {
            region("content", {
                // mapNotNull skips keys that findValue does not find, and the values found are
                // added link first.
                viewComponent("web") {
                    // Search component params and add them
                    listOf("link", "url")
                        .mapNotNull(obj::findValue)
                        .forEach { addItem(it) }
                }
            })
        }
    }
}
