/*
 * Serializable recipient record whose fields all default to empty strings.
 */
package io.discipline.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DepositRecipient(
    val name: String = "",
    val description: String = "",
    val entity_id: String = "",
    val receipt_url:String = "",
) {
    /**
     * Only name decides emptiness.
     */
    val isEmpty get() = name.isEmpty()
    val isNotEmpty get() = !isEmpty
}
