// Stand-in for the Firebase Auth SDK's PhoneAuthCredential, which is not served here: the verification id and SMS code.
package com.google.firebase.auth

class PhoneAuthCredential(val verificationId: String, val smsCode: String)
