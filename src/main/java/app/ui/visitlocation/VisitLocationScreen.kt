/*
 * Lays out the visit-location step of the add flow over the shared VisitLocationConfigBuilder: a
 * place card that opens Places autocomplete, a map with the chosen point and radius, and sliders
 * for radius and visit count. The screen keeps no configuration of its own. Each input builds a
 * copy of the builder's current configuration and passes it to updateConfig, and the collected
 * state redraws the card, the map and the sliders. The map camera is the one piece held here,
 * moved when a place is picked. Continue stays disabled until the builder marks the configuration
 * valid, which needs a place name or address.
 */
package app.ui.visitlocation

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.commitment2.AddCommitmentLayout
import app.ui.commitment2.CommitmentInfoItem
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlin.math.roundToInt

/**
 * Configures a visit: the place (searched through Places' autocomplete), the radius around it
 * (drawn over the map) and the number of visits; Continue goes on to the deposit step.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddVisitLocationScreen(
    viewModel: AddCommitmentViewModel,
    navigateBack: () -> Unit,
    navigateHome: () -> Unit,
    onSaved: () -> Unit,
) {
    // The cast holds because AddCommitmentViewModel builds a VisitLocationConfigBuilder for the
    // VisitLocation type; reached with any other type it throws ClassCastException.
    val builder = viewModel.typeHandler as VisitLocationConfigBuilder
    val state by builder.state.collectAsState()
    val config = state.config
    val context = LocalContext.current
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val searching = remember { mutableStateOf(false) }
    val cameraPositionState = rememberCameraPositionState {
        // This initializer runs only when the camera state is first created, so later state
        // changes don't move the camera; the search result moves it explicitly instead.
        position = CameraPosition.fromLatLngZoom(state.location, 17f)
    }

    // Places must be initialized before the autocomplete intent is built; keyed on Unit, this runs
    // once when the screen enters composition.
    LaunchedEffect(Unit) { Places.initialize(context, "YOUR_PLACES_API_KEY") }

    // The chosen place fills the configuration and moves the camera to it
    val searchLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        searching.value = false
        val data = result.data
        // A cancelled search, or one that returns no intent, leaves the configuration as it was;
        // searching is reset in every case.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val place = Autocomplete.getPlaceFromIntent(data)
            // A place without coordinates is dropped without changing anything, since the map
            // point and the check-in radius need them.
            val latLng = place.latLng ?: return@rememberLauncherForActivityResult
            // Reads the builder's configuration at callback time rather than the composed config,
            // so a radius or visit count changed meanwhile is kept. A missing name or address
            // becomes empty, and updateConfig then marks the configuration valid if either is
            // present.
            builder.updateConfig(
                builder.state.value.config.copy(
                    latitude = latLng.latitude,
                    longitude = latLng.longitude,
                    name = place.name.orEmpty(),
                    address = place.address.orEmpty(),
                )
            )
            cameraPositionState.position = CameraPosition.fromLatLngZoom(latLng, 17f)
        }
    }
    // Requests only the three fields the result handler reads; the search box opens with the
    // current place name, which is empty before one is chosen.
    val launchSearch = {
        searching.value = true
        val fields = listOf(Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS)
        searchLauncher.launch(
            Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .setInitialQuery(config.name)
                .setHint("Search for a location")
                .build(context)
        )
    }

    AddCommitmentLayout(
        onExit = navigateHome,
        sheetState = sheetState,
        infoItems = listOf(
            CommitmentInfoItem(
                title = "Checking in",
                content = "Open the commitment when you are at the place and check in: your location must be within the radius.",
                null
            )
        ),
        viewModel = viewModel,
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            // Weight 1 makes this column take the height the Continue button leaves, with its
            // content centred in it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AnimatedVisibility(visible = true, content = VisitLocationComposables.CommitTitleContent)
                OutlinedCard(modifier = Modifier.fillMaxWidth().clickable(onClick = launchSearch)) {
                    Row(modifier = Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                        VisitLocationComposables.mapIconLambda()
                        Spacer(Modifier.width(10.dp))
                        Column {
                            // Before a place is chosen the name is empty and the card shows the
                            // search prompt; the address line appears only when there is one.
                            Text(config.name.ifEmpty { "Search for a location" }, style = MaterialTheme.typography.titleMedium)
                            if (config.address.isNotEmpty()) {
                                Text(config.address, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                }
                Spacer(Modifier.height(15.dp))
                GoogleMap(
                    modifier = Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(10.dp)),
                    cameraPositionState = cameraPositionState,
                ) {
                    // The circle and marker are drawn only once a place makes the state valid;
                    // radiusMeters is in metres, so the circle grows with the slider.
                    if (state.valid) {
                        Circle(
                            center = state.location,
                            radius = config.radiusMeters,
                            fillColor = Color.Gray.copy(alpha = 0.1f),
                            strokeWidth = 2f,
                        )
                        Marker(state = MarkerState(state.location), title = config.name)
                    }
                }
                Spacer(Modifier.height(15.dp))
                Text("Radius: ${config.radiusMeters.roundToInt()} m", style = MaterialTheme.typography.titleSmall)
                Slider(
                    value = config.radiusMeters.toFloat(),
                    onValueChange = { builder.updateConfig(builder.state.value.config.copy(radiusMeters = it.roundToInt().toDouble())) },
                    valueRange = 20f..500f,
                    modifier = Modifier.fillMaxWidth(),
                )
                Text("Visits: ${config.numVisits}", style = MaterialTheme.typography.titleSmall)
                Slider(
                    value = config.numVisits.toFloat(),
                    onValueChange = { builder.updateConfig(builder.state.value.config.copy(numVisits = it.roundToInt())) },
                    valueRange = 1f..10f,
                    steps = 8,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Enabled only while state.valid, so Continue can't pass on a configuration that has
            // no place name or address.
            Button(
                onClick = onSaved,
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                enabled = state.valid,
                content = VisitLocationComposables.ContinueButtonContent,
            )
        }
    }
}
