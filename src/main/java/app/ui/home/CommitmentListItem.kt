/*
 * Renders one commitment row: an icon chosen by the commitment's configuration type, the title, an
 * ends or ended time line, and a deposit badge colored by status. A single app shows its stored
 * icon file through Coil. If that load fails it falls back to the installed app's icon and then to
 * a generic symbol. Several apps are merged into one bitmap by AppIconsBitmapTask on the IO
 * dispatcher. That bitmap is stored in the process-wide multiIconCache keyed by commitment id, so
 * later compositions with the same id reuse it without redrawing.
 */
package app.ui.home

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.Typography as AppTypography
import app.compose.AppTheme.localDarkTheme as LocalDarkTheme
import app.compose.accentColor
import app.compose.errorColor
import app.compose.primaryColor
import app.compose.secondaryColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import io.discipline.app.R
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.data.model.VisitLocationConfiguration
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.compose.Divider

/**
 * Clicking anywhere on the card calls onClick; highlighted only changes the background tint and
 * hides the divider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommitmentListItem(
    data: Commitment,
    highlighted: Boolean = false,
    isLast: Boolean = false,
    onClick: () -> Unit
) {
    // The highlight fades over 1000 ms between half-alpha and fully transparent, so the card keeps
    // the same color when it toggles.
    val backgroundColor by animateColorAsState(
        if (highlighted)
            MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
        else
            MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0f),
        animationSpec = tween(1000)
    )
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 0.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor,
            contentColor = MaterialTheme.colorScheme.onBackground
        )
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                when (val config = data.configuration) {
                    is AppUsageLimitConfiguration -> {
                        // Exactly one app gets a plain icon; any other count goes to the merged
                        // multi-icon, where only the first three resolvable icons are drawn.
                        if (config.apps.size == 1) {
                            val appPref = config.apps.first()
                            AppIcon(appPref.packageName, appPref.appIconUri)
                        } else {
                            // Duplicate package names collapse in associate, with the last icon
                            // path kept.
                            AppUsageMultiIcon(data.id, config.apps.associate { app -> app.packageName to app.appIconUri })
                        }
                    }
                    is AppUsageIncreaseConfiguration -> {
                        // This branch shows only the first app's icon, and first() requires at
                        // least one app in the list.
                        val appPref = config.apps.first()
                        AppIcon(appPref.packageName, appPref.appIconUri)
                    }
                    is AppNotInstallConfiguration -> {
                        if (config.apps.size == 1) {
                            val appPref = config.apps.first()
                            // This configuration stores its path in iconUri, while the usage
                            // configurations use appIconUri.
                            AppIcon(appPref.packageName, appPref.iconUri)
                        } else {
                            AppUsageMultiIcon(data.id, config.apps.associate { app -> app.packageName to app.iconUri })
                        }
                    }
                    is VisitLocationConfiguration -> {
                        // Location and phone commitments use fixed vector icons; any other
                        // configuration type leaves the icon slot empty.
                        CommitmentIcon(icon = Icons.Filled.LocationOn)
                    }
                    is PhoneCallConfiguration -> {
                        CommitmentIcon(icon = Icons.Filled.Phone)
                    }
                    else -> {}
                }
                // The error badge is offset 25 dp right and 5 dp up, so it sits over the icon's
                // top-right corner.
                if (data.status == CommitmentStatus.RequiresPermissionForResolution) {
                    Icon(
                        Icons.Filled.Error,
                        stringResource(id = R.string.commitment_error_icon),
                        Modifier
                            .size(20.dp)
                            .offset(25.dp, (-5).dp)
                            .background(MaterialTheme.colorScheme.onSurface, CircleShape)
                            .border(2.dp, MaterialTheme.colorScheme.onSurface, CircleShape),
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
            // Weight 8 makes this column take all width left over after the icon and the deposit
            // badge, and the one-line ellipsis keeps long titles from pushing the badge.
            Box(Modifier.weight(8f)) {
                Column(Modifier.padding(horizontal = 20.dp)) {
                    Text(
                        data.title,
                        Modifier.padding(bottom = 5.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.titleMedium
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            if (data.isEnded()) {
                                stringResource(
                                    R.string.commitment_item_ended,
                                    data.timeRemaining
                                )
                            } else {
                                stringResource(R.string.commitment_item_ends, data.timeRemaining)
                            }, Modifier
                                .fillMaxWidth()
                                .alpha(0.8f), color = MaterialTheme.colorScheme.onBackground.copy(
                                alpha = 0.7f
                            ),
                            style = AppTypography.bodyMedium
                        )
                    }
                }
            }
            // Broken and canceled rows get inverted surface colors, while inactive rows and rows
            // that need a permission get the error color. Every other status uses the accent
            // color.
            val (backgroundColor, contentColor) = when (data.status) {
                CommitmentStatus.Broken,
                CommitmentStatus.Canceled -> Pair(
                    MaterialTheme.colorScheme.inverseSurface,
                    MaterialTheme.colorScheme.surface
                )
                CommitmentStatus.Inactive,
                CommitmentStatus.RequiresPermissionForResolution -> Pair(
                    MaterialTheme.colorScheme.errorColor, MaterialTheme.colorScheme.primaryColor
                )
                else -> Pair(
                    MaterialTheme.colorScheme.accentColor,
                    MaterialTheme.colorScheme.secondaryColor
                )
            }
            Text(
                text = "$" + data.depositAmount.toInt().toString(),
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(15))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = contentColor,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = AppTypography.bodySmall
            )
        }
        // The divider is hidden on the last row and on a highlighted one. At 80% width aligned to
        // the end, it leaves the icon column clear.
        if (!isLast && !highlighted) {
            Divider(
                modifier = Modifier
                    .align(Alignment.End)
                    .fillMaxWidth(0.8f),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onBackground.copy(
                    alpha = if (LocalDarkTheme.current) 0.1f else 0.08f
                )
            )
        }
    }
}

/**
 * A 40 dp circular badge that fills with a two-stop gradient of primary in dark theme or secondary
 * in light theme.
 */
