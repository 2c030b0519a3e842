// Stand-in for ru.terrakok.cicerone (not served by the registry): sends navigation commands to the attached Navigator.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Commands sent while no Navigator is attached wait and are applied, in order, when one is set.
 */
open class Router : NavigatorHolder {

    private var navigator: Navigator? = null

    private val pending = ArrayList<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        val waiting = pending.toList()
        pending.clear()
        waiting.forEach { navigator.applyCommands(it) }
    }

    protected fun executeCommands(vararg commands: Command) {
        navigator?.applyCommands(commands) ?: pending.add(commands)
    }

    fun navigateTo(screenKey: String, data: Any? = null) {
        executeCommands(Forward(screenKey, data))
    }

    fun newRootScreen(screenKey: String, data: Any? = null) {
        executeCommands(BackTo(null), Replace(screenKey, data))
    }

    fun exit() {
        executeCommands(Back())
    }
}
