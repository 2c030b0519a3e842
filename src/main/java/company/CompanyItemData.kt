/*
 * Carries the image source and title that a small company list row displays.
 */
package company

import images.ImageSource

class CompanyItemData {

    val image: ImageSource
        get() = throw NullPointerException()

    val title: String
        get() = throw NullPointerException()
}
