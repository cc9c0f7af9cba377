/*
 * Blocks a launched app by covering it with a message that names the app and offers two exits.
 * onCreate reads the intent's extras and wires the buttons. Each exit starts the next activity and
 * then finishes the overlay, so the overlay does not stay in the back stack.
 */
package io.discipline.app.ui.overlay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import io.discipline.app.R
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.ui.MainActivity
import kotlinx.serialization.json.Json

/**
 * Shown over an app whose launch its usage-limit commitment blocks (started by ForegroundService
 * with the extras "config", "commit_id" and "package_name"): leave the app, or open the commitment.
 */
class AppOverlayActivity : Activity() {
    var leavingApp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_overlay)
        // The config extra must be present and hold an AppUsageLimitConfiguration as JSON;
        // otherwise onCreate throws before anything is shown.
        val config = Json.decodeFromString<AppUsageLimitConfiguration>(intent.getStringExtra("config")!!)
        val packageName = intent.getStringExtra("package_name")
        // Falls back to the package name when the configuration lists no app with that package.
        val appName = config.apps.firstOrNull { it.packageName == packageName }?.appName ?: packageName
        requireViewById<TextView>(R.id.overlay_message).text = getString(R.string.overlay_message, appName)
        requireViewById<Button>(R.id.overlay_leave).setOnClickListener { goHome() }
        requireViewById<Button>(R.id.overlay_open).setOnClickListener { openCommitment(intent.getStringExtra("commit_id")!!) }
    }

    /** Leaves the blocked app for the home screen. */
    fun goHome() {
        leavingApp = true
        startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    private fun openCommitment(commitmentId: String) {
        leavingApp = true
        val deepLink = Uri.parse("app://discipline.example/commitment/$commitmentId")
        // The explicit MainActivity target with CLEAR_TASK starts its task afresh at the
        // commitment's deep link. The id comes from commit_id, read when the button is tapped.
        startActivity(
            Intent(Intent.ACTION_VIEW, deepLink, this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
