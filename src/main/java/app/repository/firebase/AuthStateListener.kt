/*
 * Mirrors Firebase sign-in changes into the repository: each callback stores the current user and
 * republishes it, converted by toUser, as userState.
 */
package app.repository.firebase

import com.google.firebase.auth.FirebaseAuth

class AuthStateListener(
    val repository: UserFirebaseRepository
) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(
        firebaseAuth: FirebaseAuth
    ) {

        repository.firebaseUser =
            firebaseAuth.currentUser

        repository.userState.value =

            repository.toUser(
                repository.auth.currentUser
            )

    }

}
