package app.meeting3

import androidx.annotation.StringRes
import app.alerts.AlertBus
import model.ActionModel
import model.ScreenComponent

/** The screen the action opens; its params reach that screen's components. */
internal val ActionModel.params: ScreenComponent?
    get() = screen

internal fun ScreenComponent.setNumberParam(key: String, value: Int) = put(key, value)

internal fun AlertBus.showMessage(@StringRes message: Int) = showInfoResource(message)
