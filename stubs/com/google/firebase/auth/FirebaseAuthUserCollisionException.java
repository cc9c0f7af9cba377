// Stand-in for Firebase Auth (not served): the credential belongs to another account already.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
