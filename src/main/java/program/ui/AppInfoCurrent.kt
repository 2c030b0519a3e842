package program.ui

import app.brand.AppInfoSource

/** The app's info source, as [AppInfoSource.getDefault] gives it. */
internal fun AppInfoSource.AppInfoHolder.current(): AppInfoSource = getDefault()
