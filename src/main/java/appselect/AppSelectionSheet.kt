/*
 * Draws a full-screen app picker and the item row it is built from. The sheet keeps its own
 * working selection, seeded from selectedApps and changed on each tap through onItemClick. It
 * hands that selection to onSelect only through the bar at the bottom, while onDismiss closes
 * without reporting it. Apps are matched by package name throughout, both when toggling and when
 * marking rows as selected.
 */
package appselect

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * The app picker: the title and a close button, the apps (placeholder rows while apps is null),
 * and Done once something is selected. With multiSelect a tap toggles an app, otherwise it picks
 * that one app; Done hands the selection to onSelect.
 */
@Composable
fun AppSelectionSheet(
    onDismiss: () -> Unit,
    multiSelect: Boolean = true,
    onSelect: (List<AppInfo>) -> Unit,
    apps: List<AppInfo>?,
    selectedApps: List<AppInfo>,
    title: String,
) {
    // Seeded once from selectedApps; later values of that parameter don't replace the selection
    // made here.
    val selection = remember { mutableStateOf(selectedApps) }
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // In multi-select, with [A, B] selected, tapping B gives [A] and tapping C gives [A, B, C], in
    // tap order. In single-select any tap, even on the app already selected, leaves just that app.
    val onItemClick: (AppInfo) -> Unit = { app ->
        val selected = selection.value.any { it.packageName == app.packageName }
        selection.value = when {
            !multiSelect -> listOf(app)
            selected -> selection.value.filterNot { it.packageName == app.packageName }
            else -> selection.value + app
        }
    }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.systemBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                IconButton(onClick = onDismiss, content = AppSelectComposables.closeIconContent)
            }
            Box(Modifier.weight(1f)) {
                // Null means the list is still loading and shows placeholder content; an empty
                // list takes the other branch and shows no rows.
                if (apps == null) {
                    BoxWithConstraints(Modifier.fillMaxSize(), content = AppSelectComposables.boxConstraintsContent)
                } else {
                    // Rows are marked by package name, so a selected app counts as selected even
                    // when its AppInfo is a different instance.
                    val selectedPackages = selection.value.map { it.packageName }
                    LazyColumn(content = AppListLazyColumnLambda(apps, selectedPackages, multiSelect, 0, onItemClick, selectedIndex))
                }
            }
            // The bar appears when the first app is selected and hides again when the last one is
            // removed.
            AnimatedVisibility(selection.value.isNotEmpty()) { AnimatedAppListLambda(onSelect, selection)(this) }
        }
    }
}

/** One row of the picker: icon, name and a check box (or radio button); a placeholder row is greyed and inert. */
@Composable
fun AppListItem(
    appName: String,
    icon: Drawable?,
    onItemClick: () -> Unit,
    isSelected: Boolean,
    multiSelect: Boolean,
    isPlaceholder: Boolean = false,
) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = !isPlaceholder, onClick = onItemClick)
            .padding(horizontal = 20.dp, vertical = 10.dp).alpha(if (isPlaceholder) 0.3f else 1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconModifier = Modifier.size(36.dp)
        // Without an icon, a filled circle of the same 36 dp size keeps the rows aligned.
        if (icon != null) Image(rememberDrawablePainter(icon), null, iconModifier)
        else Box(iconModifier.background(MaterialTheme.colorScheme.onSurface, CircleShape))
        Text(appName, Modifier.weight(1f).padding(horizontal = 15.dp), maxLines = 1)
        // The box has no click handler of its own, so a tap on it reaches the row's clickable.
        if (multiSelect) Checkbox(isSelected, null) else RadioButton(isSelected, null)
    }
}
