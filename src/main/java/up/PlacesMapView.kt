/*
 * Places given to setPlaces are turned into screen points by placePoints, which runs again
 * whenever the view's size changes. onDraw and onTouchEvent then read places and points by the
 * same index. Until the view has a size, points stays empty, so nothing is drawn and no tap picks
 * a place. The click listener comes in through MapDelegate and is dropped by
 * clearOnPlaceClickListener.
 */
package up

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import aq.GeoMapPlace
import aq.MapDelegate
import res.ColorIds
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min

/**
 * The drawn map: each place is a marker at its position, north up, the whole set fitted into the
 * view; a full map writes each place's name above its marker. A tap near a marker picks that place.
 */
@SuppressLint("ViewConstructor")
internal class PlacesMapView(context: Context, private val isMiniMap: Boolean) : View(context), MapDelegate {

    private val density = resources.displayMetrics.density
    /**
     * These sizes are in dp scaled by density. markerRadius is the dot size, tapRadius is how far
     * a tap may land from a marker, and edge is the margin kept free around the fitted set.
     */
    private val markerRadius = 7 * density
    private val tapRadius = 24 * density
    private val edge = 24 * density

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorIds.places_map_marker)
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorIds.places_map_label)
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    private var places: List<GeoMapPlace> = emptyList()
    private var points: List<PointF> = emptyList()
    /**
     * While this is null, taps get the plain View handling.
     */
    private var listener: ((GeoMapPlace) -> Unit)? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, ColorIds.places_map_background))
    }

    fun setPlaces(places: List<GeoMapPlace>) {
        this.places = places
        // The points are recomputed before invalidate, so the next onDraw uses the new positions.
        placePoints()
        invalidate()
    }

    override fun setOnPlaceClickListener(listener: (GeoMapPlace) -> Unit) {
        this.listener = listener
    }

    fun clearOnPlaceClickListener() {
        listener = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placePoints()
    }

    /** Longitudes are shrunk by the cosine of the mean latitude so that distances keep their shape. */
    private fun placePoints() {
        // Before layout, width and height are 0. onSizeChanged reruns this once they are known.
        if (places.isEmpty() || width == 0 || height == 0) {
            points = emptyList()
            return
        }
        // A mean latitude of 60° gives a shrink of 0.5, so a degree of longitude takes half the
        // width of a degree of latitude.
        val shrink = cos(Math.toRadians(places.map { it.latitude }.average()))
        val xs = places.map { it.longitude * shrink }
        // Latitude is negated because screen y grows downward, which keeps north at the top.
        val ys = places.map { -it.latitude }
        val spanX = xs.max() - xs.min()
        val spanY = ys.max() - ys.min()
        val centreX = (xs.max() + xs.min()) / 2
        val centreY = (ys.max() + ys.min()) / 2
        // When the view is smaller than two edges, the area is clamped to 0, which makes the scale
        // 0 instead of negative.
        val areaWidth = (width - 2 * edge).coerceAtLeast(0f).toDouble()
        val areaHeight = (height - 2 * edge).coerceAtLeast(0f).toDouble()
        // One spot (or one line) fits along the axes that have a span; all in one spot sits centred.
        val scale = min(
            if (spanX > 0) areaWidth / spanX else Double.MAX_VALUE,
            if (spanY > 0) areaHeight / spanY else Double.MAX_VALUE
        ).takeIf { it < Double.MAX_VALUE } ?: 0.0
        // Each point is offset from the view centre by its distance from the set's centre times
        // scale. For example, a 400×600 view leaves a 352×552 area; spanX 2 and spanY 3 give
        // min(176, 184) = 176. With every place in one spot, the scale is 0 and all markers sit at
        // the centre.
        points = xs.indices.map { i ->
            PointF(
                (width / 2.0 + (xs[i] - centreX) * scale).toFloat(),
                (height / 2.0 + (ys[i] - centreY) * scale).toFloat()
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        points.forEachIndexed { i, point ->
            canvas.drawCircle(point.x, point.y, markerRadius, markerPaint)
            if (!isMiniMap) {
                // The name is centred 1.6 marker radii above the dot.
                canvas.drawText(places[i].name, point.x, point.y - markerRadius * 1.6f, labelPaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are not consumed when nothing can be picked.
        if (listener == null || points.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            // Claiming DOWN is what lets this view receive the matching UP.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val nearest = points.indices.minByOrNull { hypot(points[it].x - event.x, points[it].y - event.y) }
                // Only the nearest marker is checked, and it counts only if it lies within
                // tapRadius of the finger.
                if (nearest != null && hypot(points[nearest].x - event.x, points[nearest].y - event.y) <= tapRadius) {
                    listener?.invoke(places[nearest])
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
