// Stand-in for ru.terrakok.cicerone (not served by the registry): where a screen attaches its Navigator.
package ru.terrakok.cicerone

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
}
