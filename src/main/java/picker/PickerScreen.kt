package picker

import model.ActionModel
import model.ScreenComponent
import model.ViewComponent

object PickerScreen {

    /**
     * An action opening a screen titled [title] whose "content" region holds one "list_picker"
     * component, configured by [configure]. A modal opens sliding up, with a close button only
     * when [addCloseButton] is set; otherwise the screen is pushed as the next one.
     */
    fun create(
        title: String,
        modal: Boolean,
        configure: (ViewComponent) -> Unit,
        addCloseButton: Boolean = false
    ): ActionModel {
        val picker = ViewComponent().apply { type = "list_picker" }
        configure(picker)
        val screen = ScreenComponent("content").apply {
            type = "list_picker"
            put("name", title)
            putRegion("content", picker)
        }
        return ActionModel().apply {
            type = if (modal) "modal" else "next"
            this.screen = screen
            if (modal) {
                put("addCloseButton", addCloseButton)
            }
        }
    }
}
