/*
 * Base for CommitmentStatusCheckingService, built on LifecycleService, that lazily creates one
 * ServiceComponentManager under double-checked locking and injects the service on the first
 * onCreate. The casts in onCreate throw ClassCastException unless the component implements
 * CommitmentStatusCheckingInjector and the subclass is a CommitmentStatusCheckingService.
 * super.onCreate runs after injection, so injection finishes before LifecycleService's own
 * onCreate.
 */
package app.service.jobs;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import io.discipline.app.service.CommitmentStatusCheckingService;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltCommitmentStatusCheckingService extends LifecycleService implements GeneratedComponentManager<Object> {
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
         ((CommitmentStatusCheckingInjector)component).inject((CommitmentStatusCheckingService)this);
      }

      super.onCreate();
   }
}
