package guides

/** The guides the app shows; [value] is the guide component's type. */
enum class GuideType(val value: String) {
    GUIDE("guide"),
    FIRE("fireguide"),
    QUESTION("questionguide")
}
