/*
 * Resumes phone-number verification after the application identity task finishes. onComplete takes
 * appId, recaptchaToken and safetyToken from the task's result, or uses nulls when it failed, then
 * checks the request's timeout, packs everything into an o1_2 and queues a b_2 operation through
 * auth.e. A FirebaseAuthMissingActivityForRecaptchaException stops the flow here and hands the
 * request and appIdentifier to FirebaseAuth.n instead. The three final fields are set once by the
 * constructor and only read in onComplete.
 */
package auth.provider;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.b_2;
import com.google.android.gms.internal.firebase_auth_api.d0_2;
import com.google.android.gms.internal.firebase_auth_api.g0_2;
import com.google.android.gms.internal.firebase_auth_api.o1_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException;

import app.safetynet.TokenResult;

import java.util.concurrent.Executor;

/**
 * Continues phone number verification once the application identity check has completed.
 */
public final class AppVerifierCompleteListener implements OnCompleteListener<TokenResult> {
    public final PhoneVerificationRequest request;
    public final FirebaseAuth auth;
    public final String appIdentifier;

    public AppVerifierCompleteListener(FirebaseAuth auth, PhoneVerificationRequest request, String appIdentifier) {
        this.auth = auth;
        this.request = request;
        this.appIdentifier = appIdentifier;
    }

    @Override
    public final void onComplete(Task<TokenResult> token) {
        boolean successful = token.q();
        PhoneVerificationRequest request = this.request;
        String recaptchaToken;
        String appId;
        String safetyToken;
        // On failure, any exception other than the missing-activity case is only logged, and
        // verification still goes on with all three identity values left null.
        if (!successful) {
            Exception exception = token.l();
            if (exception instanceof FirebaseAuthMissingActivityForRecaptchaException) {
                FirebaseAuth.n((FirebaseAuthMissingActivityForRecaptchaException) exception, request, this.appIdentifier);
                return;
            }
            Log.e("FirebaseAuth", "Error while validating application identity: ".concat(String.valueOf(token.l() != null ? token.l().getMessage() : "")));
            Log.e("FirebaseAuth", "Proceeding without any application identifier.");
            recaptchaToken = null;
            appId = null;
            safetyToken = null;
        } else {
            appId = token.m().appId;
            recaptchaToken = token.m().recaptchaToken;
            safetyToken = token.m().safetyToken;
        }
        FirebaseAuth auth = this.auth;
        long timeoutSeconds = request.timeoutSeconds;
        // The range is inclusive: 0 and 120 pass, while -1 or 121 throw IllegalArgumentException
        // before any operation is built; this check runs on both the success and the failure path.
        if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        String phoneNumber = request.phoneNumber;
        Preconditions.f(phoneNumber);
        // The third argument is true only when the request carries a resend token.
        o1_2 verifyRequest = new o1_2(phoneNumber, timeoutSeconds, request.resendToken != null, auth.i, auth.k, recaptchaToken, appId, safetyToken, auth.m());
        // TextUtils.isEmpty treats both null, as on the failure path, and an empty string as
        // having no token.
        boolean noRecaptchaToken = TextUtils.isEmpty(recaptchaToken);
        PhoneAuthCallbacks callbacks = request.callbacks;
        // Without a token the callbacks are wrapped, unless the request keeps its own callbacks.
        PhoneAuthCallbacks verificationCallbacks = noRecaptchaToken && !request.useOriginalCallbacks ? new FallbackVerificationCallbacks(auth, request, callbacks) : callbacks;
        g0_2 api = auth.e;
        d0_2 operation = new b_2(verifyRequest);
        operation.d(auth.a);
        Executor executor = request.executor;
        String verificationKey = verifyRequest.u;
        operation.f(request.activity, verificationCallbacks, verificationKey, executor);
        // The operation is set up by d with auth.a and by f with the activity, callbacks, key and
        // executor before it is handed to api.a.
        api.a(operation);
    }
}
