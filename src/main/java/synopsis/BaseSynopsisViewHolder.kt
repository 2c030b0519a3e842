/*
 * Binds a Synopsis to a data-binding row by publishing speaker state, offset text, relative time
 * and selection state through observable fields that the layout reads. It also loads the item
 * image with Glide and picks a background for a subclass-provided view. Subclasses supply
 * contentView and imageView, and bind reads both, so they must be ready before the first bind. One
 * PrettyTime lives in the companion object, shared by all instances. The first constructor creates
 * it, and timeFromNow depends on that.
 */
package synopsis

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.component2.Component
import formatter.OffsetFormatter
import app.core.NetworkTime
import mapper.ViewStateMapper
import org.ocpsoft.prettytime.PrettyTime
import res.ColorIds
import res.DrawableIds
import observable.LoadingState
import observable.ObservableData
import observable.ObservableValue
import adapter.BaseViewHolder
import synopsis.Synopsis
import event.SynopsisEvent
import logging.Logger
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Базовый ViewHolder для синопсиса
 */
abstract class BaseSynopsisViewHolder<T : ViewDataBinding>(private val component: Component,
                                                           binding: T)
    : BaseViewHolder<Synopsis, T>(binding) {

    /**
     * Taken from the component in init; used as the Glide lifecycle owner and as input to
     * ViewStateMapper.
     */
    private val activity: Activity
    val timeText = ObservableValue()
    val offsetText = ObservableValue()
    val visibilityState = ObservableValue(View.VISIBLE)
    val speakerState = ObservableData()
    val labelState = ObservableValue()
    val selectionState = LoadingState()
    val navigationEvents = ObservableField<SynopsisEvent>()

    init {
        activity = component.activity

        // Created only once, with the default locale at the time of the first construction; later
        // instances reuse it.
        if (prettyTime == null) {
            prettyTime = PrettyTime(Locale.getDefault())
        }
    }

    override fun bind(model: Synopsis) {
        super.bind(model)

        val context = binding.root.context
        // A new event carrying both the component and this model is published on every bind, so
        // observers see the latest row.
        navigationEvents.set(SynopsisEvent(component, model))
        model.shareText
        speakerState.set(ViewStateMapper.map(activity, model))
        offsetText.set(offsetLength(model))

        // A grey placeholder shows while loading, and dontAnimate turns off the transition when a
        // recycled row gets a new image.
        val requestOptions = RequestOptions().centerCrop().dontAnimate()
                .placeholder(ColorDrawable(ContextCompat.getColor(context, ColorIds.saas_grey)))

        Glide.with(activity)
                .load(model.imageUrl)
                .apply(requestOptions)
                .into(imageView)

        timeText.set(timeFromNow(model))


        // Highlighted items get a flat grey color and the rest get a selector drawable;
        // getDrawable may return null, hence the nullable type.
        val backgroundDrawable: Drawable? =
                if (model.isHighlighted) {
                    ColorDrawable(ContextCompat.getColor(context, ColorIds.saas_grey))
                } else {
                    ContextCompat.getDrawable(context, DrawableIds.general_rect_selector)
                }

        ViewCompat.setBackground(contentView, backgroundDrawable)
        selectionState.set(model.state)
    }

    /**
     * Возвращает View, которой выставляется фон: серый цвет либо селектор
     */
    protected abstract val contentView: View

    protected abstract val imageView: ImageView

    private fun offsetLength(synopsis: Synopsis): String {
        // A missing offset is logged and treated as 0; seconds become milliseconds for the
        // formatter, e.g. 90 s gives 90000 ms.
        val offsetSeconds: Long = synopsis.offsetSeconds ?: run {
            Logger.warn("Offset length for synopsis ${synopsis.id}is missed. Setting to 0.")
            0
        }
        return OffsetFormatter.format(offsetSeconds * 1000)
    }

    private fun timeFromNow(synopsis: Synopsis): String {
        // This is the clock skew (network time minus device time), not the current time.
        // Subtracting it moves the creation moment into device-clock terms, because PrettyTime
        // measures from the device's now. Example: created 100 s = 100000 ms, skew +5000 ms,
        // result 95000 ms.
        val currentTime = NetworkTime.getNetworkTime() - Date().time
        val synopsisDate = Date(TimeUnit.SECONDS.toMillis(synopsis.created) - currentTime)
        // The non-null assertion relies on init having created the shared instance.
        return prettyTime!!.format(synopsisDate)
    }

    companion object {

        private var prettyTime: PrettyTime? = null

    }

}
