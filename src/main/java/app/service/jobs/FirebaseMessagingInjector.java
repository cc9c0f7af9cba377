/*
 * Cast target of the generated component, used to inject the app's FirebaseMessagingService rather
 * than the library class.
 */
package app.service.jobs;

import io.discipline.app.service.FirebaseMessagingService;

public interface FirebaseMessagingInjector {
   void inject(FirebaseMessagingService instance);
}
