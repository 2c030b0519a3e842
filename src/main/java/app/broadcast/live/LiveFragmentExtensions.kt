package app.broadcast.live

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.doOnLayout
import app.core.AppContainer
import keyboard.KeyboardHelper
import orientation.DisplayConfig
import settings.SettingsManager

/** Whether the fire button is replaced by the local picture (the device's replacer setting). */
fun DisplayConfig.isReplacerEnabled(): Boolean = isEnabled

/** A translucent ripple that shows on the replacer's background: white on dark, black on light. */
fun DisplayConfig.getRippleColor(): Int =
    Color.parseColor(if (KeyboardHelper.isLightColor(backgroundColor)) "#32000000" else "#32ffffff")

fun KeyboardHelper.showToast(context: Context, text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun KeyboardHelper.showToastRes(context: Context, @StringRes textRes: Int) {
    Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
}

/** Runs [action] once [view] is laid out (at once when it already is). */
fun KeyboardHelper.doOnLayout(view: View, action: (View) -> Unit) {
    view.doOnLayout(action)
}

/** Whether the live screen offers questions to the speaker: the server's question setting, read on each access. */
val AppContainer.questionEnabled: Lazy<Boolean>
    get() = lazyOf(SettingsManager.instance.isQuestionToUserEnabled)
