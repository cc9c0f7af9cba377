/*
 * Opens a stored visit-location commitment through its commitment/{id} deep link and presses Check
 * in after feeding a simulated GPS fix. setUp signs in a guest. Each test stores the same
 * commitment, which asks for 3 visits within 100 m of a point, and reads its configuration back
 * from the repository to see what was recorded. A fix about 39 m away counts one visit. A fix
 * about 1.4 km away records nothing and shows the distance. Without location permission, the
 * screen requests it.
 */
package app.ui.checkin

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.ui.commitment2.AddFlow
import app.ui.commitment2.AddFlow.waitForText
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.ui.MainActivity
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Checking in from a visit commitment's screen, opened through its deep link, with the device's location. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CheckInTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One instant shared by the fields, so the start and end times are fixed relative to it.
     */
    private val now = Instant.now()
    /**
     * Active, started an hour ago and ending in three days, so the current time falls inside its
     * span.
     */
    private val visit = Commitment(
        title = "Walk in Hyde Park", type = CommitmentType.VisitLocation, depositAmount = 10.0,
        status = CommitmentStatus.Active, deviceId = "test-device",
        configuration = VisitLocationConfiguration(latitude = 51.5073, longitude = -0.1657, radiusMeters = 100.0, name = "Hyde Park", numVisits = 3),
        startedAt = now.minus(1, ChronoUnit.HOURS), endsAt = now.plus(3, ChronoUnit.DAYS),
    )

    @Before
    fun setUp() = AddFlow.signInGuest()

    private fun store(): String = runBlocking { AddFlow.repository().add(visit).getOrThrow() }

    /**
     * Reads the commitment back and throws if it is missing; the cast holds because visit carries
     * a VisitLocationConfiguration.
     */
    private fun stored(id: String) = runBlocking { AddFlow.repository().get(id) }!!.configuration as VisitLocationConfiguration

    /**
     * Launches MainActivity with an ACTION_VIEW intent for the deep link, the way a tapped link
     * would.
     */
    private fun open(id: String) = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse("app://discipline.example/commitment/$id"), AddFlow.app, MainActivity::class.java),
    )

    /**
     * Grants both location permissions, enables the GPS provider and pushes one fix at the given
     * coordinates.
     */
    private fun grantLocationAt(latitude: Double, longitude: Double) {
        shadowOf(AddFlow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = AddFlow.app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            // An accuracy of 5 m is small next to the 100 m radius.
            accuracy = 5f
            // Stamped with the current wall-clock and elapsed-realtime values, so the fix is as
            // fresh as the checkIn note requires.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** A fresh fix counts as the current location, so it comes right before the click. */
    private fun checkIn(at: Pair<Double, Double>? = null) {
        compose.waitForText("Check in")
        // With no coordinates, nothing is granted, which is the case the permission test needs.
        at?.let { grantLocationAt(it.first, it.second) }
        compose.onNodeWithText("Check in").performClick()
    }

    @Test
    fun oneCheckInInsideTheRadiusCountsOneVisitOfThree() {
        val id = store()
        open(id).use {
            // About 39 m from the target: 0.0003° of latitude is about 33 m, and 0.0003° of
            // longitude at 51.5° north is about 21 m.
            checkIn(at = 51.5076 to -0.1660)
            // The fix arrives through the main looper, which this wait does not run by itself
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Checked in!" }
            // The progress text reads 1/3 once the visit has been stored.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("1/3", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(1, stored(id).visitCount)
            assertNotNull(stored(id).lastVisitAt)
            // One visit of three leaves the commitment Active.
            assertEquals(CommitmentStatus.Active, runBlocking { AddFlow.repository().get(id) }!!.status)
        }
    }

    @Test
    fun outsideTheRadiusTheScreenSaysHowFarAndNothingIsRecorded() {
        val id = store()
        open(id).use {
            // Same longitude but 0.0127° further north, about 1.4 km away and well outside the 100
            // m radius.
            checkIn(at = 51.5200 to -0.1657)
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Get within 100 m to check in", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // The distance number comes before this suffix, so only the suffix is matched.
            compose.onNodeWithText("m from Hyde Park", substring = true).assertExists()
            assertEquals(0, stored(id).visitCount)
            assertNull(stored(id).lastVisitAt)
        }
    }

    @Test
    fun withoutThePermissionItIsAskedFor() {
        val id = store()
        open(id).use { scenario ->
            checkIn()
            compose.waitForIdle()
            scenario.onActivity {
                // Robolectric records the permission request instead of showing a dialog, and fine
                // location must be among the permissions asked for.
                assertTrue(shadowOf(it).lastRequestedPermission!!.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            }
            // Without a fix, no visit is recorded.
            assertEquals(0, stored(id).visitCount)
        }
    }
}
