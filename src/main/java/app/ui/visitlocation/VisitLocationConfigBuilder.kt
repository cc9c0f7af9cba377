/*
 * Holds the visit-location settings while a commitment is being set up, and serves them through
 * the CommitmentConfigProvider calls the add flow makes. Every change, whether from the screen or
 * from a copied commitment, goes through updateConfig. In one state update it derives the map
 * point, the visit count and validity from the configuration. buildConfiguration hands back that
 * configuration as it stands, and validateEndDate checks a proposed end against its visit
 * settings.
 */
package app.ui.visitlocation

import android.Manifest
import android.content.Context
import androidx.lifecycle.ViewModel
import app.ui.commitment2.CommitmentConfigProvider
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.VisitLocationConfiguration
import com.google.android.gms.maps.model.LatLng
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The visit-location type's configuration builder: the place, its radius and the visits. */
class VisitLocationConfigBuilder : ViewModel(), CommitmentConfigProvider {
    /**
     * Written only through updateConfig in the code shown; the screen collects state, the
     * read-only view of it.
     */
    val _state = MutableStateFlow(GeoCommitmentUiState())
    val state: StateFlow<GeoCommitmentUiState> = _state.asStateFlow()

    override fun getType() = CommitmentType.VisitLocation

    override fun getTitle(context: Context): String = "Visit ${state.value.config.name}"

    override fun getPermissionRationales(): Map<String, String> = requiredPermissions

    /** Valid once a place is chosen. */
    fun updateConfig(config: VisitLocationConfiguration) {
        _state.update {
            it.copy(
                config = config,
                location = LatLng(config.latitude, config.longitude),
                numVisits = config.numVisits,
                valid = config.name.isNotEmpty() || config.address.isNotEmpty(),
            )
        }
    }

    override fun setConfiguration(config: CommitmentConfiguration) {
        val configuration = config as VisitLocationConfiguration
        // A copied configuration keeps the place, radius and visit settings but starts with no
        // visits counted and no last visit.
        updateConfig(configuration.copy(visitCount = 0, lastVisitAt = null))
    }

    override fun buildConfiguration(context: Context, startAt: Instant): CommitmentConfiguration = _state.value.config

    /** Every visit but the first needs the minimum time between visits before the end. */
    override fun validateEndDate(endDate: LocalDateTime): Result<Boolean> {
        val config = _state.value.config
        // The gaps between visits are multiplied as Long: 3 visits with a 60-minute minimum need
        // (3 - 1) × 60 = 120 minutes, so an end sooner than two hours from now fails, while a
        // single visit needs 0 minutes.
        val needed = (config.numVisits - 1).toLong() * config.minTimeBetweenVisitsMinutes
        if (LocalDateTime.now().plusMinutes(needed).isAfter(endDate)) {
            return Result.failure(IllegalArgumentException("The end date does not leave enough time for all visits, given the minimum time between visits. Please select a later end date, or reduce the number of visits."))
        }
        return Result.success(true)
    }

    companion object {
        val requiredPermissions: Map<String, String> = mapOf(
            Manifest.permission.ACCESS_FINE_LOCATION to "Access to your location is needed, to check you in when you visit the place."
        )
    }
}
