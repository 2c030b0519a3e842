package geometry

import android.graphics.PointF
import android.graphics.RectF

/** A closed outline through [points]; two polygons with the same points are equal. */
data class Polygon(val points: List<PointF>) {

    /** The smallest rectangle holding every point; empty without points. */
    val bounds: RectF
        get() {
            if (points.isEmpty()) return RectF()
            return RectF(
                points.minOf { it.x },
                points.minOf { it.y },
                points.maxOf { it.x },
                points.maxOf { it.y }
            )
        }

    /** The middle of [bounds]. */
    val center: PointF
        get() = bounds.let { PointF(it.centerX(), it.centerY()) }

    /** Whether ([x], [y]) lies inside the outline (even-odd rule); never with fewer than three points. */
    fun contains(x: Float, y: Float): Boolean {
        if (points.size < 3) return false
        var inside = false
        var j = points.size - 1
        for (i in points.indices) {
            val a = points[i]
            val b = points[j]
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
