/*
 * Draws the home list of commitments with a filter between ongoing and completed ones. State comes
 * from the view model's uiState flow. A single sorted list is derived from it, and the screen
 * shows one of four things: a spinner, an error, an empty state, or the list. A launched effect
 * scrolls to the selected commitment and then clears the selection through the view model's
 * mutable state. FilterRow builds two FilterButtons, and these drive viewModel.setFilter, which in
 * turn changes what the derived list contains.
 */
package app.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.discipline.app.R
import io.discipline.app.ui.screens.home.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.compose.AppTheme.localDarkTheme as LocalDarkTheme
import app.compose.Typography

/**
 * Draws one pill-shaped filter toggle, capped at 28dp high. The selected state uses a filled
 * button; the unselected state uses an outlined one. Both share the same padding and text style,
 * so switching between them keeps the size steady.
 */
@Composable
fun FilterButton(
    selected: Boolean,
    text: String,
    onClick: () -> Unit
) {
    if (selected) {
        FilledTonalButton(
            onClick = onClick,
            modifier = Modifier.heightIn(max = 28.dp),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            contentPadding = PaddingValues(horizontal = 20.dp)
        ) {
            Text(
                text = text,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    } else {
        // The unselected look has a 2dp primary border with onPrimary text and no filled
        // container, so the text colour relies on the backdrop behind the button.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.heightIn(max = 28.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            contentPadding = PaddingValues(horizontal = 20.dp),
            border = BorderStroke(
                width = 2.dp,
                color = MaterialTheme.colorScheme.primary
            )
        ) {
            Text(
                text = text,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Marks exactly one of the two buttons as selected by comparing currentFilter with each enum
 * value. The "archived" callback is tied to the COMPLETED filter.
 */
@Composable
fun FilterRow(
    onFilterOngoing: () -> Unit,
    onFilterArchived: () -> Unit,
    currentFilter: CommitmentFilter,
) {
    Row {
        FilterButton(
            selected = currentFilter == CommitmentFilter.ONGOING,
            text = stringResource(R.string.home_ongoing),
            onClick = onFilterOngoing
        )
        Spacer(modifier = Modifier.width(8.dp))
        FilterButton(
            selected = currentFilter == CommitmentFilter.COMPLETED,
            text = stringResource(R.string.home_completed),
            onClick = onFilterArchived
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onClickAdd: () -> Unit,
    onClickItem: (commitmentId: String) -> Unit,
    onClickProfile: () -> Unit,
    viewModel: HomeViewModel
) {

    val isDarkTheme = LocalDarkTheme.current
    // collectAsState re-reads the flow on every emission, so each state change recomposes this
    // screen.
    val uiState = viewModel.uiState.collectAsState()

    val isCompleted = uiState.value.filter == CommitmentFilter.COMPLETED

    // Keyed on the whole state value, so the filter and sort run again whenever any field changes,
    // not only the list. isCompleted comes from the same state value, so it always agrees with the
    // list.
    val commitments = remember(
        uiState.value
    ) {
        // Completed means endedAt is set and ongoing means it is null, so every commitment lands
        // in exactly one tab.
        uiState.value.commitments.filter { if (isCompleted) it.endedAt != null else it.endedAt == null }
            .sortedWith { a, b ->
                if (isCompleted) {
                    // The arguments are swapped for descending order: endedAt values 3 and 9 come
                    // out as 9 then 3, newest finished first.
                    compareValues(
                        b.endedAt, a.endedAt
                    )
                } else {
                    // Ascending order by deadline: endsAt values 5 and 2 come out as 2 then 5.
                    // compareValues puts a null ahead of any non-null value.
                    compareValues(a.endsAt, b.endsAt)
                }
            }
    }

    // The list state is kept outside the LazyColumn so the effect below can drive scrolling.
    val listState = rememberLazyListState()


    // Scroll to the selected commitment, then clear the selection
    LaunchedEffect(uiState.value.commitments) {
        // With no selection there is nothing to scroll to, so the effect also skips the state
        // write.
        if (uiState.value.selectedCommitId == null) {
            return@LaunchedEffect
        }
        delay(150)
        // The index is looked up in the filtered, sorted list, because that is the order the
        // LazyColumn shows. If the commitment is not in the current tab, the result is -1 and no
        // scroll happens.
        val index =
            commitments.indexOfFirst { it.id == uiState.value.selectedCommitId }

        if (index != -1)
            listState.animateScrollToItem(index)

        // The selection stays set for one more second after the scroll, and only then is it
        // cleared.
        delay(1000)
        viewModel.mutableState.update {
            it.copy(selectedCommitId = null)
        }
    }

    // The first colour depends on the theme and the second is the scheme background. Reversing the
    // list in dark mode puts the background at the top and the dark colour at the bottom; in light
    // mode the light colour sits at the top.
    var gradientColors = listOf(
        if (!LocalDarkTheme.current) Color(0xFFE9E9F5) else Color(0xFF001136),
        MaterialTheme.colorScheme.background
    )
    if (isDarkTheme) {
        gradientColors = gradientColors.reversed()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                Modifier.background(
                    brush = Brush.verticalGradient(
                        gradientColors
                    )
                )
            )
    ) {
        // The container and the top bar are transparent so the gradient shows through. Zero
        // content insets mean the padding comes only from the bars.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        HomeHeader(viewModel, onClickProfile, uiState)()
                    },
                    modifier = Modifier
                        .padding(
                            top = 20.dp
                        ),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent
                    )
                )
            },
            bottomBar = {
                HomeComposableSingletons.emptyContent()
            },
            floatingActionButton = {
                FloatingActionButton(
                    onClick = onClickAdd,
                    containerColor = if (isDarkTheme) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.primaryContainer,
                    contentColor = if (isDarkTheme) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onPrimaryContainer
                ) {
                    HomeComposableSingletons.addIcon()
                }
            },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(
                        paddingValues
                    )
                    .padding(
                        horizontal = 20.dp
                    ),
            ) {
                // This checks the unfiltered list, so the filter row stays visible even when the
                // chosen tab is empty. That lets the user switch back. It is hidden while loading,
                // on error, and when no commitments exist at all.
                if (uiState.value.isLoaded && uiState.value.commitments.isNotEmpty()) {
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                    )
                    FilterRow(
                        onFilterOngoing = { viewModel.setFilter(CommitmentFilter.ONGOING) },
                        onFilterArchived = { viewModel.setFilter(CommitmentFilter.COMPLETED) },
                        currentFilter = uiState.value.filter
                    )
                    Spacer(
                        modifier = Modifier
                            .height(20.dp)
                    )
                }
                // Loading is shown only while there is no error. An error takes priority over the
                // loaded flag in the next branch.
                if (uiState.value.error == null && !uiState.value.isLoaded) {
                    Box(
                        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else if (uiState.value.error != null) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .offset(y = (-25).dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Icon(
                            Icons.Outlined.Error,
                            contentDescription = "error",
                            tint = MaterialTheme.colorScheme.error,
                            modifier = Modifier
                                .size(70.dp)
                                .padding(
                                    bottom = 10.dp
                                )
                        )
                        // This branch is reached only when error is non-null, which the non-null
                        // assertion relies on.
                        Text(
                            text = uiState.value.error!!,
                            style = Typography.bodyMedium,
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // This point means the data is loaded with no error. An empty result here
                    // means the current filter matched nothing; the whole list may still have
                    // items.
                    if (commitments.isEmpty()) {
                        // The empty state gets the active filter so it can reflect which tab is
                        // empty.
                        EmptyCommitsState(activeFilter = uiState.value.filter)
                    } else {
                        LazyColumn(state = listState) {
                            // CommitmentsLazyColumn returns a function over the lazy list scope.
                            // Applying it to this adds the items to the LazyColumn.
                            CommitmentsLazyColumn(commitments, uiState, onClickItem)(this)
                        }
                    }
                }
            }
        }
    }
}
