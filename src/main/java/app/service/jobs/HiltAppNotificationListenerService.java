/*
 * Base for AppNotificationListenerService that builds its Hilt component lazily and injects the
 * service once when it is created. generatedComponent uses double-checked locking on
 * componentManagerLock with a volatile field, so concurrent callers share one
 * ServiceComponentManager. onCreate injects before calling the framework's onCreate, and its casts
 * require the subclass to be an AppNotificationListenerService.
 */
package app.service.jobs;

import android.service.notification.NotificationListenerService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import io.discipline.app.service.AppNotificationListenerService;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAppNotificationListenerService extends NotificationListenerService implements GeneratedComponentManager<Object> {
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
   public final void onCreate() {
      // The flag keeps a second onCreate call from injecting again.
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((AppNotificationListenerInjector)component).inject((AppNotificationListenerService)this);
      }

      super.onCreate();
   }
}
