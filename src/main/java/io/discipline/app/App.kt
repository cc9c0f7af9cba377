/*
 * Sets up the process-wide pieces before any activity, service or receiver is created: Firebase,
 * the dependency component and the notification channels. onCreate fills component and
 * workerFactory, which generatedComponent and the WorkManager configuration read, so both depend
 * on onCreate having run.
 */
package io.discipline.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.di.AppComponent
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/** The application: builds the component that the activity, services, receivers and worker take their parts from. */
class App : Application(), Configuration.Provider, GeneratedComponentManager<Any> {
    lateinit var component: AppComponent
    lateinit var workerFactory: WorkerFactory

    override fun onCreate() {
        super.onCreate()
        // Skips initialization when a default Firebase app already exists in this process.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        component = AppComponent(ApplicationContextModule(this))
        // Injection must follow construction and fill workerFactory before WorkManager asks for
        // its configuration; reading a lateinit field earlier throws.
        component.injectApp(this)
        // channel_1: the ongoing-commitments notification; channel_2: messages; channel_3: reminders
        NotificationManagerCompat.from(this).createNotificationChannels(listOf(
            NotificationChannel("channel_1", getString(R.string.channel_ongoing), NotificationManager.IMPORTANCE_LOW),
            NotificationChannel("channel_2", getString(R.string.channel_messages), NotificationManager.IMPORTANCE_DEFAULT),
            NotificationChannel("channel_3", getString(R.string.channel_reminders), NotificationManager.IMPORTANCE_HIGH),
        ))
    }

    /**
     * Builds a fresh configuration on each read, always with the injected worker factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun generatedComponent(): Any = component
}
