package auth.provider;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.d0_2;
import com.google.android.gms.internal.firebase_auth_api.g0_2;
import com.google.android.gms.internal.firebase_auth_api.ui;
import com.google.firebase.auth.FirebaseAuth;

import app.safetynet.RecaptchaCallbacks;
import w9.y_2;

/**
 * Continues email link sign-in or reauthentication once a reCAPTCHA token is available.
 */
public final class EmailLinkRecaptchaHandler extends RecaptchaCallbacks {
    public final FirebaseAuth auth;
    public final boolean reauthenticating;
    public final FirebaseUser user;
    public final RecaptchaRequest request;

    /**
     * Constructs an EmailLinkRecaptchaHandler.
     *
     * @param auth               the {@link FirebaseAuth} instance
     * @param reauthenticating   whether this is for reauthentication
     * @param user               the user to reauthenticate
     * @param recaptchaRequest   the original request
     */
    public EmailLinkRecaptchaHandler(FirebaseAuth auth,
                     boolean reauthenticating,
                     FirebaseUser user,
                     RecaptchaRequest recaptchaRequest) {
        this.auth = auth;
        this.reauthenticating = reauthenticating;
        this.user = user;
        this.request = recaptchaRequest;
    }

    /**
     * Sends the email link sign-in or reauthentication request with the given token.
     *
     * @param token reCAPTCHA token, may be empty
     * @return the task of the sent request
     */
    @Override
    public final y_2 onRecaptchaToken(String token) {
        // An empty or null token is only logged. The request below is still sent with it.
        if (TextUtils.isEmpty(token)) {
            Log.i("FirebaseAuth", "Email link login/reauth with empty reCAPTCHA token");
        } else {
            Log.i("FirebaseAuth", "Got reCAPTCHA token for login/reauth with email link");
        }
        // When true, the user is required and attached to the operation, and SignInCallback is set
        // both through c and as field f. The other branch sets only ReauthCallback.
        if (reauthenticating) {
            g0_2 api = auth.e;
            FirebaseUser user = this.user;
            Preconditions.i(user);
            SignInCallback signInCallback = new SignInCallback(auth, 0);
            // The third argument is 0 here and 1 in the other branch. It is the only constructor
            // difference between the two branches.
            d0_2 operation = new ui(this.request, token, 0);
            operation.d(auth.a);
            operation.e(user);
            operation.c(signInCallback);
            operation.f = signInCallback;
            return api.a(operation);
        } else {
            g0_2 api = auth.e;
            ReauthCallback reauthCallback = new ReauthCallback(auth);
            d0_2 operation = new ui(request, token, 1);
            operation.d(auth.a);
            operation.c(reauthCallback);
            return api.a(operation);
        }
    }
}
