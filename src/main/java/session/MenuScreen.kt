package session

import app.zalvero.ScreenAccess
import model.ScreenComponent
import navigation.TemplateFactory

/**
 * The menu of a session connected to a SaaS instance: the hamburger menu, which lists the
 * instances. Null when not connected, so the configured menu screen is used.
 */
fun menuScreen(): ScreenComponent? =
    if (ScreenAccess.isConnected()) {
        ScreenComponent(TemplateFactory.HAMBURGER_MENU).apply { type = "hamburger_menu" }
    } else {
        null
    }
