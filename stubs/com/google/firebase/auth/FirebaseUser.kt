// Stand-in for the Firebase Auth SDK's FirebaseUser, which is not served here; only the ID token is read.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

interface FirebaseUser {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>
}
