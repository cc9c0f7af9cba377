/*
 * Base for ForegroundService on plain Service that lazily builds one ServiceComponentManager with
 * double-checked locking and injects the service on the first onCreate. Unlike the other Hilt
 * bases, onCreate is not final, so a subclass can override it. Such an override must call
 * super.onCreate, or this injection is skipped.
 */
package app.service.jobs;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import io.discipline.app.service.ForegroundService;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltForegroundService extends Service implements GeneratedComponentManager<Object> {
   public volatile ServiceComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new ServiceComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public void onCreate() {
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((ForegroundServiceInjector)component).inject((ForegroundService)this);
      }

      super.onCreate();
   }
}
