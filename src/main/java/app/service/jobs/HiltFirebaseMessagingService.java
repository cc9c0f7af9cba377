/*
 * Base for the app's FirebaseMessagingService, which extends the Firebase library class with the
 * same simple name, so the cast in onCreate has to spell out the full package. The component
 * manager is built once, lazily, under double-checked locking. onCreate injects through
 * FirebaseMessagingInjector a single time before it calls the library's onCreate.
 */
package app.service.jobs;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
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
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((FirebaseMessagingInjector)component).inject((io.discipline.app.service.FirebaseMessagingService)this);
      }

      super.onCreate();
   }
}
