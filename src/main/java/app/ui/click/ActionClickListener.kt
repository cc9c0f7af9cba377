/*
 * Runs one of several actions for a View click, chosen by the integer kind, and casts target and
 * argument to the types that branch expects. Kinds 0 and 1 pass the string argument on to members
 * of the given target. Kind 2 runs a wrapped listener and then calls b(1) on a Snackbar. Any other
 * kind opens a commitment deep link in MainActivity. A kind that does not match its target fails
 * with ClassCastException at click time.
 */
package app.ui.click

import android.content.Intent
import android.net.Uri
import android.view.View

import io.discipline.app.ui.MainActivity

// Shared click listener; kind selects which action runs on target with argument
class ActionClickListener(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as com.firebase.ui.auth.ui.email.d_2).A.q(argument as String)
            }
            1 -> {
                (target as com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt).v.n(
                    target.C().b,
                    target,
                    argument as String
                )
            }
            2 -> {
                val snackbar = target as com.google.android.material.snackbar.Snackbar
                val listener = argument as View.OnClickListener
                // The wrapped listener gets the same clicked view and runs before the snackbar
                // call.
                listener.onClick(v)
                snackbar.b(1)
            }
            else -> {
                val activity = target as io.discipline.app.ui.overlay.AppOverlayActivity
                val commitmentId = argument as String

                activity.leavingApp = true
                // The id is appended as is, so for id 42 the path ends in /commitment/42.
                val deepLink = Uri.parse("app://discipline.example/commitment/" + commitmentId)
                deepLink.let { uri ->
                    val deepLinkIntent = Intent(Intent.ACTION_VIEW, uri, activity, MainActivity::class.java)

                    // CLEAR_TASK only works together with NEW_TASK; it empties the target task
                    // before MainActivity starts, so Back does not return to the overlay.
                    deepLinkIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(deepLinkIntent)
                }
            }
        }
    }
}
