package app.ui.main

import androidx.compose.runtime.mutableStateOf
import app.compose.ThemeMode

/** The stored theme choice (the "theme" setting), which NavigationHost applies. */
val themeMode = mutableStateOf(ThemeMode.AUTO)

fun applyThemeChange(value: String) {
    themeMode.value = ThemeMode.valueOf(value)
}
