package app.auth

import android.app.Activity
import android.content.IntentSender
import android.graphics.Color
import android.util.Log
import android.view.View
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.material.snackbar.Snackbar

class AppUpdateController(private val activity: Activity) : eb.a_2 {
    /**
     * 0 until startUpdate records the type of a flow it launched; UpdateInfoHandler branches on
     * whether this is still 0.
     */
    var installResultCode = 0
    private val appUpdateManager: cb.b_2
    init {
        // Creates the update manager from the shared, lazily initialized component
        val updateComponent = synchronized(cb.d_2::class.java) {
            if (cb.d_2.u == null) {
                cb.d_2.u = cb.p_2(c4_2(activity.applicationContext ?: activity))
            }
            cb.d_2.u
        }
        appUpdateManager = updateComponent.a.zza() as cb.b_2
        val appUpdateInfoTask = appUpdateManager.b()
        appUpdateInfoTask.g(UpdateAvailabilityHandler(this))
        appUpdateManager.e(this)
    }

    override fun a(state: eb.b_2) {
        // 11: the update has been downloaded
        if (state.c() == 11) {
            showUpdateSnackbar()
        }
    }

    fun showUpdateSnackbar() {

        val snackbar = Snackbar.make(
            activity.findViewById<View>(android.R.id.content),
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        )

        // The snackbar is LENGTH_INDEFINITE, so it stays until dismissed or until Restart calls
        // d().
        snackbar.setAction("Restart") { appUpdateManager.d() }
        snackbar.setActionTextColor(Color.WHITE)

        snackbar.show()
    }

    companion object {
        fun startUpdate(controller: AppUpdateController, info: cb.a_2, type: Int) {
            try {
                controller.appUpdateManager.c(info, type, controller.activity)
                // Recorded only after c() returns without throwing, so a failed launch keeps the
                // previous value.
                controller.installResultCode = type
            } catch (e: IntentSender.SendIntentException) {
                val messages = arrayOf<Any?>("Error in update flow: ${e.message}")
                Log.e("# default_app_logger", messages.joinToString(", ", "[", "]") { it.toString() })
            }
        }
    }
}
