/*
 * Timeout raised while waiting for an authenticated user, with a fixed message.
 */
package io.discipline.app.domain

internal class AuthTimeoutException : Exception("Timeout waiting for authenticated user after 6000 ms") {
    override val message: String = "Timeout waiting for authenticated user after 6000 ms"
}
