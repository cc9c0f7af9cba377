package io.discipline.app.domain

/**
 * Thrown when a permission is denied.
 */
internal class PermissionDeniedException(override val message: String) : Exception(message)
