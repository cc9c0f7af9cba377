package app.service.jobs;

import io.discipline.app.service.ReminderNotificationService;

/**
 * Component hook that injects ReminderNotificationService. It is called once from onCreate.
 */
public interface ReminderNotificationInjector {
   void inject(ReminderNotificationService instance);
}
