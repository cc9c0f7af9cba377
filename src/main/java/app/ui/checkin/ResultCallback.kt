package app.ui.checkin

import androidx.activity.result.ActivityResult

/**
 * Invokes [onDismiss] once the activity result arrives.
 */
class ResultCallback( val onDismiss: () -> Unit) : Function1<ActivityResult, Unit> {
    /**
     * The result code and data are ignored, so onDismiss runs for cancelled results too.
     */
    override fun invoke(it: ActivityResult) {
        onDismiss()
    }
}
