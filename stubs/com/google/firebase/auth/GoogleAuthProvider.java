// Stand-in for Firebase Auth (not served): makes Google credentials. The stand-in's Google id
// token is the account's email; the name shown is the part before the "@".
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, idToken.split("@")[0]);
    }
}
