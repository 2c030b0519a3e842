package app.holder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.R
import app.holders.ItemHolder

/** The row of one meeting in a list (layout component_meeting_list_item). */
class MeetingViewHolder(root: View) : ItemHolder(root) {

    val checkBox: CheckBox = root.findViewById(R.id.favorite_checkbox)
    val tagContainer: ViewGroup = root.findViewById(R.id.tag_container)
    /** The meeting's time. */
    val titleView: TextView = root.findViewById(R.id.time)
    /** The meeting's name. */
    val dateView: TextView = root.findViewById(R.id.title)
    /** The meeting's comment. */
    val timeView: TextView = root.findViewById(R.id.comment)
    /** The texts dimmed once the meeting is over. */
    val placeView: ViewGroup = root.findViewById(R.id.content)
    /** The meeting's place. */
    val ageView: TextView = root.findViewById(R.id.place)
    /** The countdown block. */
    val commentView: View = root.findViewById(R.id.timer)
    val commentsView: TextView = root.findViewById(R.id.time_left)
    val favoriteView: TextView = root.findViewById(R.id.time_before)
    /** Who invited the user. */
    val inviteView: TextView = root.findViewById(R.id.invite_from)
    /** Shown on the user's own meetings. */
    val favoriteText: TextView = root.findViewById(R.id.own_meeting)
}
