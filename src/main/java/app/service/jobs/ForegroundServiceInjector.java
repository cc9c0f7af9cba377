/*
 * Cast target of the generated component, used to inject ForegroundService instances.
 */
package app.service.jobs;

import io.discipline.app.service.ForegroundService;

public interface ForegroundServiceInjector {
   void inject(ForegroundService instance);
}
