package actions

/** An action a screen offers in its top bar: its [title] and what a tap does. */
class ScreenAction(val title: String, private val onClick: () -> Unit) {

    fun run() {
        onClick()
    }
}
