package io.discipline.app.data.model

import kotlinx.serialization.Serializable

/** A commitment's state; stored by name, so the names are the stored strings. */
@Serializable
enum class CommitmentStatus { Active, Inactive, Satisfied, Broken, Canceled, RequiresPermissionForResolution }
