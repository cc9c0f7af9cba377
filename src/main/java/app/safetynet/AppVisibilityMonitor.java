/*
 * Tracks whether the app is in the background through a ForegroundCallback registered with
 * l8.b_2.y. The callback updates inBackground, reads activeCount, and cancels or reschedules
 * timeoutTask.
 */
package app.safetynet;

import android.app.Application;
import android.content.Context;

/**
 * Registers a {@link ForegroundCallback} and holds the state that it updates.
 */
public final class AppVisibilityMonitor {
  public volatile boolean inBackground;
  public volatile int activeCount;
  public final DelayedRunner timeoutTask;

  public AppVisibilityMonitor(tb.e_2 app) {
    app.a();
    Context context = app.a;
    DelayedRunner timeoutTask = new DelayedRunner(app);
    this.inBackground = false;
    this.activeCount = 0;
    this.timeoutTask = timeoutTask;
    l8.b_2.b((Application) context.getApplicationContext());

    // All three fields are set before the callback is registered, so it never sees them unset.
    l8.b_2.y.a(new ForegroundCallback(this));
  }
}
