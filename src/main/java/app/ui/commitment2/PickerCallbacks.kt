package app.ui.commitment2

/* Holds the callback that launches a picker. */
class PickerCallbacks(
    val launchPicker: () -> Unit
)
