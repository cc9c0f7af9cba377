package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/** Makes a worker of one class with the parts it needs. */
interface WorkerAssistedFactory<W : ListenableWorker> {
    fun create(context: Context, parameters: WorkerParameters): W
}

/** WorkManager's factory: each worker class name maps to the factory that makes it. */
class AppWorkerFactory(private val factories: Map<String, Provider<Any>>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        (factories[workerClassName]?.get() as WorkerAssistedFactory<*>?)?.create(appContext, workerParameters)
}
