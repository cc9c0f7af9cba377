// Stand-in for Firebase Auth (not served): a process-wide, in-memory set of accounts (guests and
// Google users) with one signed-in user and auth-state listeners.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    // Google accounts that exist, by the Google account's email.
    final Map<String, FirebaseUser> googleUsers = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /** Signs in a new guest account. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), true);
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user, null));
    }

    /** Signs in the Google account of the credential, creating it on its first sign-in. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        synchronized (this) {
            user = googleUsers.get(credential.email);
            if (user == null) {
                user = new FirebaseUser(UUID.randomUUID().toString(), false);
                user.setGoogleAccount(credential);
                googleUsers.put(credential.email, user);
            }
        }
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user, credential));
    }

    /** The listener is called at once, and again on each sign-in, sign-out or account change. */
    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    synchronized void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
    }

    synchronized void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) listener.onAuthStateChanged(this);
    }
}
