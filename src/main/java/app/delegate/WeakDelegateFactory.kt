/*
 * Makes a new WeakReferenceDelegate, so each property gets its own reference.
 */
package app.delegate

fun <T> create(): WeakReferenceDelegate<T> = WeakReferenceDelegate()
