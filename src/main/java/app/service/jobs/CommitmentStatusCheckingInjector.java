/*
 * Cast target of the generated component, used to inject CommitmentStatusCheckingService
 * instances.
 */
package app.service.jobs;

import io.discipline.app.service.CommitmentStatusCheckingService;

public interface CommitmentStatusCheckingInjector {
   void inject(CommitmentStatusCheckingService instance);
}
