/*
 * Backs the account settings screen. The state starts empty and is then filled with the current
 * user. Sign-out first marks every ongoing AppNotInstall commitment Canceled and then signs the
 * user out. Account deletion, updating the confirmation text and copying the user id are done by
 * separate action objects that are handed this view model.
 */
package io.discipline.app.ui.screens.profile

import profile.ui.AccountSettingsUiState
import profile.ui.CopyUserIdAction
import profile.ui.DeleteAccountCoroutine
import profile.ui.DeleteConfirmationTextUpdater
import android.content.Context
import androidx.lifecycle.ViewModel
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.repository.UserRepository

public class AccountViewModel(
	val userRepository: UserRepository,
	val settingRepository: SettingRepository,
	private val commitmentRepository: CommitmentRepository,
	val dispatcher: CoroutineDispatcher,
	val context: Context,
) : ViewModel() {
	/**
	 * Not private, so any holder of this view model can write it; uiState is the read-only view of
	 * the same flow.
	 */
	val _uiState: MutableStateFlow<AccountSettingsUiState> =
		MutableStateFlow(AccountSettingsUiState())

	public val uiState: StateFlow<AccountSettingsUiState> = _uiState.asStateFlow()

	init {
		_uiState.update { s -> s.copy(user = userRepository.getCurrentUser()) }
	}

	/**
	 * Takes only the first emission, so the result is a snapshot; an empty list gives false.
	 */
	suspend fun hasAppNotInstallCommitments(): Boolean =
		commitmentRepository
			.getOngoingByType(CommitmentType.AppNotInstall)
			.first()
			.isNotEmpty()

	private suspend fun cancelOngoingAppNotInstallCommitments() {
		val commitments = commitmentRepository
			.getOngoingByType(CommitmentType.AppNotInstall)
			.first()

		// Updates run one after another. If one throws, the loop stops and the exception reaches
		// signOut.
		for (c in commitments) {
			commitmentRepository.update(
				commitment = c.copy(
					status = CommitmentStatus.Canceled,
					endedAt = Instant.now(),
				)
			)
		}
	}

	/**
	 * Only sets the flag; nothing is deleted here.
	 */
	public fun setPendingDelete(pendingDelete: Boolean) {
		_uiState.update { s -> s.copy(isPendingDelete = pendingDelete) }
	}

	/** The confirmed sign-out: the ongoing app-not-installed commitments are cancelled first. */
	suspend fun signOut() {
		// If this throws, userRepository.signOut is never reached and the user stays signed in.
		cancelOngoingAppNotInstallCommitments()
		userRepository.signOut()
	}

	suspend fun deleteAccount() = DeleteAccountCoroutine(this)()

	fun updateDeleteConfirmationText(value: String) = DeleteConfirmationTextUpdater(this)(value)

	/**
	 * Passes the context argument on, not the context property stored in this view model.
	 */
	fun copyToClipboard(context: Context) = CopyUserIdAction(this, context)()
}
