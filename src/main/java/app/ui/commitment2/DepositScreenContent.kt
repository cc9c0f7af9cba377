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
    sliderState: ScrollState,
    onDismiss: () -> Job,
    selectedIndex: Int,
    offsetState: MutableState<Float>,
    uiState: State<AddCommitmentUiState>,
    viewModel: AddCommitmentViewModel,
    onSubmit: () -> Unit,
    paymentMethodState: MutableState<CommitmentStep>,
    isFirstStepVisible: MutableState<Boolean>,
    isSubmitEnabled: MutableState<Boolean>,
    isExpandedState: MutableState<Boolean>,
    showConfirmation: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,

    ): @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(Modifier.fillMaxSize()) {
        // Only this inner column scrolls with sliderState; the submit button below sits outside it
        // and stays fixed.
        Column(
            Modifier.padding(innerPadding).fillMaxWidth().weight(1f)
                .verticalScroll(sliderState)
                .padding(horizontal = 20.dp)
        ) {
            Spacer(Modifier.height(30.dp))
            // The first four steps are always shown; the fifth (notes) follows isExpandedState and
            // is optional.
            VerticalStepper(
                items = listOf(
                    StepItem(visible = true, optional = false, header = { DepositAmountContent(uiState) }) { DepositAmountContent2(viewModel, uiState, onSubmit) },
                    StepItem(visible = true, optional = false, header = { RecipientSectionContent(uiState) }) { DepositRecipientContent(paymentMethodState, uiState) },
                    StepItem(visible = true, optional = false, header = { EndingDateContent(uiState) }) { EndDateContent(isFirstStepVisible, uiState) },
                    StepItem(visible = true, optional = false, header = { ReminderContent(uiState) }) { ReminderSection(isSubmitEnabled, uiState, viewModel)() },
                    StepItem(visible = isExpandedState.value, optional = true, header = { Text("Notes", fontWeight = FontWeight.Bold) }) { NotesSection(uiState, viewModel) }
                ),
                initialIndex = selectedIndex,
                onClickItem = { viewModel.setDepositStep(it) }
            )
            // showConfirmation gates both this button's presence and whether submit is enabled.
            if (showConfirmation.value) {
                // WidthMeasurer writes this button's y position in the column into offsetState,
                // the same state ShowMoreClickHandler receives with sliderState.
                TextButton(
                    onClick = {
                        // Opening selects the notes step, closing the reminder step; then the column
                        // scrolls to this button.
                        isExpandedState.value = !isExpandedState.value
                        viewModel.setDepositStep(if (isExpandedState.value) 4 else 3)
                        coroutineScope.launch { SliderAnimationCoroutine(sliderState, offsetState) }
                    },
                    modifier = Modifier
                        .padding(start = 50.dp)
                        .onGloballyPositioned(remember(offsetState) { WidthMeasurer(offsetState) }),
                    content = ShowMoreButtonContent(isExpandedState)
                )
            }
        }
        // remember keyed on onDismiss drops the returned Job to fit () -> Unit; the button stays
        // disabled while isLoading is true.
        Button(
            onClick = remember<() -> Unit>(onDismiss) { { onDismiss() } },
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            enabled = showConfirmation.value && !isLoading.value,
            content = { SubmitButtonContent(isLoading) }
        )
    }
}
