/*
 * Serializable package name, label and icon URI, each defaulting to empty.
 */
package io.discipline.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AppPackage(
    val packageName: String = "",
    val name: String = "",
    val iconUri: String = "",
)
