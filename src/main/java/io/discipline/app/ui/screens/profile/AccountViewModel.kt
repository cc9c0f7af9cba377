package io.discipline.app.ui.screens.profile

import profile.ui.AccountSettingsUiState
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
	private val userRepository: UserRepository,
	private val settingRepository: SettingRepository,
	private val commitmentRepository: CommitmentRepository,
	private val dispatcher: CoroutineDispatcher,
	private val context: Context,
) : ViewModel() {
	private val _uiState: MutableStateFlow<AccountSettingsUiState> =
		MutableStateFlow(AccountSettingsUiState())

	public val uiState: StateFlow<AccountSettingsUiState> = _uiState.asStateFlow()

	init {
		// The user is read once at construction and not refreshed afterward.
		_uiState.update { s -> s.copy(user = userRepository.getCurrentUser()) }
	}

	/**
	 * first() takes only the current snapshot and then stops collecting, so later inserts are not
	 * seen.
	 */
	private suspend fun hasAppNotInstallCommitments(): Boolean =
		commitmentRepository
			.getOngoingByType(CommitmentType.AppNotInstall)
			.first()
			.isNotEmpty()

	private suspend fun cancelOngoingAppNotInstallCommitments() {
		val commitments = commitmentRepository
			.getOngoingByType(CommitmentType.AppNotInstall)
			.first()

		// Each commitment gets its own update call with its own Instant.now(), so timestamps can
		// differ slightly; an empty list changes nothing.
		for (c in commitments) {
			commitmentRepository.update(
				commitment = c.copy(
					status = CommitmentStatus.Canceled,
					updatedAt = Instant.now(),
				)
			)
		}
	}

	public fun setLoading(loading: Boolean) {
		_uiState.update { s -> s.copy(isPendingDelete = loading) }
	}
}
