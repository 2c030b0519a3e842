package app.slides

import app.context.AppContext

/** Finds the slides of a slide set. */
object SlideSources {
    fun sourceFor(type: SlideType): SlideSource = SlideSource(AppContext.get(), type)
}
