package app.safetynet;

/**
 * Updates the state of an {@link AppVisibilityMonitor} when the application's visibility changes.
 */
public final class ForegroundCallback implements l8.b_2.a_2 {
  public final AppVisibilityMonitor owner;

  public ForegroundCallback(AppVisibilityMonitor owner) {
    this.owner = owner;
  }

  @Override
  public void a(boolean background) {
    if (background) {
      owner.inBackground = true;
      // Cancel the pending scheduled run.
      DelayedRunner timeoutTask = owner.timeoutTask;
      // Removing the runnable keeps the scheduled run from firing while the app is in the background.
      timeoutTask.handler.removeCallbacks(timeoutTask.runnable);
      return;
    }

    owner.inBackground = false;
    // inBackground was just set to false, so this is true exactly when activeCount is above 0.
    boolean shouldSchedule = owner.activeCount > 0 && !owner.inBackground;

    if (shouldSchedule) {
      // If nothing is active, coming to the foreground schedules nothing.
      owner.timeoutTask.schedule();
    }
  }
}
