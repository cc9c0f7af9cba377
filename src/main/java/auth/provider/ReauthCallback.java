/*
 * On success, checks both arguments with Preconditions.i, calls u1 on the user with the response,
 * then passes the user and the response to FirebaseAuth.k.
 */
package auth.provider;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.i1_2;
import com.google.firebase.auth.FirebaseAuth;

import app.safetynet.ReauthResultListener;

/**
 * Attaches the returned response to the user and hands both to {@link FirebaseAuth}.
 */
public final class ReauthCallback implements ReauthResultListener {
    public final FirebaseAuth auth;

    public ReauthCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onSuccess(i1_2 response, FirebaseUser firebaseUser) {
        Preconditions.i(response);
        Preconditions.i(firebaseUser);
        // u1 runs before FirebaseAuth.k, so k receives a user that has already been given the
        // response.
        firebaseUser.u1(response);
        FirebaseAuth auth = this.auth;
        FirebaseAuth.k(auth, firebaseUser, response, true, false);
    }
}
