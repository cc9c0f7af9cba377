package io.discipline.app.ui.screens.auth

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FirebaseAuthManager
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/** The welcome screen's two ways in: Google sign-in through FirebaseUI, or a guest account. */
class WelcomeViewModel(private val auth: FirebaseAuth) : ViewModel() {
    fun createSignInIntent(): Intent = FirebaseAuthManager.createSignInIntent()

    /** Signs in anonymously; the user's flow then leaves the welcome screen. */
    fun continueAsGuest(onFailure: (Exception) -> Unit) {
        viewModelScope.launch {
            try {
                auth.signInAnonymously().await()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }
}
