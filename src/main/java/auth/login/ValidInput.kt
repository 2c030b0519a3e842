/*
 * Holds a login that passed validation with its optional password.
 */
package auth.login

data class ValidInput(val login: String, val password: String?)
