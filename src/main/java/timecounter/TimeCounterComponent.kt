package timecounter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.component2.BaseComponent
import app.component2.Component
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentModel
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * Counts down, once a second, to the entity's "dateStart" (days, hours, minutes, seconds), under
 * the model's "name"; shows zero once the time has come.
 */
class TimeCounterComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.component_entity_info, group, false)
        view.findViewById<TextView>(R.id.entity_info_title).text = componentObject.getString("name")
        val counter = view.findViewById<TextView>(R.id.entity_info_text)
        val target = if (componentObject.hasEntity()) componentObject.entity.getDateTimeOrNull("dateStart") else null
        counter.text = format(target)
        if (target != null) {
            addDisposable(
                Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { counter.text = format(target) }
            )
        }
        return view
    }

    private fun format(target: LocalDateTime?): String {
        val left = target?.let { Duration.between(LocalDateTime.now(), it) }
            ?.takeIf { !it.isNegative } ?: Duration.ZERO
        val seconds = left.seconds
        return String.format("%d:%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)
    }
}
