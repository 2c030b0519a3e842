/*
 * Access section whose entries come from the user's course ids, shown with the course title and
 * text strings.
 */
package app.access3

import app.component2.Component
import model.ComponentModel
import res.StringIds
import app.response.UserInfoResponse as UserInfo

class CourseAccessSection(obj: ComponentModel<*, *>, parent: Component?) :
    BaseAccessSection(obj, parent) {
    override fun getEntryIds(userInfo: UserInfo): List<Int> = userInfo.access.courseIds

    override fun getTextRes(): Int = StringIds.access_course_gap_text

    override fun getTitleRes(): Int = StringIds.access_course_gap_title
}
