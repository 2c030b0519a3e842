package app.translation.tabs

import app.core.AppContainer
import navigation.Router
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import share.ShareHandler

/**
 * A router for an act view shown inside a component: the share command goes to
 * [ShareHandler.shareLink], every other command to the app's router.
 */
internal fun ShareHandler.toRouter(): Router {
    val appRouter = AppContainer.instance.router
    val router = Router()
    router.setNavigator { commands ->
        for (command in commands) {
            when (command) {
                is Forward ->
                    if (command.screenKey == Router.ACT_SHARE) {
                        shareLink(command.transitionData as String?)
                    } else {
                        appRouter.navigateTo(command.screenKey, command.transitionData)
                    }
                // newRootScreen sends BackTo(null) then Replace; the pair becomes one call.
                is Replace -> appRouter.newRootScreen(command.screenKey, command.transitionData)
                is Back -> appRouter.exit()
            }
        }
    }
    return router
}
