package screens

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent
import screen.layout.ScreenComponentBase

/** The screen of one profile, laid out as its screen model describes. */
class ProfileScreenComponent(obj: ScreenComponent, screen: ScreenActivity) : ScreenComponentBase(obj, screen)
