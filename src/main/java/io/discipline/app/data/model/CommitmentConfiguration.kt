package io.discipline.app.data.model

import kotlinx.serialization.Serializable

/** What a commitment of each type watches; each kind is stored under its own serial name. */
@Serializable
sealed interface CommitmentConfiguration
