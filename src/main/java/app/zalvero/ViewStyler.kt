package app.zalvero

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.format.DateFormat
import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.brand.AppInfoSource
import biz.i20.campuzcore.ui.widget.rangebar.ZalveroRangeBar
import model.EntityObject
import theme.ThemeManager
import theme.ThemeManager.ColorType
import keyboard.KeyboardHelper

/**
 * Simple helpers for styling views
 * */
object ViewStyler {
    /**
     * Resolve color by type
     */
    fun resolveColor(colorType: ColorType): Int = ThemeManager.getInstance().getColor2(colorType)

    /**
     * Set bias for horizontal constraints
     * */
    @JvmStatic
    fun setConstraintBias(view: View, bias: Float) {
        (view.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.horizontalBias = bias
            // Assigning layoutParams back triggers a new layout so the bias takes effect. Views
            // outside a ConstraintLayout are left unchanged.
            view.layoutParams = lp
        }
    }

    /**
     * Apply the project font for switchCompat
     */
    @JvmStatic
    fun applyProjectTypeface(sc: SwitchCompat, applyByAppType: Boolean) {
        // Applies only in the "gazprom" app and only when requested. A font resource id of zero or
        // less keeps the current typeface.
        if (applyByAppType && ZalveroUtil.appIs("gazprom")) {
            val currentContext = sc.context
            val resId = AppInfoSource.getInstance().getFontRes(currentContext)
            if (resId > 0) {
                sc.typeface = ResourcesCompat.getFont(currentContext, resId)
            }
        }
    }

    /**
     * Set custom checkBox color
     * */
    @JvmStatic
    fun setCheckBoxColor(cb: CheckBox, color: Int) {
        // Replaces the box graphic with a flat color rectangle that has no separate checked state.
        cb.buttonDrawable = ColorDrawable(color)
    }

    /**
     * Set custom color to show checkmark state on checked text view
     * */
    @JvmStatic
    fun setCheckMarkColor(ctv: CheckedTextView, color: Int) {
        ctv.checkMarkDrawable = ColorDrawable(color)
    }


    /**
     * Object for using in image tinting
     * */
    object ImageTintBinder {

        /**
         * Set tint to image view from res
         * */
        @JvmStatic
        fun setTintedDrawable(imageView: ImageView, drawableRes: Drawable?, tintColor: Int) {
            // A null drawable leaves the image unchanged, and a tint of 0 shows the drawable
            // untinted.
            drawableRes?.let { drawable ->
                imageView.setImageDrawable(if (tintColor != 0) KeyboardHelper.tint(drawable, tintColor) else drawable)
            }
        }
    }

    /**
     * Object for using in ranged bar binding
     * */
    object RangeBarBinder {

        /**
         * Set min and max values to range bar
         * */
        @JvmStatic
        fun setRangeValues(
            zalveroRangeBar: ZalveroRangeBar,
            minRangeValue: Int,
            maxRangeValue: Int,
            minValue: Int,
            maxValue: Int
        ) {
            // The selection is clamped into the bar's bounds, and setRange takes offsets from
            // minRangeValue. For bounds 10..100 and selection 5..60, this gives setRange(0, 50).
            val toMax = if (minRangeValue > minValue) minRangeValue else minValue
            val toMin = if (maxRangeValue < maxValue) maxRangeValue else maxValue
            zalveroRangeBar.setValues(minRangeValue, maxRangeValue)
            zalveroRangeBar.setRange(toMax - minRangeValue, toMin - minRangeValue)
        }

        /**
         * Set interval between points on range bar
         * */
        @JvmStatic
        fun setRangeInterval(
            zalveroRangeBar: ZalveroRangeBar,
            interval: Int
        ) {
            zalveroRangeBar.setNumbersInterval(interval)
        }
    }

    /**
     * Object for using in set time binding
     * */
    object TimeViewBinder {

        /**
         * Format time using format for view
         * */
        @JvmStatic
        fun formatTime(timeView: TextView, entity: EntityObject, startField: String?, formatResource: String?) {
            // Falls back to the "startTime" field and the default_time_format string. The field
            // holds seconds, which are converted to milliseconds for DateFormat.
            val time = startField ?: "startTime"
            val fromField = formatResource ?: timeView.resources.getString(R.string.default_time_format)
            timeView.text = DateFormat.format(fromField, entity.getLong(time) * 1000L)
        }
    }

    /**
     * Object for using in view tinting
     * */
    object ViewTintBinder {

        /**
         * Tint view's background with color
         * */
        @JvmStatic
        fun setBackgroundTint(tv: View, tintColor: Int) {
            // SRC_IN keeps the background's shape and alpha and replaces its color. A view without
            // a background is skipped.
            val filter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            tv.background?.colorFilter = filter
        }

        /**
         * Set bg color
         * */
        @JvmStatic
        fun setGradientColor(view: View, color: Int) {
            (view.background as? GradientDrawable)?.setColor(color)
        }

        /**
         * Tint seek bar progress and thumb
         * */
        @JvmStatic
        fun tintSeekBar(sb: SeekBar, tintColor: Int) {
            // For a layered drawable only the progress layer is tinted, so the track keeps its
            // color. The thumb is tinted in every case.
            if (sb.progressDrawable is LayerDrawable) {
                (sb.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress).also {
                    it?.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                }
            } else {
                sb.progressDrawable.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            }
            sb.thumb.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }

        /**
         * Toggle between [View.VISIBLE] and [View.INVISIBLE]
         * */
        @JvmStatic
        fun setVisible(v: View, visible: Boolean) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            v.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

}
