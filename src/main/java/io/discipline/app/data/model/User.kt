/*
 * Models an account, possibly a guest, with its creation time.
 */
package io.discipline.app.data.model

import java.time.Instant
import java.time.temporal.ChronoUnit

data class User(
    val id: String,
    val name: String = "",
    val emailAddress: String = "",
    val isGuest: Boolean = false,
    val createdAt: Instant = Instant.now(),
) {
    /**
     * True only within 45 seconds after createdAt.
     */
    fun isRecentlyCreated(): Boolean = createdAt.isAfter(Instant.now().minus(45L, ChronoUnit.SECONDS))
}
