/*
 * Builds an ExecutorBackedService from a dependency container. It fetches the app instance and a
 * provider of ExecutorQualifier, then looks up three executors under the qualified keys fixed at
 * construction.
 */
package executors;

import components.DependencyContainer;
import components.InstanceFactory;
import components.QualifiedKey;

import platform.AppInstance;

import services.ExecutorBackedService;

import java.util.concurrent.Executor;

public final class ExecutorComponentFactory implements InstanceFactory {
    public final QualifiedKey blockingExecutor;
    public final QualifiedKey lightweightExecutor;
    public final QualifiedKey backgroundExecutor;

    public ExecutorComponentFactory(QualifiedKey blocking, QualifiedKey lightweight, QualifiedKey background) {
        this.blockingExecutor = blocking;
        this.lightweightExecutor = lightweight;
        this.backgroundExecutor = background;
    }

    @Override
    public final Object create(DependencyContainer container) {
        // Each qualified lookup is cast to Executor, so a key bound to any other type fails here
        // with ClassCastException.
        return new ExecutorBackedService(container.get(AppInstance.class), container.getProvider(ExecutorQualifier.class), (Executor) container.getQualified(this.blockingExecutor), (Executor) container.getQualified(this.lightweightExecutor), (Executor) container.getQualified(this.backgroundExecutor));
    }
}
