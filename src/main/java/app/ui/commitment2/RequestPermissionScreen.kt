/*
 * Shows a full-screen flow that asks the user to grant each permission in the given map that is
 * not yet granted, with one pager page per permission. A request goes either through a runtime
 * permission launcher or through an intent launched for a result. After each result, validate
 * re-checks every pending permission and then either calls onGranted or scrolls the pager to the
 * first one still missing. While an intent is pending, a polling effect watches for a grant made
 * on the opened screen and brings this activity back to the front.
 */
package app.ui.commitment2

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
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
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.Typography
import app.compose.AppTheme.localActivity
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import io.discipline.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionChecker
import permission.PermissionRequest
import permission.PermissionRequests
import permission.rememberPermissionLauncher
import ui.compose.Divider
import app.compose.indicatorBackground

/**
 * The map keys are permission identifiers checked by PermissionChecker, and the whole pending map
 * is handed to each pager page; onDismiss is bound directly to the close button.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun RequestPermissionScreen(
    permissions: Map<String, String>,
    onGranted: () -> Unit,
    onDismiss: () -> Unit,
) {

    val context = LocalContext.current
    // The activity is needed so the polling loop can restart this same activity class and bring it
    // to the front.
    val activity = localActivity.current as Activity
    // The filter, validate and the polling loop all query this checker for the current grant
    // state.
    val permissionChecker = PermissionChecker(context)

    // -- States -------------------------
    val scope = rememberCoroutineScope()

    // Remembered once, so the page count and each key's page index stay fixed for this screen even
    // after grants. For example, with keys A, B, C where only C is still missing, validate scrolls
    // to page 2.
    val notGranted = remember {
        permissions.filterNot { permissionChecker.isGranted(it.key) }
    }

    // Set by the permission launcher's onFail and passed to the pages to show the error.
    val showSpecialPermissionError = remember { mutableStateOf(false) }
    // Holds each pending key mapped to its grant state at the last validate, and stays empty until
    // validate first runs.
    val specialPermissionStates = remember { mutableStateOf(mapOf<String, Boolean>()) }
    // A non-null value means an intent must be launched, and it switches on the effect below.
    var requestIntent by remember { mutableStateOf<Intent?>(null) }
    val pagerState = rememberPagerState()

    // -- Callbacks ------------------------
    val validate = {
        specialPermissionStates.value = notGranted.keys.associateWith { permissionChecker.isGranted(it) }

        val unchecked = specialPermissionStates.value.filterValues { !it }
        val permission = unchecked.keys.firstOrNull()

        if (permission == null) {
            // Reached when every pending key is granted, and also when notGranted is empty,
            // because the state map is then empty.
            onGranted()
        } else {
            // Scrolling is a suspending animation, so it runs in the composition's coroutine
            // scope.
            scope.launch {
                pagerState.animateScrollToPage(notGranted.keys.indexOf(permission))
            }
        }
    }

    // -- Launchers --------------------------
    val intentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Cleared before validating so the polling effect leaves composition and its loop is
        // cancelled.
        requestIntent = null
        validate()
    }

    // Any result re-validates from the live grant state, whatever the outcome reported.
    val permissionLauncher = rememberPermissionLauncher(
        onFail = { showSpecialPermissionError.value = true },
        onResult = { validate() }
    )

    // A request factory registered for the key takes precedence, and unknown keys fall back to a
    // NamedRequest for the key itself. Intent requests are only stored here and are launched by
    // the effect.
    val onRequest: (String) -> Unit = { permission: String ->
        val request = PermissionRequests(context).requests[permission]?.invoke()
            ?: PermissionRequest.NamedRequest(permission)

        when (request) {
            is PermissionRequest.NamedRequest -> permissionLauncher(arrayOf(request.value))
            is PermissionRequest.MultiPermissionRequest -> permissionLauncher(request.value)
            is PermissionRequest.IntentRequest -> requestIntent = request.value
        }
    }

    // Opening the app details settings reuses the same intent and polling path.
    val onRetry = {
        requestIntent = PermissionRequests.appDetailsIntent(context)
    }

    // -- Effects ---------------------------
    if (requestIntent != null) {
        // Keyed on true, so it starts once each time requestIntent turns non-null and is cancelled
        // when it turns null again.
        LaunchedEffect(true) {
            requestIntent?.let { intentLauncher.launch(it) }

            // Bring the activity back once a permission has been granted in the opened settings screen
            val initialSize = notGranted.keys.count { !permissionChecker.isGranted(it) }
            // Runs until the effect is cancelled. With initialSize 2, a poll that counts 1 brings
            // the activity forward and clears requestIntent, which removes this effect.
            while (true) {
                delay(300)
                val size = notGranted.keys.count { !permissionChecker.isGranted(it) }
                if (size < initialSize) {
                    val intent = Intent(activity, activity.javaClass)
                    // Reorders an existing instance of the activity to the front rather than
                    // stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    activity.startActivity(intent)
                    requestIntent = null
                }
            }
        }
    }

    Surface {

        Column(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                IconButton(onClick = onDismiss) {
                    Icon(
                        painterResource(R.drawable.ic_close),
                        contentDescription = null
                    )
                }
            }

            Column(
                modifier = Modifier.padding(horizontal = 20.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.Lock,
                        "Icon",
                        Modifier
                            .size(80.dp)
                            .padding(end = 15.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    Text(stringResource(R.string.permission_needed), style = Typography.titleLarge)
                }

                Spacer(Modifier.height(10.dp))

                Divider()

                Spacer(Modifier.height(20.dp))
            }

            // The page count comes from the remembered map, so granted pages stay in place.
            HorizontalPager(count = notGranted.size, state = pagerState) { page ->
                PermissionPagerPage(
                    page = page,
                    permissions = notGranted,
                    onNext = validate,
                    permissionError = showSpecialPermissionError,
                    retryPermission = onRetry,
                    onRequest = onRequest,
                    grantedStates = specialPermissionStates,
                )
            }

            // The indicator is only shown when there is more than one page to move between.
            if (notGranted.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(20.dp),
                    activeColor = MaterialTheme.colorScheme.onBackground,
                    inactiveColor = MaterialTheme.colorScheme.onBackground.compositeOver(indicatorBackground()),
                )
            }
        }
    }
}
