// Stand-in for FirebaseUI Auth's sign-in screen (not served): signs the device's Google account
// (the first "com.google" account of AccountManager, else user@example.com) into the Auth
// stand-in and finishes with RESULT_OK and an IdpResponse. With anonymous upgrade on and a guest
// signed in, the guest becomes that Google user, or, when the Google account exists already, the
// result is the merge conflict (error 5, credential for linking). Back before it runs: RESULT_CANCELED.
package com.firebase.ui.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class KickoffActivity extends Activity {
    static final int ANONYMOUS_UPGRADE_MERGE_CONFLICT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(this::signIn);
    }

    private void signIn() {
        if (isFinishing()) return;
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        String email = accounts.length > 0 ? accounts[0].name : "user@example.com";
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser guest = auth.getCurrentUser();
        boolean upgrade = getIntent().getBooleanExtra(AuthUI.EXTRA_ANONYMOUS_UPGRADE, false)
                && guest != null && guest.isAnonymous();
        Task<AuthResult> task = upgrade
                ? guest.linkWithCredential(GoogleAuthProvider.getCredential(email, null))
                : auth.signInWithCredential(GoogleAuthProvider.getCredential(email, null));
        if (task.isSuccessful()) {
            setResult(RESULT_OK, new IdpResponse(email, null).toIntent());
        } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
            setResult(RESULT_CANCELED, new IdpResponse(email, new FirebaseUiException(
                    ANONYMOUS_UPGRADE_MERGE_CONFLICT, "Recoverable error.")).toIntent());
        } else {
            setResult(RESULT_CANCELED, new IdpResponse(email, new FirebaseUiException(
                    0, String.valueOf(task.getException().getMessage()))).toIntent());
        }
        finish();
    }
}
