// Stand-in for Firebase Auth (not served): a Google account's credential (made by
// GoogleAuthProvider.getCredential).
package com.google.firebase.auth;

public class AuthCredential {
    final String email;
    final String displayName;

    AuthCredential(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }
}
