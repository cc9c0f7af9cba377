/*
 * Describes a reminder as an offset before some instant, an amount of a ChronoUnit, stored as a
 * JSON map of strings.
 */
package io.discipline.app.data.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale

data class Reminder(val amount: Int, val unit: ChronoUnit) {
    /**
     * Both values are written as strings, so the map decodes back as String to String.
     */
    fun serialize(): String = Json.encodeToString(
        hashMapOf(
            "amount" to amount.toString(),
            "unit" to unit.name
        )
    )

    /**
     * For example, 15 MINUTES from 10:00 gives 09:45.
     */
    fun toInstant(relative: Instant): Instant = relative.minus(amount.toLong(), unit)

    override fun toString(): String = "$amount ${unit.name.lowercase(Locale.getDefault())} before"

    companion object {
        fun deserialize(data: String): Reminder = Json.decodeFromString<HashMap<String, String>>(data).let {
            // A missing key, non-numeric amount or unknown unit name throws.
            Reminder(it["amount"]!!.toInt(), ChronoUnit.valueOf(it["unit"]!!.uppercase()))
        }
    }
}
