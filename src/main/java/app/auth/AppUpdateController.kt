/*
 * Checks Google Play for a newer version as soon as it is built and runs the in-app update.
 * Construction fetches the update info, passes a successful result to UpdateAvailabilityHandler
 * (which may call startUpdate), and registers for install-state events. A finished download shows
 * a snackbar whose Restart action completes the install. startUpdate records the launched flow
 * type in installResultCode, which UpdateInfoHandler reads.
 */
package app.auth

import android.app.Activity
import android.content.IntentSender
import android.graphics.Color
import android.util.Log
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.InstallStatus

class AppUpdateController(
    private val activity: Activity,
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity),
) : InstallStateUpdatedListener {
    /**
     * Stays 0 until startUpdate launches a flow, then holds the update type passed to it.
     */
    var installResultCode = 0
    init {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Runs asynchronously once Play answers; only success is handled, so a failed query starts
        // nothing.
        appUpdateInfoTask.addOnSuccessListener { UpdateAvailabilityHandler(this)(it) }
        // Registering here lets onStateUpdate react to downloads that a later flexible flow
        // starts.
        appUpdateManager.registerListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        // 11: the update has been downloaded
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    fun showUpdateSnackbar() {

        // Anchors to the activity's root content view; the !! throws if that view is missing.
        val snackbar = Snackbar.make(
            activity.findViewById<View>(android.R.id.content)!!,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        )

        // The snackbar is LENGTH_INDEFINITE, so it stays until dismissed or until Restart calls
        // completeUpdate().
        snackbar.setAction("Restart") { appUpdateManager.completeUpdate() }
        snackbar.setActionTextColor(Color.WHITE)

        snackbar.show()
    }

    companion object {
        fun startUpdate(controller: AppUpdateController, info: AppUpdateInfo, type: Int) {
            try {
                // The update type doubles as the request code, so the activity's result callback
                // sees the same number.
                controller.appUpdateManager.startUpdateFlowForResult(info, type, controller.activity, type)
                // Recorded only after the flow starts without throwing, so a failed launch keeps the
                // previous value.
                controller.installResultCode = type
            } catch (e: IntentSender.SendIntentException) {
                val messages = arrayOf<Any?>("Error in update flow: ${e.message}")
                // Logs one line shaped like "[Error in update flow: <message>]".
                Log.e("# default_app_logger", messages.joinToString(", ", "[", "]") { it.toString() })
            }
        }
    }
}
