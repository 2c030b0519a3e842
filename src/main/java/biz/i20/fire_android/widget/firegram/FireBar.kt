package biz.i20.fire_android.widget.firegram

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import biz.i20.fire_android.R
import columns.ColumnDistributor
import control.OnProgressChangedListener
import control.OnTouchDownListener
import control.OnTouchUpListener
import control.PlaybackControl
import control.ProgressControl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import keyboard.KeyboardHelper

/**
 * A bar of value columns that change paint as playback passes them, with a progress strip below.
 * Touches report a 0..1 fraction.
 */
class FireBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), ProgressControl, PlaybackControl {

	companion object

	/**
	 * A table of values (0..100) to fill the Fire Bar columns at different proportions.
	 */
	@set:JvmName("assignColumnValues") private var columnValues: List<Float> = arrayListOf<Float>();

	/**
	 * The list of columns rectangles computed from the values list.
	 */
	private var columns: List<RectF> = arrayListOf<RectF>();

	/**
	 * Columns that have passed previously.
	 */
	private var passedColumns: List<RectF> = arrayListOf<RectF>();

	/**
	 * The column that is being passed.
	 */
	private var currentColumn = RectF();
	/**
	 * Columns after currentColumn, not yet reached.
	 */
	private var comingColumns: List<RectF> = arrayListOf<RectF>();

	/**
	 * A color for the columns that are passed.
	 */
	private val passedPaint     = Paint();

	/**
	 * A color for the column that is in progress to be passed.
	 */
	private val currentColumnPaint = Paint();

	private val comingPaint = Paint();

	/**
	 * The column area reserved for the progress bar.
	 */
	private var progressRect = RectF();

	/**
	 * The column area reserved for the full video.
	 */
	private var fullRect = RectF();

	/** The full playback is filled with this color */
	private val fullProgressPaint = Paint();

	/** The playback progress is filled with this color */
	private val currProgressPaint = Paint();

	/**
	 * Attribute value in 0..1, scaled to a 0..255 paint alpha, e.g. 0.5 gives 127.
	 */
	private var columnAlpha = 1F;
	private var duration    = 0.0;
	private var passed      = 0.0;

	private var progressListener: OnProgressChangedListener = OnProgressChangedListener { }
	private var touchDownListener: OnTouchDownListener = OnTouchDownListener { }
	private var touchUpListener: OnTouchUpListener = OnTouchUpListener { }

	private var columnSpacing: Float;
	private var minColumnWidth: Float = resources.getDimensionPixelSize(R.dimen.firegram_column_width_default).toFloat()
	/**
	 * Fixed at the resource default. It is the strip height and the space kept below the columns,
	 * and setMinColumnWidth leaves it unchanged.
	 */
	private val defaultColumnWidth = minColumnWidth.toInt();

	init {
		passedPaint.style = Paint.Style.FILL;
		passedPaint.color = ContextCompat.getColor(context, R.color.fire_bar_column_passed)

		currentColumnPaint.style = Paint.Style.FILL;
		// The coming color is drawn over passedPaint and faded in updateColumns, so the current
		// column shifts from coming to passed.
		currentColumnPaint.color = ContextCompat.getColor(context, R.color.fire_bar_column_coming)

		comingPaint.style = Paint.Style.FILL;
		comingPaint.color = ContextCompat.getColor(context, R.color.fire_bar_column_coming)

		fullProgressPaint.style = Paint.Style.FILL
		fullProgressPaint.color = ContextCompat.getColor(context, R.color.fire_bar_full_progress)

		currProgressPaint.style = Paint.Style.FILL
		currProgressPaint.color = ContextCompat.getColor(context, R.color.fire_bar_curr_progress)

		val array = this.context.obtainStyledAttributes(attrs, R.styleable.FireBar, 0, 0)

		// The layout preview gets a sample bar with a third passed (40000 of 120000). The min
		// width attribute is read only outside the preview.
		if (isInEditMode) {
			duration      = 120000.0
			passed        = 40000.0
			setColumnValues(ColumnDistributor.defaultValues());
		}
		else {
			minColumnWidth  = KeyboardHelper.getDimension(array, resources, R.styleable.FireBar_minFireBarColumnWidth, R.dimen.firegram_column_width_default)
		}

		columnAlpha = array.getFloat(R.styleable.FireBar_column_alpha, 1F)

		val argb = (columnAlpha * 255).toInt();

		currentColumnPaint.alpha = argb;
		comingPaint.alpha        = argb;
		passedPaint.alpha        = argb;

		// The gap is 30% of the column width, e.g. 10 px gives 3 px.
		columnSpacing = 0.3f * minColumnWidth;

		array.recycle();
	}

