/*
 * Holds the settings of a phone-call commitment: a contact and call duration figures.
 */
package io.discipline.app.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The type tag in polymorphic JSON is "communication", and defaults let absent keys decode.
 */
@Serializable
@SerialName("communication")
data class PhoneCallConfiguration(
    val minCallDurationMinutes: Int = 0,
    val totalCallDurationSeconds: Int = 0,
    val contactName: String = "",
    val contactPhoneNumber: String = "",
    val contactPhoneNumberFormatted: String = "",
) : CommitmentConfiguration
