/*
 * Shows a place header: an image, city and area text, and a live local-time line for the place's
 * zone. The companion object is the factory that inflates the layout and finds the four child
 * views, and init then tints the three text views. bindPlace loads the image and the texts. If the
 * place has a zone, it starts an Rx timer whose ticks call bindLocalTime on the main thread once
 * per second; if not, it clears the time and drops the subscription registered under TIMER_TAG.
 */
package locality

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ao.TimeProvider
import timber.log.Timber
import com.bumptech.glide.Glide
import app.ui.base.BaseViewHolder
import io.reactivex.Observable
import holders.ViewHolderFactory
import app.ui.setTextOrGone
import io.reactivex.android.schedulers.AndroidSchedulers
import app.data.Place
import ka.PlaceImageLoader
import rx.handledBy
import res.LayoutIds
import res.StringIds
import res.ViewIds
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import theme.ThemeManager
import java.util.concurrent.TimeUnit

class LocalityHeaderHolder(
    root: View,
    private val image: ImageView,
    private val area: TextView,
    private val city: TextView,
    private val time: TextView
) : BaseViewHolder(root) {

    /**
     * Formats the current instant as a local time in zoneID, using the pattern from
     * normal_time_format, then wraps it in the local-time header string; a null zone passes null
     * to setTextOrGone. For example, if TimeProvider().now() returns 0 and the zone is UTC+02:00,
     * the fixed clock yields 02:00.
     */
    private fun bindLocalTime(context: Context, zoneID: ZoneId?) {
        time.setTextOrGone(
            if (zoneID == null) null
            else DateTimeFormatter.ofPattern(context.getString(StringIds.normal_time_format)).run {
                LocalTime.now(Clock.fixed(Instant.ofEpochSecond(TimeProvider().now()), zoneID))
                    .format(this).let {
                        context.getString(StringIds.locality_component_header_local_time, it)
                    }
            }
        )
    }

    fun bindPlace(place: Place?) {
        val context = context
        if (place != null) {
            PlaceImageLoader.load(context, place).into(image)
        } else {
            Glide
                .with(context)
                .load("")
                .into(image)
        }
        city.setTextOrGone(place?.city)
        area.setTextOrGone(place?.area)
        // With a zone the clock starts ticking. Without one, the time line is cleared and the
        // TIMER_TAG subscription is dropped, so later ticks cannot rewrite the time with an old
        // zone.
        place?.zoneId.also{
            if(it != null)
            startClock(context, it)
            else
            {
                bindLocalTime(context, it)
                unsubscribe(TIMER_TAG)
            }
        }

    }

    companion object : ViewHolderFactory<LocalityHeaderHolder>() {

        private const val TIMER_TAG = "TIMER_TAG"

        override fun createHolder(v: View): LocalityHeaderHolder {
            return LocalityHeaderHolder(
                v,
                v.findViewById(ViewIds.header_image),
                v.findViewById(ViewIds.area),
                v.findViewById(ViewIds.city),
                v.findViewById(ViewIds.time)
            )

        }

        override fun createView(ctx: Context, group: ViewGroup?): View {
            return LayoutInflater.from(ctx).inflate(LayoutIds.partial_locality_header, group, false)
        }

    }

    init {
        val color = ThemeManager.instance.getColor(ThemeManager.ColorType.TINT_COLOR)
        listOf(area, city, time).forEach {
            it.setTextColor(color)
        }
    }

    private fun startClock(context: Context, zoneID: ZoneId) {
        // interval(0, 1 second) fires at once and then every second, so the time appears without
        // waiting a full second. handledBy files the subscription under TIMER_TAG on this holder.
        Observable
            .interval(0, 1L, TimeUnit.SECONDS)
            .onErrorReturn { 1 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bindLocalTime(context, zoneID)
                },
                Timber::e
            ).handledBy(TIMER_TAG, this)
    }


}
