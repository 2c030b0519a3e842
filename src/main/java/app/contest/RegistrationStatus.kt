/*
 * Four stages of the registration window, from not yet open through ended.
 */
package app.contest

enum class RegistrationStatus {
    REGISTRATION_WILL_START_SOON,
    REGISTRATION_AVAILABLE,
    REGISTRATION_UNAVAILABLE,
    REGISTRATION_END
}
