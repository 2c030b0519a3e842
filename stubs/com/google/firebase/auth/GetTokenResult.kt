// Stand-in for the Firebase Auth SDK's GetTokenResult, which is not served here.
package com.google.firebase.auth

class GetTokenResult(val token: String?)
