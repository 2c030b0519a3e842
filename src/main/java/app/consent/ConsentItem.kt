/*
 * One consent, with a fixed id and required flag and a mutable checked state.
 */
package app.consent

open class ConsentItem(val id: String, val required: Boolean, var checked: Boolean)
