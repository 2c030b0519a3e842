package obrazo

import app.zalvero.LaunchCounterPref

/** The number of app launches counted so far. */
val LaunchCounterPref.launchCount: Int
    get() = value
