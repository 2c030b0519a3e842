package app.slides

/** The slide sets the app shows; [key] names the set's folder and drawables. */
enum class SlideType(val key: String) {
    GUIDE("guide"),
    FIRE("fireguide"),
    QUESTION("questionguide")
}
