/*
 * Adds nothing to ScreenComponent; the model and activity pass straight through to it.
 */
package app.component2

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenModel
import screen.layout.ScreenComponent

class BasicScreenComponent(obj: ScreenModel, screen: ScreenActivity) :
    ScreenComponent(obj, screen)
