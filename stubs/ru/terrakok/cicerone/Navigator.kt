// Stand-in for ru.terrakok.cicerone (not served by the registry): carries out navigation commands.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

fun interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}
