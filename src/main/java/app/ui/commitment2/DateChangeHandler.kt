/*
 * Validates an end date picked in a dialog and is passed around as a plain function value. The
 * checks run in order: a date before now is rejected first, then the view model's type handler
 * applies its own rule. Any error is written into the state's error field. A date that passes both
 * checks becomes the new endDate, and the dialog is closed in every case.
 */
package app.ui.commitment2

import androidx.compose.runtime.MutableState
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.flow.update

class DateChangeHandler(
    private val viewModel: AddCommitmentViewModel,
    private val dateDialogVisible: MutableState<Boolean>
) : (LocalDateTime) -> Unit {
    override fun invoke(endDate: LocalDateTime) {
        when {
            endDate.isBefore(LocalDateTime.now()) -> {
                viewModel.state.update { state ->
                    state.copy(error = "Ending date must be in the future")
                }
            }

            // The error text is the message of the exception held by the failed validation result.
            viewModel.typeHandler.validateEndDate(endDate).isFailure -> {
                viewModel.state.update { state ->
                    state.copy(
                        error = viewModel.typeHandler.validateEndDate(endDate).exceptionOrNull()!!.message
                    )
                }
            }

            else -> {
                viewModel.state.update { state ->
                    state.copy(
                        endDate = endDate
                    )
                }
            }
        }
        // Runs after every branch, so a rejected date also closes the dialog and leaves only the
        // error in the state.
        dateDialogVisible.value = false
    }
}
