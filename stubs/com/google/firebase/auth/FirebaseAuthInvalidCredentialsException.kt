// Stand-in for the Firebase Auth SDK's exception for a bad phone number or code, which is not served here.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

class FirebaseAuthInvalidCredentialsException(val errorCode: String, message: String) : FirebaseException(message)
