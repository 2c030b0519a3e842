/*
 * Enumerates image kinds, pairing each constant with a fixed machineName string.
 */
package biz.i20.campuzcore.util

enum class ImageType(val machineName: String) {
	ABOUT_APP("aboutapp"),
	APP_LOGO("applogo"),
	BACKGROUND_APP("backgroundapp"),
	COMPANY_LOGO("companylogo"),
	BROADCAST_APP("broadcastApp"),
	EVENT_HEADER("eventheader"),
	LAUNCH_BACKGROUND("launchbackground"),
	MENU_HEADER("menuheader")
}
