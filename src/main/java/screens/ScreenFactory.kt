package screens

import app.context.AppContext
import app.R
import model.ListItemModel
import model.ScreenComponent

/** Screens opened from the share menu. */
object ScreenFactory {

    /** A screen titled "Feedback" that shows the "feedback" component. */
    fun feedbackScreen(): ScreenComponent = ScreenComponent("content").apply {
        put("name", AppContext.get().getString(R.string.feedback_screen_title))
        putRegion("content", ListItemModel.ofType("feedback"))
    }
}
