package app.ui.commitment2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import unnamed.Accordion as VerticalStepper
import unnamed.AccordionItem as StepItem

/**
 * Builds the scaffold body from shared state holders; every flag is read during composition, so
 * changing one recomposes this body.
 */
fun DepositScreenContent(
    scrollState: ScrollState,
    onContinue: () -> Job,
    step: Int,
    offsetState: MutableState<Float>,
    uiState: State<AddCommitmentUiState>,
    viewModel: AddCommitmentViewModel,
    goNext: () -> Unit,
    currentSheet: MutableState<DepositSheet>,
    showDatePicker: MutableState<Boolean>,
    showReminderDialog: MutableState<Boolean>,
    isExpandedState: MutableState<Boolean>,
    dateStepDone: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,

    ): @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(Modifier.fillMaxSize()) {
        // Only this inner column scrolls with scrollState; the submit button below sits outside it
        // and stays fixed.
        Column(
            Modifier.padding(innerPadding).fillMaxWidth().weight(1f)
                .verticalScroll(scrollState)
                .padding(horizontal = 20.dp)
        ) {
            Spacer(Modifier.height(30.dp))
            // The first four steps are always shown; the fifth (notes) follows isExpandedState and
            // is optional.
            VerticalStepper(
                items = listOf(
                    StepItem(visible = true, optional = false, header = { DepositAmountContent(uiState) }) { DepositAmountSlider(viewModel, uiState, goNext) },
                    StepItem(visible = true, optional = false, header = { RecipientSectionContent(uiState) }) { DepositRecipientContent(currentSheet, uiState) },
                    StepItem(visible = true, optional = false, header = { EndingDateContent(uiState) }) { EndDateContent(showDatePicker, uiState) },
                    StepItem(visible = true, optional = false, header = { ReminderContent(uiState) }) { ReminderSection(showReminderDialog, uiState, viewModel)() },
                    StepItem(visible = isExpandedState.value, optional = true, header = { Text("Notes", fontWeight = FontWeight.Bold) }) { NotesSection(uiState, viewModel) }
                ),
                initialIndex = step,
                onClickItem = { viewModel.setDepositStep(it) }
            )
            // dateStepDone gates both this button's presence and whether submit is enabled.
            if (dateStepDone.value) {
                // VerticalPositionRecorder writes this button's y position in the column into
                // offsetState, which the click below scrolls scrollState to.
                TextButton(
                    onClick = {
                        // Opening selects the notes step, closing the reminder step; then the column
                        // scrolls to this button.
                        isExpandedState.value = !isExpandedState.value
                        viewModel.setDepositStep(if (isExpandedState.value) 4 else 3)
                        coroutineScope.launch { ScrollToOffsetCoroutine(scrollState, offsetState) }
                    },
                    modifier = Modifier
                        .padding(start = 50.dp)
                        .onGloballyPositioned(remember(offsetState) { VerticalPositionRecorder(offsetState) }),
                    content = ShowMoreButtonContent(isExpandedState)
                )
            }
        }
        // remember keyed on onContinue drops the returned Job to fit () -> Unit; the button stays
        // disabled while isLoading is true.
        Button(
            onClick = remember<() -> Unit>(onContinue) { { onContinue() } },
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            enabled = dateStepDone.value && !isLoading.value,
            content = { SubmitButtonContent(isLoading) }
        )
    }
}
