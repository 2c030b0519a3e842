/*
 * Stores theme colors as ints in the ThemeManager preferences and turns them into tints for
 * buttons. A theme comes from JSON saved under PREFERENCES_THEME_JSON or, when that is blank, the
 * theme.json asset; applyTheme writes or removes every ColorType key, fills gaps from fallback
 * colors, then notifies subscribers. Readers use getColor2, which supplies defaults for unset
 * keys, or subscribe with colorFlow or observeColor to follow changes. Saving JSON does not apply
 * it; loadTheme must run for stored colors to change.
 */
package theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.context.AppContext
import app.AppInstance
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.zalvero.IntentHelper
import app.zalvero.JsonConverter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import resources.R
import prefs.SettingsBase
import singleton.SingletonHolder
import storage.FileStorage
import keyboard.KeyboardHelper

class ThemeManager(appInstance: AppInstance): SettingsBase(
    IntentHelper.getSharedPreferences2(
        "ThemeManager",
        appInstance
    )
) {
    /**
     * Emits after each applyTheme; it keeps no value, so subscribers see only themes applied after
     * they subscribe.
     */
    private val themeChangedSubject = PublishSubject.create<ThemeManager>()

    /**
     * Uses 0x32 alpha over white when the base counts as light, over black otherwise.
     */
    fun getRippleColor(color: Int) = Color.parseColor("#32" + (if(KeyboardHelper.isLightColor(color)) "ffffff" else "000000"))

    /**
     * ColorStateList picks the first entry whose states match, so pressed wins over disabled, and
     * the empty set, placed last, is the default.
     */
    fun createButtonColorStateList(color: Int): ColorStateList {
        val pressedStatesColor = ColorUtils.compositeColors(getRippleColor(color), color)
        // Disabled shows the color under translucent white, a lighter version of it.
        val disabledStatesColor = ColorUtils.compositeColors(
            Color.parseColor("#88ffffff"),
            color
        )

        val stateColors = listOf(
            intArrayOf(android.R.attr.state_pressed) to pressedStatesColor,
            intArrayOf(-android.R.attr.state_enabled) to disabledStatesColor,
            intArrayOf() to color
        )

        val colorStates = stateColors.map { it.first }.toTypedArray()
        val colors = stateColors.map { it.second }.toIntArray()
        return ColorStateList(colorStates, colors)
    }

    fun getColorStateList(colorType: ColorType) =
        createButtonColorStateList(getColor2(colorType))

    /** The theme's main tint, the color the other tints fall back to, as a button state list. */
    fun primaryTint(): ColorStateList = getColorStateList(ColorType.TINT_COLOR)

    /**
     * Like the button list but with no pressed state; applyTint sets ripples on these widgets
     * separately.
     */
    fun createFabColorStateList(@ColorInt color: Int): ColorStateList {
        val disabledStatesColor = ColorUtils.compositeColors(
            Color.parseColor("#88ffffff"),
            color
        )

        val stateColors = listOf(
            intArrayOf(-android.R.attr.state_enabled) to disabledStatesColor,
            intArrayOf() to color
        )

        val colorStates = stateColors.map { it.first }.toTypedArray()
        val colors = stateColors.map { it.second }.toIntArray()
        return ColorStateList(colorStates, colors)
    }

    /**
     * Each key is both the field name in a theme map and the preference key the color is stored
     * under.
     */
    enum class ColorType(private val colorKey: String) {

        SEPARATE_BASE_COLOR("separateBaseColor"),

        MENU_ELEMENT_BACKGROUND_COLOR("menuElementBackgroundColor"),
        MENU_ELEMENT_TINT_COLOR("menuElementTintColor"),

        BASE_DARK_COLOR("baseDarkColor"),
        TINT_COLOR("tintColor"),

        LOADER_COLOR("loaderColor"),
        START_LOADER_COLOR("startLoaderColor"),
        EMPTY_TEXT_COLOR("emptyTextColor"),

        CLOSED_TINT_COLOR("closedTintColor"),

        BASE_COLOR("baseColor"),

        GRADIENT_END_COLOR("gradientEndColor"),
        GRADIENT_START_COLOR("gradientStartColor"),

        SEPARATE_TABLE_COLOR("separateTableColor"),
        TABLE_VIEW_CELL_SELECTOR_COLOR("tableViewCellSelectColor"),

        ACTIVE_INDOOR_COLOR("activeIndoorColor"),
        PASSIVE_INDOOR_COLOR("passiveIndoorColor"),

        ELEMENT_DEFAULT_TINT_COLOR("elementDefaultTintColor"),
        MENU_TINT_COLOR("menuTintColor"),

        SAAS_MENU_BUTTON_COLOR("saasMenuButtonColor"),
        STATUS_BAR_COLOR("statusBarColor"),

        ADDITIONAL_ELEMENTS_COLOR("additionalElementColor"),

        BUTTON_EVENT_COLOR("buttonEventColor");

        val key: String get() = colorKey
    }

    /**
     * Uses the theme's default element tint if set, else the saas_blue resource.
     */
    fun getDefaultTintStateList(): ColorStateList {
        return if (hasColor(ColorType.ELEMENT_DEFAULT_TINT_COLOR))
            getColorStateList(ColorType.ELEMENT_DEFAULT_TINT_COLOR)
        else
            createButtonColorStateList(ContextCompat.getColor(AppContext.get(), R.color.saas_blue))
    }

    /**
     * Unset keys read as black for the two loader colors and transparent for the rest.
     */
    fun getColor2(type: ColorType): Int {
        return getInt(type.key, when(type) {
            ColorType.LOADER_COLOR,
            ColorType.START_LOADER_COLOR -> Color.BLACK

            else -> Color.TRANSPARENT
        })
    }

    fun getColor(type: ColorType): Int = getColor2(type)

    fun hasColor(type: ColorType) = hasSetting(type.key)

    /**
     * If parsing yields null, nothing is applied and no change is emitted.
     */
    fun applyThemeJson(themeJsonString: String) {
        JsonConverter.fromJson(
            themeJsonString,
            ThemeColorMap::class.java
        )?.let(::applyTheme)
    }

    /**
     * Mutates the caller's map so the additional elements color always has a value.
     */
    private fun addDefaultColors(theme: ThemeColorMap) {
        ColorType.ADDITIONAL_ELEMENTS_COLOR.key.let {
            if (!theme.containsKey(it))
                theme[it] = ThemeColor("#00c043")
        }
    }

    /**
     * Keys missing from the map are removed, so colors from a previous theme do not survive.
     */
    fun applyTheme(theme: ThemeColorMap) {
        addDefaultColors(theme)
        ColorType.values().forEach {
            it.key.let { key ->
                if (theme.containsKey(key))
                    setValue(key, theme.getValue(key).toArgb())
                else removeSetting(key)
            }
        }

        // For the fmsh project the loader is forced to saas_blue before the fallbacks run, so
        // colors falling back to it inherit that blue.
        if (IntentHelper.isCurrentProject("fmsh")) {
            setValue(
                ColorType.LOADER_COLOR.key,
                ContextCompat.getColor(AppContext.get(), R.color.saas_blue)
            )
        }

        // Order matters: the loader takes the tint first, so start loader and empty text then
        // inherit it; with only tintColor set, all three equal the tint. An unset fallback stores
        // its getColor2 default, after which the key counts as set.
        applyFallbackColor(ColorType.LOADER_COLOR, ColorType.TINT_COLOR)
        applyFallbackColor(ColorType.START_LOADER_COLOR, ColorType.LOADER_COLOR)
        applyFallbackColor(ColorType.EMPTY_TEXT_COLOR, ColorType.LOADER_COLOR)
        applyFallbackColor(ColorType.SAAS_MENU_BUTTON_COLOR, ColorType.TINT_COLOR)
        applyFallbackColor(ColorType.MENU_TINT_COLOR, ColorType.TINT_COLOR)
        applyFallbackColor(ColorType.MENU_ELEMENT_TINT_COLOR, ColorType.MENU_TINT_COLOR)
        // Emitted only after every write, so observers read the finished theme.
        themeChangedSubject.onNext(this)
    }

    private fun applyFallbackColor(colorType: ColorType, fallbackType: ColorType) {
        if (!hasColor(colorType)) {
            setValue(
                colorType.key,
                getColor2(fallbackType)
            )
        }
    }

    fun loadTheme(ctx: Context) {
        applyThemeJson(getThemeJson(ctx))
    }

    /**
     * A blank stored string falls back to the theme.json asset.
     */
    fun getThemeJson(ctx: Context): String {
        return getString("PREFERENCES_THEME_JSON").let {
            if (it.isBlank()) {
                FileStorage.readAsset(ctx, "theme.json")
            } else it
        }
    }

    /**
     * Emits the current color at once, then the color after each later theme change.
     */
    fun colorFlow(colorType: ColorType): Observable<Int> =
        Observable.merge(Observable.just(getColor2(colorType)), observeColor(colorType))

    fun observeColor(colorType: ColorType): Observable<Int> =
        onThemeChanged().map { it.getColor2(colorType) }

    /**
     * hide() keeps callers from pushing values into the subject.
     */
    fun onThemeChanged(): Observable<ThemeManager> = themeChangedSubject.hide()

    fun saveThemeJson(themeJsonString: String) {
        setValue("PREFERENCES_THEME_JSON", themeJsonString)
    }

    /**
     * Serializes and stores the map only; loadTheme must run to apply it.
     */
    fun saveTheme(theme: ThemeColorMap) {
        saveThemeJson(JsonConverter.toJson(theme))
    }

    fun applyTintToButton(btn: View) {
        if (hasColor(ColorType.ELEMENT_DEFAULT_TINT_COLOR))
            applyColorTypeTint(btn, ColorType.ELEMENT_DEFAULT_TINT_COLOR)
        else applyTint(btn, ContextCompat.getColor(AppContext.get(), R.color.saas_blue))
    }

    /**
     * MaterialButton is tested before Button because it is a Button subclass; other view types are
     * left unchanged.
     */
    fun applyTint(btn: View, @ColorInt color: Int) {
        when (btn) {
            is MaterialButton -> {
                btn.backgroundTintList = createFabColorStateList(color)
                btn.rippleColor = ColorStateList.valueOf(
                    getRippleColor(color)
                )
            }

            is Button -> btn.backgroundTintList = createButtonColorStateList(color)

            is FloatingActionButton -> {
                btn.backgroundTintList = createFabColorStateList(color)
                btn.rippleColor = getRippleColor(color)
            }
        }
    }

    fun applyColorTypeTint(btn: View, colorType: ColorType) {
        applyTint(btn, getColor2(colorType))
    }

    companion object: SingletonHolder<ThemeManager, AppInstance>(::ThemeManager)
}
