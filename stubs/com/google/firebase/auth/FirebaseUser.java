// Stand-in for Firebase Auth (not served): an account of the in-memory Auth stand-in. Its id
// token is "id-token:" + uid, which the Cloud Functions stand-in reads back.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final FirebaseUserMetadata metadata = new FirebaseUserMetadata(System.currentTimeMillis());
    private volatile boolean anonymous;
    private volatile String displayName;
    private volatile String email;

    FirebaseUser(String uid, boolean anonymous) {
        this.uid = uid;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** Google accounts' emails are verified; a guest has none. */
    public boolean isEmailVerified() {
        return email != null;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("id-token:" + uid));
    }

    /**
     * Makes this account (a guest) the Google account of the credential, keeping its uid. Fails
     * with FirebaseAuthUserCollisionException when that Google account already exists.
     */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        synchronized (auth) {
            if (auth.googleUsers.containsKey(credential.email)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(
                        "ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            setGoogleAccount(credential);
            auth.googleUsers.put(credential.email, this);
            auth.notifyListeners();
        }
        return Tasks.forResult(new AuthResult(this, credential));
    }

    /** Removes the account, signing it out if it is signed in. */
    public Task<Void> delete() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        synchronized (auth) {
            if (email != null) auth.googleUsers.remove(email);
            if (auth.getCurrentUser() == this) auth.setCurrentUser(null);
        }
        return Tasks.forResult(null);
    }

    void setGoogleAccount(AuthCredential credential) {
        anonymous = false;
        email = credential.email;
        displayName = credential.displayName;
    }
}
