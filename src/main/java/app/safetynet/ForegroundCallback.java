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
  public void a(boolean foreground) {
    if (foreground) {
      owner.inForeground = true;
      // Cancel the pending scheduled run.
      DelayedRunner timeoutTask = owner.timeoutTask;
      // Removing the runnable keeps a background timeout from firing while the app is visible.
      timeoutTask.handler.removeCallbacks(timeoutTask.runnable);
      return;
    }

    owner.inForeground = false;
    // inForeground was just set to false, so this is true exactly when activeCount is above 0.
    boolean backgroundHardLock = owner.activeCount > 0 && !owner.inForeground;

    if (backgroundHardLock) {
      // If nothing is active, going to the background schedules nothing.
      owner.timeoutTask.schedule();
    }
  }
}
