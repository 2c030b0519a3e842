/*
 * Maps a possibly null profile to a User: EmptyUser for null, otherwise a ProfileUser.
 */
package chat.messages

import profile.ProfileInfo
import userdata.EmptyUser
import userdata.ProfileUser
import users.User

fun toUser(info: ProfileInfo?) = info.mapUser()


private fun ProfileInfo?.mapUser(): User = if(this == null) EmptyUser
else ProfileUser(this)
