package infopart

/** How the info part is shown: [showEmpty] keeps rows whose value is blank. */
class InfoPartParams(val showEmpty: Boolean = false)
