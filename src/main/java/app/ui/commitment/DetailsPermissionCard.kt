/*
 * Draws a warning card saying permissions are still needed, followed by a divider and a full-width
 * button. The button switches a shared bottom sheet to its permissions step and then opens it. The
 * class keeps the sheet state, the step selector and a coroutine scope, all supplied by the
 * caller, so the card and any other holder of the same MutableState and sheet state drive one
 * sheet. The step is set before the show is launched, so the sheet opens already on the
 * permissions page.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialog.AlphaDivider
import io.discipline.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is required because the material ModalBottomSheetState used here is an experimental
 * API.
 */
@OptIn(ExperimentalMaterialApi::class)
class DetailsPermissionCard(
    private val sheetState: ModalBottomSheetState,
    private val sheetContent: MutableState<PermissionStep>,
    private val scope: CoroutineScope
) {
    /**
     * columnScope must be the scope of the enclosing Column. It is used only to centre the button,
     * so this must be called inside a Column.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The row puts the warning icon in a narrow left column and places the two texts beside
        // it.
        Row(modifier = Modifier.padding(15.dp)) {
            // The end padding keeps the icon apart from the text column.
            Column(modifier = Modifier.padding(top = 10.dp, end = 15.dp)) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = stringResource(id = R.string.details_warning),
                    tint = MaterialTheme.colorScheme.error
                )
            }
            Column(modifier = Modifier.padding(bottom = 5.dp)) {
                // The bold title sits above the explanatory body text.
                Text(
                    text = stringResource(id = R.string.details_permission_required),
                    modifier = Modifier.padding(vertical = 6.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = stringResource(id = R.string.details_complete_permissions),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        AlphaDivider()
        // The button fills the width and opens the sheet on its permissions page, as
        // RequestPermissionsAction does.
        Button(
            onClick = {
                sheetContent.value = PermissionStep.PERMISSIONS
                scope.launch { sheetState.show() }
            },
            modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }.fillMaxWidth(),
            content = FixButtonSingletons.fixButtonLambda
        )
    }
}
