/*
 * Turns theme color types and entity color properties into color ints, color state lists and
 * background drawables. Theme lookups call ThemeManager's singleton on every use, so results
 * follow whatever theme is current, and several functions are aliases for the same lookup. The
 * state-list builders map pressed, checked and default states and drop a state whose color is
 * transparent.
 */
package app.zalvero

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.annotation.ColorInt
import model.EntityObject
import graphics.ColorAlphaUtils
import keyboard.KeyboardHelper
import theme.ThemeManager

object ThemeColors
{
    val themeColorStateList: ColorStateList
        get() = ThemeManager.get().getDefaultTintStateList()

    // Reads the "colorHEX" property, falling back to 0, which is fully transparent, when it is
    // missing or unparsable.
    fun getColorHex(program: EntityObject): Int = getColorOrDefault(program, "colorHEX",
            0)

    // Alpha is a fraction from 0 to 1 that is scaled to 0..255 and truncated; 0.5f gives 127.
    @ColorInt
    fun Int.withAlpha(alpha: Float) = ColorAlphaUtils.setAlpha(this, (alpha * 255).toInt())

    /**
     * Gets a theme specified color from theme colors with optional alpha
     */
    fun getColorWithAlpha(color: ThemeManager.ColorType, alpha: Float = 1f): Int
    {
        // This uses ThemeManager.getColor, while getColor in this object calls getColor2.
        return ThemeManager.get().getColor(color).withAlpha(alpha)
    }

    fun withAlpha(color: ThemeManager.ColorType, alpha: Float = 1f): Int = getColorWithAlpha(color, alpha)

    fun getColor(color: ThemeManager.ColorType): Int = ThemeManager.get().getColor2(color)

    fun getThemeColor(color: ThemeManager.ColorType): Int = getColor(color)

    fun resolveColor(color: ThemeManager.ColorType): Int = getColor(color)

    @JvmName("currentThemeColorStateList")
    fun getThemeColorStateList(): ColorStateList = themeColorStateList

    fun createPressedColorStateList(@ColorInt color: Int,
                                    @ColorInt colorPressed: Int): ColorStateList
    {
        // A transparent base color gives only a pressed entry, and a transparent pressed color
        // gives only the default entry. Otherwise pressed is listed before the empty default spec,
        // because the first matching spec wins.
        return when
        {
            color == Color.TRANSPARENT -> ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_pressed)),
                    intArrayOf(colorPressed))
            colorPressed == Color.TRANSPARENT -> ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(color))
            else -> ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                    intArrayOf(colorPressed, color))
        }
    }

    fun createColorStateList(@ColorInt color: Int, @ColorInt colorPressed: Int,
                             @ColorInt colorSelected: Int): ColorStateList
    {
        // The first matching spec wins, so a view that is both pressed and checked shows
        // colorPressed, and the empty default spec has to stay last.
        val colors = arrayOf(
                intArrayOf(android.R.attr.state_pressed),      // pressed
                intArrayOf(android.R.attr.state_checked),      // checked
                intArrayOf(android.R.attr.state_active),       // active
                intArrayOf(android.R.attr.state_activated),    // activated
                intArrayOf()                                    // default
        )
        val colorRes = intArrayOf(
                colorPressed,
                colorSelected,
                colorSelected,
                colorSelected,
                color
        )
        return ColorStateList(colors, colorRes)
    }

    fun createGradient(orientation: GradientDrawable.Orientation,
                       startThemeGradient: ThemeManager.ColorType,
                       endThemeGradient: ThemeManager.ColorType): GradientDrawable
    {
        val themeManager = ThemeManager.get()
        // Two stops, start then end, both read from the current theme.
        return GradientDrawable(orientation, intArrayOf(themeManager.getColor(startThemeGradient),
                themeManager.getColor(endThemeGradient)))
    }

    fun createStateListDrawable(color: Int, colorPressed: Int): StateListDrawable
    {
        val sld = StateListDrawable()
        // Transparent colors are left out rather than added; with both transparent the drawable
        // has no states and draws nothing.
        if (colorPressed != Color.TRANSPARENT)
        {
            sld.addState(intArrayOf(android.R.attr.state_pressed),
                    KeyboardHelper.getDrawable(colorPressed))
        }
        if (color != Color.TRANSPARENT)
        {
            sld.addState(intArrayOf(), ColorDrawable(color))
        }
        return sld
    }

    fun getColorOrDefault(coloredEntity: EntityObject, colorKey: String,
                          defaultColor: Int): Int
    {
        val colorHex: String = coloredEntity.getProperty(colorKey)
        var serverColor = defaultColor
        if (!colorHex.isBlank())
        {
            try
            {
                // Accepts "#RRGGBB", "#AARRGGBB" and named colors such as "red"; a value like "zz"
                // throws and keeps the default.
                serverColor = Color.parseColor(colorHex)
            }
            catch (e: IllegalArgumentException)
            {
                // unparsable color keeps the default
            }
        }
        return serverColor
    }

    fun setBackgroundAll(color: Int, vararg views: View)
    {
        for (view in views)
        {
            // Each view gets its own drawable, transparent normally and colored only while
            // pressed, so no two views share one drawable's state.
            setBackgroundSafe(view, createStateListDrawable(Color.TRANSPARENT, color))
        }
    }

    fun setBackgroundSafe(view: View?, background: Drawable?)
    {
        if (view != null)
        {
            view.setBackground(background)
        }
    }

    fun applyTheme(vararg btn: View)
    {
        val themeManager = ThemeManager.get()
        for (b in btn)
        {
            // ThemeManager applies its tint to each view in turn.
            themeManager.applyTintToButton(b)
        }
    }
}