@Composable
fun CommitmentIcon(
    icon: ImageVector
) {
    val dark = LocalDarkTheme.current
    val brush = Brush.linearGradient(
        colors = if (dark)
            listOf(
                MaterialTheme.colorScheme.primary.copy(alpha = 1f),
                MaterialTheme.colorScheme.primary.copy(alpha = 0.9f)
            )
        else
            listOf(
                MaterialTheme.colorScheme.secondary.copy(alpha = 0.9f),
                MaterialTheme.colorScheme.secondary.copy(alpha = 1f),
            )
    )
    Icon(
        imageVector = icon,
        contentDescription = stringResource(id = R.string.commitment_icon),
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(brush)
            .padding(5.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Moves through three states: it tries the stored file first, then the drawable taken from the
 * installed app, then a generic apps symbol.
 */
@Composable
fun AppIcon(
    packageName: String,
    iconUri: String
) {
    val context = LocalContext.current
    // iconUri is a path relative to the app's private files directory.
    val file = File(context.filesDir, iconUri)
    // Both states are keyed on packageName only, so a new iconUri for the same app keeps a previous
    // fallback result.
    var drawable: Drawable? by remember(packageName) { mutableStateOf(null) }
    var loadFailed by remember(packageName) { mutableStateOf(false) }

    // loadFailed is checked before drawable, and once it is set the row keeps the generic icon for
    // this package.
    if (loadFailed) {
        CommitmentIcon(Icons.Filled.Apps)
    } else if (drawable != null) {
        // Shown only after the file load failed and the installed app still supplied an icon.
        Image(
            painter = rememberDrawablePainter(drawable),
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentDescription = stringResource(id = R.string.commitment_item_app_icon),
            contentScale = ContentScale.Crop
        )
    } else {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(file)
                .crossfade(100)
                .build(),
            contentDescription = stringResource(id = R.string.commitment_item_app_icon),
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            // Falls back to the installed app's icon when the stored file can't be loaded
            onError = {
                val icon = loadAppIcon(context, packageName)
                if (icon != null) {
                    drawable = icon
                } else {
                    loadFailed = true
                }
            },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Returns the installed app's launcher icon, or null if it can't be resolved. From Android 13 the
 * PackageInfoFlags overload is used, and earlier versions use the int flags overload.
 */
fun loadAppIcon(
    context: Context,
    packageName: String
): Drawable? {
    return try {
        val pm = context.packageManager
        val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            pm.getPackageInfo(packageName, 0)
        }
        // applicationInfo is nullable on PackageInfo, so a missing entry also yields null.
        appInfo.applicationInfo?.loadIcon(context.packageManager)
    } catch (exception: Exception) {
        null
    }
}

/**
 * Keyed by commitment id only, so a changed app list under the same id keeps showing the earlier
 * bitmap. The shown code only adds entries and never removes them.
 */
val multiIconCache = mutableMapOf<String, Bitmap>()

/**
 * Shows a reserved blank area while the merged bitmap is built, then either that bitmap or the
 * generic apps icon.
 */
@Composable
fun AppUsageMultiIcon(
    id: String,
    iconUris: Map<String, String>
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both states are reset when id changes, so a row reused for another commitment starts loading
    // again.
    val bitmapState = remember(id) { mutableStateOf<Bitmap?>(null) }
    val loadingState = remember(id) { mutableStateOf(true) }
    // A cache hit is applied at once on the main dispatcher. A miss starts the drawing task on the
    // IO dispatcher, and the task writes its result back into these states.
    LaunchedEffect(id) {
        if (multiIconCache.containsKey(id)) {
            bitmapState.value = multiIconCache[id]
            loadingState.value = false
        } else {
            scope.launch(Dispatchers.IO) {
                // 72 is the pixel size of each icon inside the merged bitmap.
                AppIconsBitmapTask(iconUris, bitmapState, 72, id, loadingState, context)()
            }
        }
    }
    if (loadingState.value) {
        // The empty box has the same size and offset as the final image, so the row layout does
        // not shift when the bitmap arrives.
        Box(
            Modifier
                .size(50.dp)
                .offset(x = (-5).dp)
        )
    } else {
        val bitmap = bitmapState.value
        if (bitmap == null) {
            // A null bitmap after loading means none of the apps had a resolvable icon.
            CommitmentIcon(Icons.Filled.Apps)
        } else {
            Image(
                painter = rememberDrawablePainter(BitmapDrawable(LocalContext.current.resources, bitmap)),
                contentDescription = stringResource(id = R.string.commitment_item_app_icon),
                modifier = Modifier
                    .size(50.dp)
                    .offset(x = (-5).dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}
