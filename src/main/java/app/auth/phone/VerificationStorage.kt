/*
 * Keeps the verification token between requesting a code and submitting it; PhoneLoginRepository
 * writes it in sendSms and reads it in authByCode.
 */
package app.auth.phone

interface VerificationStorage {
    var verificationToken: String
}
