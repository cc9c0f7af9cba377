/*
 * Abstract callback set for phone verification: subclasses must implement onVerificationCompleted
 * and onVerificationFailed, while onCodeSent does nothing by default and
 * onCodeAutoRetrievalTimeOut only logs at info level through the shared static logger.
 */
package auth.provider;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

import logging.TagLogger;

/**
 * Callbacks for phone number verification.
 */
public abstract class PhoneAuthCallbacks {
    public static final TagLogger logger = new TagLogger("PhoneAuthProvider");

    public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

    public abstract void onVerificationFailed(@NonNull FirebaseException exception);

    public void onCodeSent(@NonNull String verificationId, @NonNull EmptyCredential forceResendingToken) {}

    public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
        // The empty array gives format no arguments to substitute into the message.
        Object[] objArr = new Object[0];
        TagLogger logger = PhoneAuthCallbacks.logger;
        Log.i(logger.tag, logger.format("Sms auto retrieval timed-out.", objArr));
    }
}
