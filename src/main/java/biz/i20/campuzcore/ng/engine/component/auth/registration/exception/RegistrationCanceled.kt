package biz.i20.campuzcore.ng.engine.component.auth.registration.exception

/** The user closed the registration dialog without registering. */
class RegistrationCanceled : RuntimeException("Registration canceled")
