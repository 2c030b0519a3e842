package state

/**
 * How the top-level screens are held: no menu, a hamburger drawer, a tab bar, or one screen.
 */
enum class HolderConfig {
    NO_MENU,
    HAMBURGER,
    TAB_BAR,
    ONE
}
