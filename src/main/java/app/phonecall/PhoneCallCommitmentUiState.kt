/*
 * Holds the configuration being edited, its error message and whether it passed validation.
 */
package app.phonecall

import io.discipline.app.data.model.PhoneCallConfiguration

data class PhoneCallCommitmentUiState(
        val config: PhoneCallConfiguration = PhoneCallConfiguration(),
        val error: String? = null,
        val valid: Boolean = false
)
