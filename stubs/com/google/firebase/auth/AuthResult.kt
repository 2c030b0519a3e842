// Stand-in for the Firebase Auth SDK's AuthResult, which is not served here; only the signed-in user is read.
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
