/*
 * Cast target of the generated component, used to inject AppNotificationListenerService instances.
 */
package app.service.jobs;

import io.discipline.app.service.AppNotificationListenerService;

public interface AppNotificationListenerInjector {
   void inject(AppNotificationListenerService instance);
}
