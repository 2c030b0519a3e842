/*
 * Gives model.Dossier the name AvailableDossier in this package.
 */
package app.result

typealias AvailableDossier = model.Dossier
