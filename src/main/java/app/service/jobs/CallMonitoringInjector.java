/*
 * Cast target of the generated component, used to inject CallMonitoringService instances.
 */
package app.service.jobs;

import io.discipline.app.service.CallMonitoringService;

public interface CallMonitoringInjector {
   void inject(CallMonitoringService instance);
}
