// Stand-in for FirebaseUI Auth (not served): builds the intent of the stand-in sign-in screen
// (KickoffActivity, which signs a Google user into the Auth stand-in) and signs out.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import java.util.List;

public class AuthUI {
    static final String EXTRA_ANONYMOUS_UPGRADE = "com.firebase.ui.auth.ANONYMOUS_UPGRADE";

    private final FirebaseApp app;

    private AuthUI(FirebaseApp app) {
        this.app = app;
    }

    public static AuthUI getInstance() {
        return new AuthUI(null);
    }

    public static AuthUI getInstance(FirebaseApp app) {
        return new AuthUI(app);
    }

    /**
     * Signs out of Firebase Auth only and returns an already completed task, ignoring the context;
     * FirebaseUI also signs out of the identity providers.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in provider; the stand-in knows Google only. */
    public static final class IdpConfig {
        private IdpConfig() {
        }

        public static final class GoogleBuilder {
            public GoogleBuilder setSignInOptions(GoogleSignInOptions options) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public final class SignInIntentBuilder {
        private boolean anonymousUpgrade;

        public SignInIntentBuilder enableAnonymousUsersAutoUpgrade() {
            anonymousUpgrade = true;
            return this;
        }

        /**
         * Theme, providers and Smart Lock settings are ignored here, unlike FirebaseUI, which
         * applies them.
         */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            Context context = (app != null ? app : FirebaseApp.getInstance()).getApplicationContext();
            return new Intent(context, KickoffActivity.class)
                    .putExtra(EXTRA_ANONYMOUS_UPGRADE, anonymousUpgrade);
        }
    }
}
