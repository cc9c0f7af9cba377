/*
 * Backs the user repository with Firebase Auth, Firestore, Cloud Messaging and a callable
 * function. An auth listener registered at construction maps each Firebase user to User and pushes
 * it into a StateFlow, so collectors see sign-in and sign-out changes. The listener also caches
 * the raw Firebase user, which registerDevice requires before writing a device document with the
 * FCM token. deleteAccount runs the server-side deletion before signing out through AuthUI.
 */
package app.repository.firebase

import android.content.Context
import android.os.Build
import android.util.Log
import app.auth.FirebaseAuthManager
import app.auth.logTag
import app.repository.UserRepository
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import io.discipline.app.data.model.User
import io.discipline.app.data.repository.UserDevice
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await

class UserFirebaseRepository(
    private val context: Context,
    private val db: FirebaseFirestore,
    private val auth: FirebaseAuth,
    private val firebaseAuthManager: FirebaseAuthManager
) : UserRepository {
    /**
     * Set only by the auth listener, so it stays null until the listener first fires, even if auth
     * already holds a signed-in user.
     */
    private var firebaseUser: FirebaseUser? = null

    /**
     * A null name or email becomes an empty string, and missing creation metadata falls back to
     * the current time, so createdAt is always set.
     */
    private fun FirebaseUser.toUser(): User = User(
        id = uid,
        name = displayName.orEmpty(),
        emailAddress = email.orEmpty(),
        isGuest = isAnonymous,
        createdAt = metadata?.creationTimestamp?.let(Instant::ofEpochMilli)
            ?: Instant.now()
    )

    // Returns an empty token when FCM cannot provide one
    suspend fun getFcmToken(): String =
        try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            Log.i(
                "# $logTag",
                arrayOf<Any?>("Failed to get fcm token").joinToString(", ", "[", "]") { it.toString() }
            )
            ""
        }

    /**
     * Reads auth on each call instead of using the cached flow value.
     */
    override fun getCurrentUser(): User? = auth.currentUser?.toUser()

    override fun signOut() {
        // userState is not changed here; the auth listener updates it when Firebase reports the
        // sign-out.
        auth.signOut()
    }

    /**
     * Declared before the listener and the init block so it is initialized before the listener can
     * write to it.
     */
    private val userState = MutableStateFlow(auth.currentUser?.toUser())

    private val _authStateListener = FirebaseAuth.AuthStateListener { auth ->
        firebaseUser = auth.currentUser
        userState.value = auth.currentUser?.toUser()
    }

    init {
        auth.addAuthStateListener(_authStateListener)
    }

    override fun getUserFlow(): StateFlow<User?> = userState.asStateFlow()

    override fun signOutAuthUi() {
        AuthUI.getInstance()
            .signOut(context)
            .addOnCompleteListener {
                // Runs on completion whether sign-out succeeded or failed.
                refreshUser()
            }
    }

    override suspend fun registerDevice(deviceId: String) {
        // Throws IllegalStateException when the listener has not yet supplied a user.
        checkNotNull(firebaseUser)

        val fcmToken = getFcmToken()

        val newDevice = UserDevice(
            lastSeen = Instant.now().toEpochMilli(),
            deviceId = deviceId,
            deviceModel = Build.MODEL,
            fcmToken = fcmToken
        )

        val deviceDocRef = db
            .collection("users")
            .document(firebaseUser!!.uid)
            .collection("devices")
            .document(newDevice.deviceId)

        // set replaces the whole document, so registering the same deviceId again overwrites its
        // token and lastSeen.
        deviceDocRef.set(
            mapOf(
                "deviceId" to newDevice.deviceId,
                "deviceModel" to newDevice.deviceModel,
                "fcmToken" to newDevice.fcmToken,
                "lastSeen" to newDevice.lastSeen
            )
        ).await()
    }

    override fun refreshUser() {
        val refreshedUser = auth.currentUser?.toUser()
        userState.value = refreshedUser
    }

    override suspend fun deleteAccount() {
        check(firebaseAuthManager.auth.currentUser != null) { "User is not signed in" }

        // Awaits the callable, so a failure throws here and skips the sign-out below.
        firebaseAuthManager.functions
            .getHttpsCallable("deleteAccount")
            .call()
            .await()

        // Ensure local session is cleaned
        signOutAuthUi()
    }
}
