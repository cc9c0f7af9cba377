/*
 * Runs the not-install commitment setup from one AppNotInstallConfigBuilder's uiState. While
 * isSelectingApps is true, the whole screen is the store search; otherwise it is the form inside
 * AddCommitmentLayout. The search keeps its own query and working selection, and hands the list on
 * only when Done is tapped. The form then reads selectedApps, error and valid back from that same
 * builder state, and Continue depends on them. AppItem draws one app as a row whose tap toggles
 * it.
 */
package app.notinstall

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.InputField
import app.ui.commitment2.AddCommitmentLayout
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.discipline.app.R
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.io.File

/**
 * The app-not-installed configure screen: first a store search to choose the apps, then the form
 * with the chosen apps' icons (a tap searches again), the "already installed" error and Continue.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppSelectionScreen(
    viewModel: AddCommitmentViewModel,
    onBack: () -> Unit,
    onExit: () -> Unit,
    onContinue: () -> Unit
) {
    // The cast throws ClassCastException unless typeHandler is an AppNotInstallConfigBuilder.
    // Every read and state change on this screen goes through this one builder.
    val builder = viewModel.typeHandler as AppNotInstallConfigBuilder
    val uiState = builder.uiState.collectAsState()
    val context = LocalContext.current
    // The sheet starts hidden, and skipHalfExpanded lets it move only between hidden and fully
    // expanded. It is handed to AddCommitmentLayout along with an empty infoItems list.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // In the search with apps already chosen, back returns to the form; otherwise it leaves.
    BackHandler {
        if (!uiState.value.isSelectingApps || uiState.value.selectedApps.isEmpty()) onBack() else builder.setSelectingApps(false)
    }

    // The early return means the form, its LaunchedEffect and the Continue button are not composed
    // at all while the search is showing.
    if (uiState.value.isSelectingApps) {
        // Closing the search leaves the flow while nothing is chosen, else returns to the form.
        val onDismiss = { if (uiState.value.selectedApps.isEmpty()) onExit() else builder.setSelectingApps(false) }
        // Done builds a new SelectedAppsHandler from the builder and context and passes it the
        // search's working selection. Nothing is written to the builder before then.
        AppSearchContent(builder, onDismiss) { SelectedAppsHandler(builder, context).invoke(it) }
        return
    }
    // The effect leaves composition while the search shows and re-enters when the form returns. So
    // ConfigScreenLaunchedEffect runs again every time the user comes back from a search, not only
    // on first display.
    LaunchedEffect(Unit) { ConfigScreenLaunchedEffect(builder, context).invoke() }
    AddCommitmentLayout(onExit = onExit, sheetState = sheetState, infoItems = emptyList(), viewModel = viewModel) {
        Column(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            // The weight makes this column take all height left over after the button, which keeps
            // Continue pinned to the bottom and centres the card in the rest.
            Column(Modifier.weight(1f), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(
                    "Commit to not installing apps",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(50.dp))
                Box {
                    val interactionSource = remember { MutableInteractionSource() }
                    // The same interaction source feeds the card's clickable and this pressed
                    // state. The clickable gets a null indication, so the only press feedback is
                    // what AppListContent does with isPressed.
                    val isPressed = interactionSource.collectIsPressedAsState()
                    // A tap on the card goes back to the search.
                    Card(
                        Modifier.fillMaxWidth().clickable(interactionSource, null) { builder.setSelectingApps(true) },
                        shape = androidx.compose.material.MaterialTheme.shapes.medium,
                        backgroundColor = Color.Transparent,
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = if (isSystemInDarkTheme()) 0.8f else 0.6f)),
                    ) {
                        Box(Modifier.padding(vertical = 15.dp).heightIn(min = 36.dp), contentAlignment = Alignment.CenterStart) {
                            AppListContent(isPressed, uiState.value.selectedApps, context)
                        }
                    }
                    // Drawn after the Card in the same Box, so it sits on top. The negative
                    // vertical offset and the background fill make the label cover the card's top
                    // border, like an outlined field's label.
                    Text(
                        "Apps",
                        Modifier.offset(10.dp, (-12).dp).background(MaterialTheme.colorScheme.background).padding(horizontal = 5.dp, vertical = 1.dp),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // The spacer and message take up room only while error is non-null.
                uiState.value.error?.let {
                    Spacer(Modifier.height(10.dp))
                    Text(it, Modifier.padding(horizontal = 10.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
                }
            }
            // Continue needs both the builder's valid flag and at least one chosen app. So valid
            // alone with an empty selection still leaves it disabled.
            Button(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                enabled = uiState.value.valid && uiState.value.selectedApps.isNotEmpty()
            ) { Text(stringResource(R.string.continue_button)) }
        }
    }
}

/** The store search: a query field, the chosen apps first, then the results; Done hands the choice on. */
@Composable
private fun AppSearchContent(builder: AppNotInstallConfigBuilder, onDismiss: () -> Unit, onSelect: (List<PlayStoreSearchResult>) -> Unit) {
    // Collected separately from the caller, so search progress, errors and results recompose only
    // this content.
    val uiState = builder.uiState.collectAsState()
    // Held in this composable, so the query starts empty each time the search is opened again.
    val query = remember { mutableStateOf("") }
    // Keyed on builder, so the same listener function is kept across recompositions and gets every
    // keystroke while the builder stays the same object.
    val onQueryChanged = remember(builder) { SearchQueryListener(builder::onSearchQueryChanged).invoke }
    // Seeded once from the builder's selectedApps, with iconUri carried into the icon field. Later
    // changes to the builder do not reach this copy, and edits here stay local until Done.
    val selection = remember {
        mutableStateOf(builder.uiState.value.selectedApps.map { PlayStoreSearchResult(it.packageName, it.name, it.iconUri) })
    }
    val expandedState = remember { mutableIntStateOf(-1) }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.systemBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Select Apps", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, "Close")
                }
            }
            // The field's shown text and the listener are updated in the same callback, so every
            // keystroke reaches onSearchQueryChanged.
            InputField(Modifier.padding(horizontal = 20.dp), query.value, "Search the Play Store") {
                query.value = it
                onQueryChanged(it)
            }
            // The bar shows only while isSearching is true.
            if (uiState.value.isSearching) LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 5.dp))
            uiState.value.error?.let {
                Text(it, Modifier.padding(horizontal = 20.dp, vertical = 5.dp), color = MaterialTheme.colorScheme.error)
            }
            val selectedPackages = selection.value.map { it.packageName }
            // Results already chosen are dropped, so each app appears once with the chosen ones
            // first. For example, selection [a] and results [a, b] give the list [a, b], not [a,
            // a, b].
            val results = uiState.value.appList.orEmpty().filterNot { it.packageName in selectedPackages }
            LazyColumn(Modifier.weight(1f)) {
                // A tap toggles by packageName: a chosen app is filtered out, and any other is
                // appended to the end of the selection.
                AppListLazyColumn(selection.value + results, selectedPackages, { app ->
                    selection.value =
                        if (app.packageName in selectedPackages) selection.value.filterNot { it.packageName == app.packageName }
                        else selection.value + app
                }, expandedState, selection.value)
            }
            // Done shows only when at least one app is chosen.
            AnimatedVisibility(selection.value.isNotEmpty()) {
                Button({ onSelect(selection.value) }, Modifier.fillMaxWidth().padding(20.dp)) { Text("Done") }
            }
        }
    }
}

/** One search result: its icon, its name and whether it is chosen; a tap toggles it. */
@Composable
fun AppItem(packageName: String, name: String, icon: String, onClick: () -> Unit, selected: Boolean, modifier: Modifier) {
    // The whole row carries the click, so a tap anywhere on it toggles the app.
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is read from a file path on the device; the placeholder shows until it loads or
        // if it fails.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(File(icon)).placeholder(R.drawable.circle_icon).build(),
            contentDescription = packageName,
            modifier = Modifier.size(36.dp).clip(CircleShape)
        )
        // The weight takes the width left between the icon and the checkbox, and maxLines keeps a
        // long name from wrapping.
        Text(name, Modifier.weight(1f).padding(horizontal = 15.dp), maxLines = 1)
        // With a null onCheckedChange, the checkbox has no handler of its own and only mirrors
        // selected; the row's click does the toggling.
        Checkbox(selected, null)
    }
}
