// Stand-in for ru.terrakok.cicerone (not served by the registry): the navigation commands a Router sends to a Navigator.
package ru.terrakok.cicerone.commands

/** One navigation step. */
interface Command

/** Opens the screen [screenKey] on top, with [transitionData] for it. */
class Forward(val screenKey: String, val transitionData: Any?) : Command

/** Replaces the current screen with [screenKey]. */
class Replace(val screenKey: String, val transitionData: Any?) : Command

/** Goes back to the screen [screenKey], or to the root when it is null. */
class BackTo(val screenKey: String?) : Command

/** Closes the current screen. */
class Back : Command
