/*
 * Builds AddCommitmentViewModel directly, with no screen, to check the end-date rule and how a
 * commitment is saved before its payment is confirmed. viewModel() creates the model through a
 * factory that passes a SavedStateHandle carrying the type, plus the app's repository, settings,
 * billing, notification and other helpers. The model is kept in store, which @After clears. Tests
 * write straight into the type handler's _state and the model's mutableState. They then drive
 * DateChangeHandler or saveCommitment and read the outcome from uiState and the repository, all
 * after a fresh guest sign-in.
 */
package app.ui.commitment2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.auth.BillingHelper
import app.auth.DeviceIdProvider
import app.auth.NotificationHelper
import app.commitment.usage.AppUsageIncreaseConfigBuilder
import app.phonecall.PhoneCallConfigBuilder
import app.repository.firebase.CharityStore
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.DepositRecipient
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import permission.PermissionChecker

/** The rules the add flow rests on: the end date, and how a commitment is stored before payment. */
@RunWith(RobolectricTestRunner::class)
class AddCommitmentRulesTest {
    @Before
    fun signIn() = AddFlow.signInGuest()

    /** The view models live in this store, which clears them (and their billing connection) after each test. */
    private val store = ViewModelStore()

    @After
    fun clearViewModels() = store.clear()

    private fun viewModel(type: String): AddCommitmentViewModel {
        val app = AddFlow.app
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AddCommitmentViewModel(
                SavedStateHandle(mapOf("type" to type)), AddFlow.repository(), app.component.settingsProvider.get(),
                CharityStore(app), BillingHelper(app), NotificationHelper(app), DeviceIdProvider(app), PermissionChecker(app),
                app.component.analyticsTracker(),
            ) as T
        }
        // ViewModelProvider keys the model by its class in store, so a second call within one test
        // returns the first model whatever type it is given.
        return ViewModelProvider(store, factory)[AddCommitmentViewModel::class.java]
    }

    @Test
    fun theEndDateMustBeFutureAndLeaveTheTypesMinimumTime() {
        val viewModel = viewModel("AppUsageIncrease")
        val builder = viewModel.typeHandler as AppUsageIncreaseConfigBuilder
        // A 120-minute minimum usage sets the bar that the second pick below misses.
        builder._state.update { it.copy(config = it.config.copy(minAppUsageMinutes = 120)) }
        val pickerOpen = mutableStateOf(true)
        val pick = DateChangeHandler(viewModel, pickerOpen)

        // Five minutes ago is already past, so the future-date error wins.
        pick(LocalDateTime.now().minusMinutes(5))
        assertEquals("Ending date must be in the future", viewModel.uiState.value.error)
        // Ninety minutes ahead is in the future but shorter than the 120 minutes required, so this
        // gives the not-enough-time error and leaves endDate null.
        pick(LocalDateTime.now().plusMinutes(90))
        assertTrue(viewModel.uiState.value.error!!.startsWith("The end date does not leave enough time to use the app"))
        assertNull(viewModel.uiState.value.endDate)

        // Three hours is 180 minutes, at least 120, so the date is stored and the handler sets
        // pickerOpen to false.
        val later = LocalDateTime.now().plusHours(3)
        pick(later)
        assertEquals(later, viewModel.uiState.value.endDate)
        assertEquals(false, pickerOpen.value)
    }

    @Test
    fun aPendingPaymentIsStoredInactiveWithItsOrderAndTheAmountInWholeUnits() {
        val viewModel = viewModel("PhoneCall")
        (viewModel.typeHandler as PhoneCallConfigBuilder)._state.update {
            it.copy(config = PhoneCallConfiguration(minCallDurationMinutes = 10, contactName = "Ann", contactPhoneNumber = "5550100"))
        }
        // A pending payment with an order id is what saveCommitment must store as Inactive.
        viewModel.mutableState.update {
            it.copy(
                title = "Call Ann", depositAmount = 12.7f, orderId = "GPA.1234", depositPaymentPending = true,
                depositRecipient = DepositRecipient("Tree Fund", entity_id = "tree-fund"), endDate = LocalDateTime.now().plusDays(2),
            )
        }
        // saveCommitment sets savedCommitmentId in uiState, which the next line reads back to load
        // the stored commitment.
        runBlocking { saveCommitment(viewModel, AddFlow.app) }

        val id = viewModel.uiState.value.savedCommitmentId!!
        val saved = runBlocking { AddFlow.repository().get(id) }!!
        assertEquals(CommitmentStatus.Inactive, saved.status)
        assertEquals("GPA.1234", saved.orderId)
        // An amount of 12.7 is stored as 12.0: the fraction is dropped, not rounded, since
        // rounding would give 13.
        assertEquals(12.0, saved.depositAmount, 0.0)
        assertEquals("Ann", (saved.configuration as PhoneCallConfiguration).contactName)
        assertEquals("tree-fund", saved.depositRecipient.entity_id)
    }
}
