// Stand-in for FirebaseUI Auth (not served): the outcome of a sign-in run, carried in the result
// intent as extras.
package com.firebase.ui.auth;

import android.content.Intent;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

public class IdpResponse {
    private static final String EXTRA_TOKEN = "com.firebase.ui.auth.IDP_TOKEN";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.ERROR_CODE";
    private static final String EXTRA_ERROR_MESSAGE = "com.firebase.ui.auth.ERROR_MESSAGE";

    private final String idpToken;
    private final FirebaseUiException error;

    IdpResponse(String idpToken, FirebaseUiException error) {
        this.idpToken = idpToken;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_TOKEN)) return null;
        FirebaseUiException error = resultIntent.hasExtra(EXTRA_ERROR_CODE)
                ? new FirebaseUiException(resultIntent.getIntExtra(EXTRA_ERROR_CODE, 0),
                        resultIntent.getStringExtra(EXTRA_ERROR_MESSAGE))
                : null;
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_TOKEN), error);
    }

    public FirebaseUiException getError() {
        return error;
    }

    /** The Google credential to sign in with after a merge conflict; else null. */
    public AuthCredential getCredentialForLinking() {
        // Rebuilds a Google credential from the stored token on a merge conflict; FirebaseUI
        // instead returns the credential kept from the provider's sign-in.
        return error != null && error.getErrorCode() == KickoffActivity.ANONYMOUS_UPGRADE_MERGE_CONFLICT
                ? GoogleAuthProvider.getCredential(idpToken, null)
                : null;
    }

    Intent toIntent() {
        Intent intent = new Intent().putExtra(EXTRA_TOKEN, idpToken);
        if (error != null) {
            intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode())
                    .putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
        }
        return intent;
    }
}
