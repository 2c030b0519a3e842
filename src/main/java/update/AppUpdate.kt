package update

/**
 * The update notice from the server settings; the same JSON as [Update].
 */
typealias AppUpdate = Update
