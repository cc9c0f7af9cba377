/*
 * Serializable charity record with an id, name, description and logo source, each defaulting to an
 * empty string.
 */
package io.discipline.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Charity(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val logoSrc: String = "",
)
