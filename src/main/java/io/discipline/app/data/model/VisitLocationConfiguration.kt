/*
 * Holds a location commitment's settings and visit counters as an immutable serializable record
 * that implements CommitmentConfiguration.
 */
package io.discipline.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic serialization "geo" names this subtype, and any field missing from input takes
 * the default shown below.
 */
@Serializable
@SerialName("geo")
data class VisitLocationConfiguration(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val radiusMeters: Double = 50.0,
    val mapImageUri: String = "",
    val address: String = "",
    val name: String = "",
    val numVisits: Int = 1,
    val minTimeBetweenVisitsMinutes: Int = 60,
    val lastVisitAt: Long? = null,
    val visitCount: Int = 0,
) : CommitmentConfiguration
