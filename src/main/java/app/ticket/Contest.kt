package app.ticket

/**
 * A contest is an entity one registers for: its dates, registration window, places and the user's
 * registration status are those of [Registration].
 */
typealias Contest = Registration
