package userdata

import profile.ProfileInfo
import users.User

/** The user of the profile [info], over the same entity. */
class ProfileUser(info: ProfileInfo) : User(info.entity)
