package polygonal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import geometry.Polygon

/**
 * A zoomable image with tappable outlines drawn over it, one per active [PolygonableEntity]; the
 * current entity's outline is drawn highlighted.
 */
class PolygonImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SubsamplingScaleImageView(context, attrs) {

    private var entities: List<PolygonableEntity> = emptyList()
    private var currentEntity: PolygonableEntity? = null

    /** The outline of the current entity, or null when none is selected. */
    var mVisiblePolygon: Polygon? = null
        private set

    private var polygonClickListener: ((Polygon, Boolean, PolygonableEntity) -> Boolean)? = null
    private var imageClickListener: ((Boolean, Boolean) -> Unit)? = null

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.argb(160, 33, 150, 243)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(48, 33, 150, 243)
    }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(112, 33, 150, 243)
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap(e.x, e.y)
            return true
        }
    })

    /**
     * [listener] gets the tapped outline, whether it is the current one and its entity, and
     * answers whether the entity becomes current; otherwise nothing is selected.
     */
    fun setOnPolygonClickListener(listener: (Polygon, Boolean, PolygonableEntity) -> Boolean) {
        polygonClickListener = listener
    }

    /** After each tap [listener] gets whether an entity was selected and whether one is current. */
    fun setOnImageClickListener(listener: (Boolean, Boolean) -> Unit) {
        imageClickListener = listener
    }

    fun setOnImageReadyListener(listener: OnImageReadyListener) {
        setOnImageEventListener(object : DefaultOnImageEventListener() {
            override fun onReady() {
                listener.onImageReady()
            }
        })
    }

    /** Replaces the drawn entities and clears the current one. */
    fun setEntities(items: List<PolygonableEntity>) {
        entities = items
        setCurrentEntity(null)
    }

    fun setCurrentEntity(entity: PolygonableEntity?) {
        currentEntity = entity
        mVisiblePolygon = entity?.let { Polygon(it.item.coordinates) }
        invalidate()
    }

    /** Centres the current entity's outline, when the image is ready and one is current. */
    fun focusCurrentEntity() {
        val polygon = mVisiblePolygon ?: return
        if (!isReady || polygon.points.isEmpty()) return
        animateCenter(polygon.center)?.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    private fun onTap(x: Float, y: Float) {
        if (!isReady) return
        val point = viewToSourceCoord(x, y) ?: return
        val hit = entities.firstOrNull { it.isActive && Polygon(it.item.coordinates).contains(point.x, point.y) }
        val selected = if (hit != null) {
            val polygon = Polygon(hit.item.coordinates)
            polygonClickListener?.invoke(polygon, hit === currentEntity, hit) ?: true
        } else {
            false
        }
        setCurrentEntity(if (selected) hit else null)
        imageClickListener?.invoke(selected, currentEntity != null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isReady) return
        for (entity in entities) {
            if (!entity.isActive) continue
            val path = toViewPath(entity) ?: continue
            if (entity === currentEntity) {
                canvas.drawPath(path, currentPaint)
            } else if (entity.item.isFilled) {
                canvas.drawPath(path, fillPaint)
            }
            canvas.drawPath(path, outlinePaint)
        }
    }

    private fun toViewPath(entity: PolygonableEntity): Path? {
        val points = entity.item.coordinates
        if (points.size < 2) return null
        val path = Path()
        points.forEachIndexed { index, source ->
            val p = sourceToViewCoord(PointF(source.x, source.y)) ?: return null
            if (index == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        }
        if (entity.item.isClosed) path.close()
        return path
    }
}
