/*
 * Merges the signed-in account into the account behind a new credential, and builds the FirebaseUI
 * sign-in intent. handleMergeConflict needs the old user still signed in: it takes that user's ID
 * token, switches the session to the credential, then sends the old token to the mergeAccount
 * callable through the default Firebase.functions instance. The intent offers one provider,
 * Google, requesting email and profile, and lets FirebaseUI upgrade anonymous users.
 */
package app.auth

import android.content.Intent
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.AuthUI.IdpConfig
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import io.discipline.app.R
import kotlinx.coroutines.tasks.await

class FirebaseAuthManager(val auth: FirebaseAuth, val functions: FirebaseFunctions) {
    suspend fun handleMergeConflict(credential: AuthCredential) {
        val user = auth.currentUser!!

        // The token must be read before signing in, since afterwards currentUser is the new
        // account; false allows a cached, still-valid token.
        val sourceToken = user.getIdToken(false).await().token

        auth.signInWithCredential(credential).await()

        val data = hashMapOf("sourceToken" to sourceToken)
        Firebase.functions.getHttpsCallable("mergeAccount").call(data).await()
    }

    companion object {
        fun createSignInIntent(): Intent {

            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build()

            val idpProviders = listOf<IdpConfig>(
                    IdpConfig.GoogleBuilder().setSignInOptions(signInOptions).build(),
            )

            return AuthUI.getInstance(FirebaseApp.getInstance())
                    .createSignInIntentBuilder()
                    .enableAnonymousUsersAutoUpgrade()
                    .setIsSmartLockEnabled(true)
                    .setTheme(R.style.AppThemeFirebaseAuth)
                    .setIsSmartLockEnabled(true, true)
                    .setAvailableProviders(idpProviders)
                    .build()
        }
    }
}
