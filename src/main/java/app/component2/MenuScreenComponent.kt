package app.component2

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenModel
import screen.layout.ScreenComponentBase

/**
 * The side menu's screen when no SaaS server is connected: the menu model's own regions.
 * Components check for it as their parent to pick their menu variants.
 */
class MenuScreenComponent(obj: ScreenModel, screen: ScreenActivity) : ScreenComponentBase(obj, screen)
