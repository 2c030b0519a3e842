package biz.i20.campuzcore.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper
import biz.i20.campuzcore.R

class HotViewFlipper(context: Context, attrs: AttributeSet) : ViewFlipper(context, attrs) {

	private val initialView : Int

	init {
		val array = context.theme.obtainStyledAttributes(attrs, R.styleable.HotViewFlipperAttrs, 0, 0)

		try {
			initialView = array.getInteger(R.styleable.HotViewFlipperAttrs_initialView, 0);
		}
		finally {
			array.recycle();
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()

		// Wraps out-of-range indexes, e.g. initialView 5 with 3 children shows child 2. With zero
		// children no child is selected.
		if (childCount > 0) displayedChild = initialView % childCount
	}
}
