package app.broadcast

import settings.SettingsManager

/** Whether the broadcast screens show their header (the event in the hall); on unless set off. */
val SettingsManager.isShowInHallScreenOnBroadcast: Boolean
    get() = getBoolean("IS_SHOW_IN_HALL_SCREEN_ON_BROADCAST", true)
