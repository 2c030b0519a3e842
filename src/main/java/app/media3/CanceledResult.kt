/*
 * A PickResult with no data; being an object, every use is the same instance.
 */
package app.media3

object CanceledResult : PickResult()
