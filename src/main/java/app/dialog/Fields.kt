package app.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A read-only field used as a picker: a tap anywhere on it calls onClick. The tap is taken by a
 * layer over the content, which shares its interaction source with the field, so the field shows
 * the press.
 */
@Composable
fun ExpandableSection(onClick: () -> Unit, content: @Composable (MutableInteractionSource) -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(Modifier.fillMaxWidth()) {
        content(interactionSource)
        Box(Modifier.matchParentSize().clickable(interactionSource, null, onClick = onClick))
    }
}

/** An outlined field that shows its value, with the error text below it when there is one. */
@Composable
fun OutlinedTextField(
    value: String,
    label: String,
    errorMessage: String? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    singleLine: Boolean = false,
) {
    Column(Modifier.fillMaxWidth()) {
        androidx.compose.material3.OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            label = { Text(label) },
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = errorMessage != null,
            singleLine = singleLine,
            interactionSource = interactionSource,
        )
        if (errorMessage != null) {
            Text(errorMessage, Modifier.padding(start = 10.dp, top = 5.dp), color = MaterialTheme.colorScheme.error)
        }
    }
}

/** An editable text field. */
@Composable
fun InputField(modifier: Modifier, value: String, label: String, onValueChange: (String) -> Unit) =
    androidx.compose.material3.OutlinedTextField(value, onValueChange, modifier.fillMaxWidth(), label = { Text(label) })
