/*
 * Defines the app's colours for both Compose Material libraries and applies them. The material3
 * schemes are the source, and the older material Colors copy their primary, secondary and
 * background from them (the dark set also copies surface), so widgets from either library match.
 * AppTheme(darkTheme, content) picks one pair by the flag, publishes the flag through
 * AppTheme.localDarkTheme and nests both MaterialTheme calls around the content. The extension
 * properties give screens the colour names they use.
 */
package app.compose

import android.app.Activity
import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import io.discipline.app.R

/**
 * The app's one theme: every reader of the activity or the dark-theme flag reads these two locals,
 * whatever name its file imports them under.
 */
object AppTheme {
    /**
     * A static local: a new provided value recomposes the whole provided subtree rather than only
     * its readers. With no provider it reads false.
     */
    val localDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
    /**
     * Has no usable default. Reading it without an enclosing provider throws
     * IllegalStateException, and the AppTheme composable below does not provide it.
     */
    val localActivity: ProvidableCompositionLocal<Activity> =
        staticCompositionLocalOf { error("No activity provided") }
}

/** Stored by name under the "theme" setting; [id] is the label shown in the appearance dialog. */
enum class ThemeMode(val id: Int) {
    AUTO(R.string.theme_auto),
    LIGHT(R.string.theme_light),
    DARK(R.string.theme_dark),
}

val Typography = Typography()

private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF3949AB),
    onPrimary = Color.White,
    secondary = Color(0xFF00897B),
    onSecondary = Color.White,
    background = Color(0xFFF7F7FC),
    surface = Color.White,
)

private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF9FA8DA),
    onPrimary = Color(0xFF001136),
    secondary = Color(0xFF4DB6AC),
    onSecondary = Color(0xFF00201C),
    background = Color(0xFF000B24),
    surface = Color(0xFF0B1633),
)

/**
 * Unlike the dark set, the light Colors leave surface at the material library default.
 */
private val LightColors = lightColors(
    primary = LightColorScheme.primary,
    secondary = LightColorScheme.secondary,
    background = LightColorScheme.background,
)

private val DarkColors = darkColors(
    primary = DarkColorScheme.primary,
    secondary = DarkColorScheme.secondary,
    background = DarkColorScheme.background,
    surface = DarkColorScheme.surface,
)

/** Provides the dark-theme flag and applies both the material3 and the material theme. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Content reads the flag from here, so it matches the colours chosen on the next two lines.
    CompositionLocalProvider(AppTheme.localDarkTheme provides darkTheme) {
        androidx.compose.material.MaterialTheme(colors = if (darkTheme) DarkColors else LightColors) {
            MaterialTheme(
                colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
                typography = Typography,
                content = content,
            )
        }
    }
}

val ColorScheme.accentColor: Color get() = secondary.copy(alpha = 0.15f)
val ColorScheme.secondaryColor: Color get() = secondary
/**
 * The error colour at 15% alpha, a tint for backgrounds rather than for text; accentColor does the
 * same with secondary.
 */
val ColorScheme.errorColor: Color get() = error.copy(alpha = 0.15f)
val ColorScheme.primaryColor: Color get() = primary

val Colors.secondaryColor: Color get() = secondary
val Colors.buttonBackground: Color get() = secondary
val Colors.buttonContent: Color get() = onSecondary

@Composable
fun indicatorBackground(): Color = MaterialTheme.colorScheme.background
