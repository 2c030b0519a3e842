/*
 * Sealed base for pick outcomes. CanceledResult and ImageFilesResult extend it, so a when over it
 * can be exhaustive.
 */
package app.media3

sealed class PickResult
