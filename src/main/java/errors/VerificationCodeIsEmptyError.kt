package errors

/** A phone sign-in code was submitted empty. */
class VerificationCodeIsEmptyError : IllegalArgumentException("The verification code is empty")
