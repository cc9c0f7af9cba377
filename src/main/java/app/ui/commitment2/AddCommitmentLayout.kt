/*
 * Wraps an add-commitment form in a modal bottom sheet laid over a scaffold with a top bar. The
 * sheet shows either the caller's own sheet content or, after the info icon is tapped, an
 * expandable list of info entries. A local display mode chooses between these two, and it goes
 * back to DEFAULT whenever the sheet is hidden. Tapping the info icon logs an analytics event,
 * switches the mode and then opens the sheet. A back press only hides the sheet while it is open.
 */
package app.ui.commitment2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import app.dialog.SheetContainer
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.util.Locale
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AddCommitmentLayout(
    onExit: () -> Unit,
    sheetState: ModalBottomSheetState,
    title: String? = null,
    info: @Composable () -> Unit = {},
    sheetContent: @Composable (() -> Unit)? = null,
    infoItems: List<CommitmentInfoItem>,
    viewModel: AddCommitmentViewModel,
    content: @Composable () -> Unit
) {
    // Index of the expanded info entry, starting at the first one. It is remembered here, so the
    // same entry stays open when the sheet is closed and reopened.
    val selectedIndex = remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()
    val infoScrollState = rememberScrollState()
    val contentScrollState = rememberScrollState()
    // Decides what the sheet body shows: DEFAULT uses sheetContent, and any other mode shows the
    // info list.
    var displayMode by remember { mutableStateOf(DisplayMode.DEFAULT) }

    // The event name is lowercased with Locale.ROOT, so it stays the same on every device locale.
    // The mode is set before the sheet is shown, so the sheet opens with the info list already in
    // place.
    val onInfoClick: () -> Unit = {
        val type = viewModel.commitmentType.name
        viewModel.analyticsReporter.logEvent(
            "VIEW_COMMITMENT_TYPE_INFO".lowercase(Locale.ROOT),
            mapOf("item_name" to type)
        )
        displayMode = DisplayMode.SHOW_INFO
        scope.launch { sheetState.show() }
    }

    val infoIcon = @Composable {
        IconButton(onClick = onInfoClick) {
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null
            )
        }
    }

    // This effect starts each time the sheet becomes hidden, because it enters composition only
    // then. It resets the mode, so the next time the sheet is opened by other code it shows
    // sheetContent.
    if (!sheetState.isVisible) {
        LaunchedEffect(Unit) {
            displayMode = DisplayMode.DEFAULT
        }
    }

    // Enabled only while the sheet is visible, so at other times the back press goes to the next
    // handler instead of being used up here.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            if (displayMode == DisplayMode.DEFAULT) {
                if (sheetContent != null) {
                    sheetContent()
                } else {
                    // With no sheet content given, the sheet still gets a full-size empty body.
                    Box(Modifier.fillMaxSize())
                }
            } else {
                // This container's retry action just hides the sheet.
                SheetContainer(
                    title = "",
                    onRetry = { scope.launch { sheetState.hide() } }
                ) {
                    CommitmentListContent(
                        scrollState = infoScrollState,
                        items = infoItems,
                        selectedIndex = selectedIndex
                    )
                }
            }
        },
        sheetBackgroundColor = Color.Transparent
    ) {
        // The scaffold is padded by the system bars and has zero content insets, so the insets are
        // applied only once. The top-bar actions show the caller's info() first, then the info
        // icon, and the icon appears only when there are info items.
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TopAppBar(
                    title = { TitleContent(title) },
                    navigationIcon = { IconButton(onClick = onExit) { BackIconContent() } },
                    actions = {
                        info()
                        if (infoItems.isNotEmpty()) infoIcon()
                    }
                )
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            // The content scrolls at its intrinsic height, so the forms' weighted columns get a size.
            content = ScaffoldContent(contentScrollState, content)
        )
    }
}

/**
 * Works as a single-open accordion. Each row is expanded only when its index equals selectedIndex,
 * and tapping a row sets that index. For example, tapping the third row sets 2 and collapses row
 * 0. Tapping the row that is already open keeps it open, and an empty list shows nothing.
 */
@Composable
private fun CommitmentListContent(
    scrollState: ScrollState,
    items: List<CommitmentInfoItem>,
    selectedIndex: MutableState<Int>
) {
    Column(Modifier.verticalScroll(scrollState)) {
        items.forEachIndexed { index, item ->
            CommitmentInfoItemContent(
                title = item.title,
                content = item.content,
                button = item.button,
                expanded = selectedIndex.value == index,
                onClick = { selectedIndex.value = index }
            )
        }
    }
}

/** One info entry: its title, and once expanded its text and button. A tap expands it. */
@Composable
private fun CommitmentInfoItemContent(
    title: String,
    content: String,
    button: @Composable (() -> Unit)?,
    expanded: Boolean,
    onClick: () -> Unit
) {
    // Puts the separate parameters back into an item, because the section builders take a whole
    // item.
    val item = CommitmentInfoItem(title, content, button)
    Column(Modifier.clickable(onClick = onClick).padding(horizontal = 20.dp)) {
        if (expanded) LabeledSection(item)() else BackHeaderContent(item)()
    }
}
