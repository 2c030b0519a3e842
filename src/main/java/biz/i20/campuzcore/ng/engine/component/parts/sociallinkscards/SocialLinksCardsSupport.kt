package biz.i20.campuzcore.ng.engine.component.parts.sociallinkscards

import android.content.Context
import keyboard.KeyboardHelper

/** The width of the screen, in pixels. */
internal fun KeyboardHelper.screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
