/*
 * Access section whose entries come from the user's video ids, shown with the video title and text
 * strings.
 */
package app.access3

import app.component2.Component
import model.ComponentModel
import res.StringIds
import app.response.UserInfoResponse as UserInfo

class VideoAccessSection(obj: ComponentModel<*, *>, parent: Component?) :
    BaseAccessSection(obj, parent) {
    override fun getEntryIds(userInfo: UserInfo): List<Int> = userInfo.access.videoIds

    override fun getTextRes(): Int = StringIds.access_video_gap_text

    override fun getTitleRes(): Int = StringIds.access_video_gap_title

    companion object
}
