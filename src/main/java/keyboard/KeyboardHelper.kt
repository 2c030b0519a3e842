package keyboard

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardHelper {

    /**
     * Hides the keyboard from the focused view, or from the window when nothing has focus; a null
     * activity does nothing.
     */
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        hideKeyboard(view)
    }

    fun hideKeyboard(activity: Activity?, view: View) {
        val context: Context = activity ?: view.context
        inputMethodManager(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(view: View) {
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hide(activity: Activity?) {
        hideKeyboard(activity)
    }

    /**
     * Focuses the view and opens the keyboard for it once the view is attached, so it also works
     * right after the view is created.
     */
    fun showKeyboard(view: View) {
        view.requestFocus()
        view.post {
            inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * True when the colour's luminance is above one half.
     */
    fun isLightColor(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

    fun getDrawable(@ColorInt color: Int): Drawable = ColorDrawable(color)

    /**
     * A tinted copy; the passed drawable keeps its own state.
     */
    fun tint(drawable: Drawable, @ColorInt color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }

    /** The screen's current width in pixels. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The screen's density scale: 1 for mdpi, 1.5 for hdpi, 2 for xhdpi, 3 for xxhdpi, 4 for xxxhdpi. */
    fun getScale(context: Context): Float = context.resources.displayMetrics.density

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Draws attention to [view] with a short pulse: it grows a little and shrinks back. */
    fun highlight(view: View) {
        view.animate().cancel()
        view.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(150)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(150).start() }
            .start()
    }
}
