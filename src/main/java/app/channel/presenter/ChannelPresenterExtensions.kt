package app.channel.presenter

import app.alerts.AlertBus
import app.component2.Component
import app.zalvero.AuthGuard
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import screen.layout.ScreenComponent

internal val AuthGuard.instance: AuthGuard
    get() = this

/** Shows [e] as an error alert. */
internal fun AlertBus.error(e: Throwable) {
    showError(e)
}

internal fun Component.getCurrentActivity(): ScreenActivity = activity

/** Whether the screen holds a component of one of [types]. */
internal fun ScreenComponent.hasRootItem(types: List<String>): Boolean = containsComponentType(types)
