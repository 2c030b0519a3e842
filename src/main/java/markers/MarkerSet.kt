package markers

import android.graphics.PointF

/**
 * The points that outline one place on a floor image. [isClosed] joins the last point to the
 * first; [isFilled] fills the outline, for places that hold something to open.
 */
class MarkerSet(
    val coordinates: List<PointF>,
    val isClosed: Boolean,
    val isFilled: Boolean
)
