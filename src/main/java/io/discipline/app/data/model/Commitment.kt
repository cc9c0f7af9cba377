/*
 * Models a commitment with a deposit, a status, a type-specific configuration and optional
 * timestamps, and converts it to and from a string-keyed map. serialize flattens instants to epoch
 * milliseconds and nested objects to maps. The companion deserialize rebuilds the object and picks
 * the configuration decoder from the stored type. Derived members turn the id into an integer,
 * render the end time as relative text, and report whether the commitment has ended.
 */
package io.discipline.app.data.model

import android.text.format.DateUtils

import app.auth.JsonConfig

import java.time.Instant

import kotlin.math.abs

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

data class Commitment(
    var id: String = "",
    val notes: String = "",
    val title: String = "",
    val type: CommitmentType = CommitmentType.VisitLocation,
    val depositAmount: Double = 0.0,
    val depositRecipient: DepositRecipient = DepositRecipient(),
    val orderId: String = "",
    val status: CommitmentStatus = CommitmentStatus.Active,
    val configuration: CommitmentConfiguration = VisitLocationConfiguration(),
    val deviceId: String = "",
    val createdAt: Instant = Instant.now(),
    val settledAt: Instant? = null,
    val endsAt: Instant? = null,
    val endedAt: Instant? = null,
    val startedAt: Instant? = null,
    val reminder: Reminder? = null

) {
    /**
     * Built from the absolute value of the id string's hash, so the same id always yields the same
     * number.
     */
    val idAsInt: Int get() {
        return abs(this.id.hashCode())
    }

    // Nested objects are encoded to JSON and read back as plain maps
    fun serialize(): HashMap<String, Any?> {
        // Status is stored as its toString text. Null optional instants and a null reminder still
        // appear as keys with null values.
        return hashMapOf<String, Any?>(
            Pair("notes", this.notes),
            Pair("type", this.type),
            Pair("title", this.title),
            Pair("depositAmount", this.depositAmount),
            Pair("reminder", this.reminder?.serialize()),
            Pair(
                "depositRecipient", JsonConfig.gson.fromJson(
                    JsonConfig.json.encodeToString<DepositRecipient>(this.depositRecipient),
                    Map::class.java
                )
            ),
            Pair("orderId", this.orderId),
            Pair("status", this.status.toString()),
            Pair("deviceId", this.deviceId),
            Pair(
                "configuration", JsonConfig.gson.fromJson(
                    JsonConfig.json.encodeToString<CommitmentConfiguration>(
                        this.configuration
                    ), Map::class.java
                )
            ),
            Pair("createdAt", this.createdAt.toEpochMilli()),
            Pair("endsAt", this.endsAt?.toEpochMilli()),
            Pair("settledAt", this.settledAt?.toEpochMilli()),
            Pair("endedAt", this.endedAt?.toEpochMilli()),
            Pair("startedAt", this.startedAt?.toEpochMilli())
        )
    }

    /**
     * Returns an empty string when endsAt is unset. Otherwise it measures from endedAt if present,
     * else from endsAt, relative to now at minute resolution. For example, an endsAt 90 minutes
     * ahead with no endedAt gives a future phrase about 90 minutes.
     */
    val timeRemaining: String get() {
        val endAt = this.endsAt ?: return ""
        return DateUtils.getRelativeTimeSpanString(
            (this.endedAt ?: endAt).toEpochMilli(),
            Instant.now().toEpochMilli(),
            DateUtils.MINUTE_IN_MILLIS
        ) as String
    }

    companion object {
        fun deserialize(data: HashMap<String, Any?>): Commitment {

            // The configuration entry must already be a map, because it is cast before the type is
            // known.
            val config: Map<String, Any?> =
                data.get("configuration") as Map<String, Any?>
            // The type text must match a CommitmentType name exactly, because valueOf throws
            // otherwise.
            val type: CommitmentType = CommitmentType.valueOf(data.get("type") as String)

            // The id, notes, title and status must be present strings and createdAt a Long.
            // orderId and deviceId fall back to an empty string when absent. depositAmount goes
            // through toString, so a stored 5 becomes 5.0. depositRecipient accepts either a plain
            // string or a map.
            return Commitment(
                id = data.get("id") as String,
                notes = data.get("notes") as String,
                title = data.get("title") as String,
                type = type,
                depositAmount = data.get("depositAmount").toString().toDouble(),
                depositRecipient =
                    if (data.get("depositRecipient") is String)
                        DepositRecipient(data.get("depositRecipient") as String)
                    else JsonConfig.json.decodeFromString<DepositRecipient>(
                        JsonConfig.gson.toJson(
                            data.get("depositRecipient") as HashMap<String, Any?>
                        )
                    ),
                orderId = (data.get("orderId") ?: "") as String,

                deviceId = (data.get("deviceId") ?: "") as String,
                status = CommitmentStatus.valueOf(data.get("status") as String),
                configuration =
                    when (type) {
                        // The two app-usage types read the map with their own fromMap. Every other
                        // type re-encodes the map as JSON and decodes it polymorphically.
                        CommitmentType.AppUsageLimit -> AppUsageLimitConfiguration.fromMap(config)
                        CommitmentType.AppUsageIncrease -> AppUsageIncreaseConfiguration.fromMap(
                            config
                        )

                        else -> JsonConfig.json.decodeFromString<CommitmentConfiguration>(
                            JsonConfig.gson.toJson(config)
                        )
                    },
                reminder =
                    if (data["reminder"] == null) null else Reminder.deserialize(data["reminder"] as String),
                createdAt = Instant.ofEpochMilli(data.get("createdAt") as Long),
                endsAt = data["endsAt"]?.let { Instant.ofEpochMilli(it as Long) },
                settledAt = data["settledAt"]?.let { Instant.ofEpochMilli(it as Long) },
                endedAt = data["endedAt"]?.let { Instant.ofEpochMilli(it as Long) },
                startedAt = data["startedAt"]?.let { Instant.ofEpochMilli(it as Long) }
            )
        }
    }

    /**
     * Requires endsAt to be set, since a null endsAt throws. The commitment counts as ended once
     * endsAt is reached, or earlier if endedAt is recorded.
     */
    fun isEnded(): Boolean = endsAt!! <= Instant.now() || endedAt != null
}
