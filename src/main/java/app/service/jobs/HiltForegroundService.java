package app.service.jobs;

import android.app.Service;

import dagger.hilt.android.internal.managers.f_2;

import io.discipline.app.service.ForegroundService;

import ye.b_2;

/**
 * Base class that injects the service before super.onCreate runs.
 */
public abstract class HiltForegroundService extends Service implements b_2 {
   public volatile f_2 componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   @Override
   public final Object h() {
      // Double-checked locking. volatile makes the new manager visible to other threads.
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new f_2(this);
            }
         }
      }

      return this.componentManager.h();
   }

   /**
    * Not final, so an override must call super or injection never happens.
    */
   @Override
   public void onCreate() {
      // injected is set before injecting, so a failed inject is never retried.
      if (!this.injected) {
         this.injected = true;
         Object component = this.h();
         ((ForegroundServiceInjector)component).inject((ForegroundService)this);
      }

      super.onCreate();
   }
}
