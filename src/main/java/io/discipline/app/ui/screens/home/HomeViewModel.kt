/*
 * Keeps the home screen state in a MutableStateFlow and exposes it read-only as uiState. The
 * initial selected commitment id comes from saved state. On creation it starts collecting the
 * repository's commitment flow on the IO dispatcher and separately runs setBadgeVisibility. Each
 * emission replaces the commitment list and sets isLoaded. A failure that outlasts the retries is
 * reported and stored as the error message. setFilter only changes the filter.
 */
package io.discipline.app.ui.screens.home

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.home.CommitmentFilter
import app.ui.home.HomeUiState
import app.ui.home.setBadgeVisibility
import io.discipline.app.data.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.repository.UserRepository
import app.auth.logTag

public class HomeViewModel(
	userRepository: UserRepository,
	savedStateHandle: SavedStateHandle,
	public val settingRepository: SettingRepository,
	private val commitmentRepository: CommitmentRepository,
) : ViewModel() {

	public val mutableState = MutableStateFlow(
		HomeUiState(
			selectedCommitId = savedStateHandle["selectedId"],
		)
	)
	/**
	 * Cancelled before a new collection starts, so at most one collection from loadCommitments
	 * runs at a time.
	 */
	private var loadCommitmentsJob: Job? = null

	/**
	 * Read once at construction, since it is a plain val.
	 */
	public val user: User? = userRepository.getCurrentUser()
	public val uiState: StateFlow<HomeUiState> = mutableState.asStateFlow()

	init {
		loadCommitments()

		viewModelScope.launch(Dispatchers.IO) {
			setBadgeVisibility()
		}
	}

	private inline fun updateState(transform: HomeUiState.() -> HomeUiState): Unit {
		// MutableStateFlow.update reruns transform if another writer changed the state in between,
		// so transform must have no side effects.
		mutableState.update { state -> state.transform() }
	}

	private fun loadCommitments() {
		loadCommitmentsJob?.cancel()
		loadCommitmentsJob = viewModelScope.launch(Dispatchers.IO) {
			val flow = commitmentRepository.getAll()

			flow
				.retry(3)
				.catch { e ->
					FirebaseCrashlytics.getInstance().recordException(e)
					Log.e(logTag, "exception", e)

					// After catch the flow is finished, so commitments stop updating and isLoaded
					// keeps its last value.
					updateState {
						copy(error = e.message)
					}
				}
				.collect { commitments ->
					updateState {
						copy(commitments = commitments, isLoaded = true)
					}
				}
		}
	}

	public fun setFilter(filter: CommitmentFilter): Unit =
		updateState {
			copy(filter = filter)
		}
}
