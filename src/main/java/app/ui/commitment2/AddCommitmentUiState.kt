package app.ui.commitment2

import io.discipline.app.data.model.Charity
import io.discipline.app.data.model.DepositRecipient
import io.discipline.app.data.model.Reminder
import java.time.LocalDateTime

/**
 * Immutable form state of the Add Commitment screen.
 */
data class AddCommitmentUiState(
    val notes: String = "",
    val title: String = "",
    val depositAmount: Float = 1f,
    val orderId: String = "",
    val favoriteCharity: Charity? = null,
    /** True when the deposit purchase came back as pending. */
    val depositPaymentPending: Boolean = false,
    val depositRecipient: DepositRecipient = DepositRecipient(),
    val errors: Map<String, String>? = null,
    val error: String? = null,
    val recipientError: String? = null,
    val notesError: String? = null,
    val endDate: LocalDateTime? = null,
    val depositStep: Int = 0,
    val reminder: Reminder? = null,
    val savedCommitmentId: String? = null
)
