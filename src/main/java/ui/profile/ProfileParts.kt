package ui.profile

import infopart.InfoPart

/** The part with the shown user's contact fields. */
fun UserEntityComponent.infoPart(): InfoPart = InfoPart(user.entity)
