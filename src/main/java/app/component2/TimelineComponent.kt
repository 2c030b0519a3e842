/*
 * Shows an hour range bar and reports each pin move upward as a range-changed event. createView
 * reads the start, end, pin and step values from the model's integer params, falling back to
 * defaults when a value is not positive. It pushes these values into both the data binding and the
 * bar, and routes the bar's listener to applyRange. Factory stores these params in a new
 * "timeline" list model.
 */
package app.component2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.navigation.FeedActions
import biz.i20.campuzcore.ui.widget.rangebar.ZalveroRangeBar
import databinding.ComponentTimelineBinding
import events.RangeEventFactory
import model.ComponentModel
import res.R

class TimelineComponent(obj: ComponentModel<*, *>, parent:Component?) : ComponentOwner(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val inflater = LayoutInflater.from(ctx)
        val binding = DataBindingUtil
            .inflate<ComponentTimelineBinding>(inflater, R.layout.component_timeline, group, false)
        // Suffix added to every hour label, in both the binding formatter and the bar.
        val shortHour = ctx.resources.getString(R.string.short_hour)
        binding.setHourFormatter { s -> s + shortHour }

        val params = getComponentObject()
        // Zero or negative counts as unset, so startTime 0 becomes 9.
        val startTime = params.getParamInt("startTime")
            .let { if (it > 0) it else null }
            ?: 9

        val endTime = params.getParamInt("endTime")
            .let { if (it > 0) it else null }
            ?: 21

        // An unset pin sits at its end of the range, at startTime or endTime.
        val leftPin = params.getParamInt("left_pin_value")
            .let { if (it > 0) it else null }
            ?: startTime

        val rightPin = params.getParamInt("right_pin_value")
            .let { if (it > 0) it else null }
            ?: endTime

        //listener
        binding.rangeListener = ZalveroRangeBar.OnRangeBarChangeListener { bar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue ->
            applyRange(bar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue)
        }

        binding.startValue = startTime
        binding.endValue = endTime
        binding.leftPin = leftPin
        binding.rightPin = rightPin

        // No default here, so 0 passes through; Factory substitutes 4.
        val timeStep = params.getParamInt("timeStep")

        binding.timeStep = timeStep
        // The layout binds none of these variables, so the bar gets them here.
        binding.rangeBar.labelFormatter = { s -> s + shortHour }
        binding.rangeBar.setValues(startTime, endTime)
        // setRange takes offsets from startTime: start 9 with pins 11 and 17 gives 2 and 8.
        binding.rangeBar.setRange(leftPin - startTime, rightPin - startTime)
        binding.rangeBar.setNumbersInterval(timeStep)
        binding.rangeBar.setOnRangeBarChangeListener(binding.rangeListener as ZalveroRangeBar.OnRangeBarChangeListener)
        return binding.root
    }

    private fun applyRange(
        @Suppress("UNUSED_PARAMETER") bar: ZalveroRangeBar,
        @Suppress("UNUSED_PARAMETER") leftPinIndex: Int,
        @Suppress("UNUSED_PARAMETER") rightPinIndex: Int,
        leftPinValue: String,
        rightPinValue: String
    ) {
        // Pin values must be plain integer strings; anything else throws NumberFormatException.
        val start = Integer.parseInt(leftPinValue)
        val end = Integer.parseInt(rightPinValue)

        dispatchEventUp(RangeEventFactory.rangeChangedEvent(start, end))
    }

    companion object Factory {

        fun create(
            parentComponent: Component,
            start: Int,
            end: Int,
            left: Int,
            right: Int,
            timeStep: Int
        ): TimelineComponent {

            val params =
                FeedActions
                    .listModel("timeline")

            params.putInt("startTime", start)
            params.putInt("endTime", end)

            params.putInt("left_pin_value", left)
            params.putInt("right_pin_value", right)
            // Only 0 becomes 4; other values, negatives included, are kept. A left or right of 0
            // falls back in createView.
            params.putInt("timeStep", if (timeStep != 0) timeStep else 4)
            return TimelineComponent(params,parentComponent)
        }
    }
}
