package errors

/** A phone sign-in was started with no phone number. */
object PhoneIsEmptyError : IllegalArgumentException("The phone number is empty")
