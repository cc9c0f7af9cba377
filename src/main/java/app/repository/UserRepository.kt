/*
 * Declares the signed-in user's session: the current user read directly or as a StateFlow,
 * sign-out, device registration, refresh and account deletion.
 */
package app.repository

import io.discipline.app.data.model.User
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user (implemented by app.repository.firebase.UserFirebaseRepository). */
interface UserRepository {
    fun getCurrentUser(): User?
    fun signOut()
    fun getUserFlow(): StateFlow<User?>
    fun signOutAuthUi()
    suspend fun registerDevice(deviceId: String)
    fun refreshUser()
    suspend fun deleteAccount()
}
