package io.discipline.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.discipline.app.service.ForegroundService

/** Tells ForegroundService when the screen goes on or off, so that it polls app usage only while it is on. */
class ScreenBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startService(
            Intent(context, ForegroundService::class.java)
                .putExtra("screen_state", intent.action == Intent.ACTION_SCREEN_ON)
        )
    }
}
