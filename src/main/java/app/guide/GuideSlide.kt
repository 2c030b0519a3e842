/*
 * Identifies a guide slide by its type and number and builds a Glide image request for it, using
 * the file from the type's slide source when one exists and the source's resource id when it does
 * not.
 */
package app.guide

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import app.slides.SlideSources
import app.slides.SlideType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.io.File
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuideSlide(private val type: SlideType, private val slideNum: Int) : Parcelable {

	/**
	 * Looked up again on every call; only type and slideNum are stored, so those two constructor
	 * properties are all that go into the parcel.
	 */
	private fun getSlideSource() = SlideSources.sourceFor(type)

	fun getSlideFile(): File? {
		return getSlideSource().getFile(slideNum)
	}

	fun getSlideResId(): Int {
		return getSlideSource().getResId(slideNum = slideNum)
	}

	fun loadSlide(ctx: Context): RequestBuilder<Drawable> {
		val builder = Glide.with(ctx)
		val file = getSlideFile()

		// Prefer the slide file, fall back to the bundled resource
		return file?.let(builder::load)
				?: builder.load(getSlideResId())
	}
}
