/*
 * Turns commitments into the map their serialize gives, reshapes that map as Firestore would
 * return it, and reads it back with deserialize. Equality of the data classes then shows whether
 * any field was lost. Further tests read app-usage configurations, including the flat single-app
 * shape of older documents, straight from maps through fromMap, and check a type label loaded from
 * resources.
 */
package io.discipline.app.data.model

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommitmentTest {
    /**
     * A fixed instant keeps equality independent of the clock.
     */
    private val endsAt = Instant.ofEpochMilli(1_800_000_000_000)

    /** A stored document comes back as Firestore hands it on: maps as HashMap, the enum as its name, the id beside. */
    private fun stored(value: Any?): Any? = when (value) {
        is Map<*, *> -> HashMap(value.entries.associate { it.key as String to stored(it.value) })
        is List<*> -> value.map(::stored)
        is Enum<*> -> value.name
        else -> value
    }

    /**
     * The outer value is a map, so stored returns a HashMap and the unchecked cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun roundTrip(commitment: Commitment): Commitment =
        Commitment.deserialize(stored(commitment.serialize() + ("id" to commitment.id)) as HashMap<String, Any?>)

    @Test
    fun serializedCommitmentKeepsItsConfiguration() {
        val commitment = Commitment(
            id = "c1", title = "Run", type = CommitmentType.PhoneCall, depositAmount = 5.0,
            depositRecipient = DepositRecipient(name = "Charity"), status = CommitmentStatus.Inactive,
            configuration = PhoneCallConfiguration(minCallDurationMinutes = 10, contactName = "Ann"),
            createdAt = Instant.ofEpochMilli(1_700_000_000_000), endsAt = endsAt,
            reminder = Reminder(2, ChronoUnit.HOURS),
        )
        // Data-class equality compares every field, nested configuration, recipient and reminder
        // included.
        assertEquals(commitment, roundTrip(commitment))
    }

    @Test
    fun appUsageConfigurationsAreReadFromTheirMaps() {
        val limit = AppUsageLimitConfiguration(
            apps = listOf(AppUsagePackage("com.example.game", "Game", "icons/game.png", 1_000L)),
            toleranceSeconds = 30, endingTotalUsageSeconds = mapOf("com.example.game" to 90L),
        )
        val increase = AppUsageIncreaseConfiguration(apps = listOf(AppUsagePackage("com.example.read", "Read")), minAppUsageMinutes = 20)
        for (config in listOf(limit, increase)) {
            // The type has to match the configuration class for deserialize to read the
            // configuration back.
            val type = if (config is AppUsageLimitConfiguration) CommitmentType.AppUsageLimit else CommitmentType.AppUsageIncrease
            val commitment = Commitment(id = "c2", type = type, configuration = config, createdAt = Instant.ofEpochMilli(1L))
            assertEquals(config, roundTrip(commitment).configuration)
        }
        // A document with its apps and no ending usage yet
        assertEquals(AppUsageLimitConfiguration(apps = listOf(AppUsagePackage("com.example.game"))),
            AppUsageLimitConfiguration.fromMap(mapOf("apps" to listOf(hashMapOf("packageName" to "com.example.game")))))
    }

    @Test
    fun olderSingleAppDocumentsAreRead() {
        // Here the app's fields sit at the top level rather than in an apps list, and the ending
        // usage is a single number for that package.
        val config = AppUsageLimitConfiguration.fromMap(
            mapOf("packageName" to "com.example.game", "appName" to "Game", "appIconUri" to "", "endingTotalUsageSeconds" to 40L)
        )
        assertEquals(listOf(AppUsagePackage("com.example.game", "Game")), config.apps)
        assertEquals(mapOf("com.example.game" to 40L), config.endingTotalUsageSeconds)
    }

    @Test
    fun typeLabelsComeFromResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The label is read from the app's resources in Robolectric's default locale.
        assertEquals("Make a phone call", CommitmentType.PhoneCall.getLabel(context))
    }
}