	private fun updateColumns() {
		// Time per column, e.g. 120000 / 30 columns = 4000. Passed 10000 then gives 2.5: two
		// columns passed and the third half faded.
		val blockTime   = duration / columns.size;
		val passedExact = passed / blockTime;

		val passedCols  = Math.floor(passedExact).toInt();

		// Lists are rebuilt only when the passed count changes. A negative count from a negative
		// passed leaves them as they were.
		if ((passedColumns.size == 0 || passedColumns.size != passedCols) && passedCols >= 0) {
			passedColumns = columns.take(passedCols);

			if (columns.size > passedCols) {
				currentColumn = columns[passedCols]
				comingColumns = columns.drop(passedCols+1)
			}
			else {
				// When all columns have passed, an empty RectF leaves nothing to draw as current.
				currentColumn = RectF();
				comingColumns = arrayListOf();
			}
		}

		// Fade out the current column
		val fractionLeft = passedExact - passedCols;
		// Alpha drops from full to 0 across the column, e.g. fraction 0.25 with columnAlpha 1
		// gives 191.
		val currentAlpha = (columnAlpha * 255 * (1-fractionLeft)).toInt();

		currentColumnPaint.alpha = currentAlpha;
	}

	/**
	 * Get a rectangle for the passed time
	 */
	private fun scaleRect(full: RectF): RectF {
		val answer      = RectF(full);
		val passedRatio = passed / duration;
		// e.g. 40000 of 120000 on a 300 px strip gives 100 px.
		val newWidth    = (full.right - full.left) * passedRatio;
		answer.right    = answer.left + newWidth.toFloat();

		return answer;
	}

	private fun createFullRect(): RectF {
		val rect      = RectF()
		val bottomPad = paddingBottom;
		val rightPad  = paddingRight;
		val top       = measuredHeight - bottomPad;

		rect.left   = paddingLeft.toFloat();
		rect.right  = width - rightPad.toFloat();
		rect.bottom = top.toFloat();
		rect.top    = (top - defaultColumnWidth).toFloat();

		return rect;
	}

	private fun createColumnRect(index: Int, gap: Float, columnWidth: Float, value: Float) : RectF {
		val rect    = RectF();
		val pTop    = paddingTop;
		val pLeft   = paddingLeft;
		val pBottom = paddingBottom;
		val avHeight= measuredHeight.toFloat()
		// Vertical room left after padding and the strip. A value of 100 fills all of it.
		val maxHeight = avHeight - (pTop + pBottom + defaultColumnWidth);
		val left    = if (index == 0) 0F else index * (gap + columnWidth)
		val height  = maxHeight * value / 100
		// Columns are bottom-aligned and rest on the strip.
		val bottom  = avHeight - (pBottom + height + defaultColumnWidth)
		val right   = left + columnWidth

		rect.left   = pLeft + left;
		rect.right  = pLeft + right;
		rect.top    = bottom;
		rect.bottom = bottom + height;

		return rect;
	}

	/**
	 * Create a list of [columnCount] columns, spaced from left to right with [gap]
	 * between them, each of these columns having a width of [columnWidth] and a height (a value) from [columnValues]
	 */
	private fun buildColumns(layout: ColumnLayout): List<RectF> {
		val values = layout.values;
		val rects  = arrayListOf<RectF>();
		val size   = layout.columnCount
		// values must hold at least columnCount entries, and compute keeps the two equal.
		for (i in 0 .. (size - 1)) {
			rects.add(createColumnRect(i, layout.gap, layout.columnWidth, values[i]))
		}

		return rects;
	}

	/**
	 * Count, width, gap and values of the columns that fit in the bar.
	 */
	private class ColumnLayout {

		var values: List<Float> = arrayListOf<Float>()
		var columnCount = 0
		var columnWidth = 0F
		var gap         = 0F

