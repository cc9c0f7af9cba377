/*
 * Serializable call record for a commitment id; startTime and answered are mutable, answered
 * starts false.
 */
package io.discipline.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OngoingPhoneCall(val commitmentId: String,
                            var startTime: Long,
                            var answered:Boolean = false
)
