package messaging.api;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.k_2;

import w9.j_2;

/**
 * Gives the push token either as a task or directly.
 */
public interface PushTokenSource {
    @NonNull
    j_2<String> getTokenTask();
    String getToken();
    void setMessageListener(k_2 listener);

    public interface TokenCallback {
        void onToken(String token);
    }
}
