package app.ui.checkin;

import coroutines.Job;
import coroutines.JobImpl;

import runtime.DisposeCallback;

/**
 * Disposal is this class's only path to cancelling the held job.
 */
public final class ActionAdapter implements DisposeCallback {
    public final Job action;

    public ActionAdapter(JobImpl job) {
        this.action = job;
    }

    // Cancels the running job when the effect is disposed.
    @Override
    public final void run() {
        this.action.cancel(null);
    }
}
