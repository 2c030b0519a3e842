package update

import ly.c_2

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class Update(
    @c_2("android")
    val android: Android = Android()
) {
    data class Android(
        @c_2("targetProjectVersion")
        val targetProjectVersion: Int = 0,
        @c_2("link")
        val link: String = "",
        @c_2("title")
        val title: String = "",
        @c_2("message")
        val message: String = "",
        @c_2("button")
        val button: String = ""
    )
}
