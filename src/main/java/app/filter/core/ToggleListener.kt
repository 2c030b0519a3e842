/*
 * Single-method callback that receives a new boolean value together with the previous one.
 */
package app.filter.core

fun interface ToggleListener {
    fun onChanged(value: Boolean, previous: Boolean)
}