		companion object {
			fun compute(fireBar: FireBar) : ColumnLayout {
				val answer  = ColumnLayout();
				val cwPlus  = fireBar.minColumnWidth + fireBar.columnSpacing

				// Compute the width available for the columns
				val width   = (fireBar.width - (fireBar.paddingLeft + fireBar.paddingRight)).toFloat()

				// We try cramming the maximum number of columns in the width provided.
				var count = (width / cwPlus).toInt()

				// One more column when the space left fits its width.
				if ( width - (count * cwPlus) >= fireBar.minColumnWidth ) {
					// The last column needs no gap. With width 101, column 10 and spacing 3, 7
					// columns take 91 px and leave 10, so the count becomes 8.
					count++;
				}

				answer.columnCount = count
				answer.columnWidth = fireBar.minColumnWidth;
				// Leftover width is spread between columns, e.g. (101 - 8*10) / 7 = 3.
				answer.gap         = (width - (count * answer.columnWidth)) / (count - 1)

				val valueCount = fireBar.columnValues.size;

				if (valueCount == 0) {
					answer.values      = arrayListOf();
					answer.columnCount = 0;
				}
				// ----------------------------------------------------------------
				//  If there are less values then columns
				// ----------------------------------------------------------------

				else if (answer.columnCount >= valueCount) {
					answer.values       = fireBar.columnValues
					answer.columnCount  = answer.values.size;
					// One column per value, widened to fill the width with the same gap, e.g. 5
					// values in 101 px: (101 - 12) / 5 = 17.8.
					answer.columnWidth  = (width - (answer.gap * (answer.columnCount -1))) / answer.columnCount;
				}
				// ----------------------------------------------------------------
				//  Sample and normalize the values to fit the columns
				// ----------------------------------------------------------------
				else {
					answer.values      = ColumnDistributor.normalize(ColumnDistributor.sample(answer.columnCount, fireBar.columnValues))
					// The count is taken from the result so it always matches values.
					answer.columnCount = answer.values.size;
				}

				return answer;
			}
		}
	}

	@SuppressLint("CheckResult")
	private fun observeProgress() {
		// Redraw on the main thread
		Observable
				.just(passed)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { invalidate() };
	}

	private fun updateLayout() {
		// width is 0 until layout, so calls made before then build nothing.
		if (width > 0) {
			columns = buildColumns(ColumnLayout.compute(this));
			passedColumns = arrayListOf();
			updateProgressRect();
			updateColumns();

			observeProgress();
		}
	}

	private fun updateProgressRect() {
		fullRect     = createFullRect()
		progressRect = scaleRect(fullRect)
	}

	fun getDuration() = duration

	fun getPassed() = passed

	/**
	 * Maps x across the padded width to 0..1, clamped at both ends, e.g. padding 10 each side,
	 * width 210, x 60 gives 0.25.
	 */
	fun toFraction(deviceX: Float): Float {
		val pRight = paddingRight;
		val pLeft  = paddingLeft;

		return when {
			deviceX < pLeft -> 0F
			deviceX > width - pRight -> 1F
			else -> {
				(deviceX - pLeft) / (width - (pLeft + pRight))
			}
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		for (i in 0..passedColumns.size - 1) {
			canvas.drawRect(passedColumns[i], passedPaint)
		}

		// passedPaint goes first, then the fading coming color over it, so the passed color shows
		// through as playback advances.
		canvas.drawRect(currentColumn, passedPaint)
		canvas.drawRect(currentColumn, currentColumnPaint)

		for (i in 0..comingColumns.size - 1) {
			canvas.drawRect(comingColumns[i], comingPaint)
		}

		canvas.drawRect(fullRect, fullProgressPaint)
		canvas.drawRect(progressRect, currProgressPaint)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		val w = measuredWidth;

		updateLayout();
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		val progress = toFraction(event.x);

		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				touchDownListener.onTouchDown(progress);
				// Keeps a scrolling parent from taking over the drag until up or cancel.
				parent.requestDisallowInterceptTouchEvent(true)
			}
			MotionEvent.ACTION_MOVE -> {
				progressListener.onProgressChanged(progress)
				return false
			}
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				touchUpListener.onTouchUp();
				parent.requestDisallowInterceptTouchEvent(false)
			}
			else -> return true
		}

		return true
	}

	fun setColumnValues(columnValues: List<Float>) {
		this.columnValues = columnValues
		updateLayout()
	}

	override fun setDuration(duration: Long) {
		// Negative durations become 0.
		this.duration = Math.max(duration, 0).toDouble();
		updateProgressRect();
		updateColumns();
		observeProgress();
	}

	/**
	 * Minimum width for the [FireBar] columns.
	 */
	fun setMinColumnWidth(minWidth: Float) {
		this.minColumnWidth = minWidth
		this.columnSpacing  = 0.3f * minWidth
		updateLayout()
	}

	/** Assign a listener for the progress changed events */
	override fun setOnProgressChanged(onProgressChanged: OnProgressChangedListener) {
		progressListener = onProgressChanged
	}

	/** Assign a listener for the touch down event */
	override fun setOnTouchDownListener(onTouchDownListener: OnTouchDownListener) {
		touchDownListener = onTouchDownListener
	}

	/** Assign a listener for the touch up event */
	override fun setOnTouchUpListener(onTouchUpListener: OnTouchUpListener) {
		touchUpListener = onTouchUpListener
	}

	override fun setPassed(passed: Long) {
		this.passed = passed.toDouble()
		updateProgressRect();
		updateColumns();
		observeProgress();
	}
}
