package q3

/**
 * Gives package q3 the name Synopsis for synopsis.Synopsis.
 */
typealias Synopsis = synopsis.Synopsis
