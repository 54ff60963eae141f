/*
 * Declares the lifecycle hooks a module implements: initialisation, SDK enable, app open, incoming
 * data points, migration between SDK instances and their databases, logout and data clearing.
 */
package module.lifecycle

import android.content.Context
import androidx.annotation.WorkerThread
import app.options.DataPointEvent
import app.options.SdkInstance
import storage.DatabaseAdapter

interface ModuleListener {
    fun initialiseModule(context: Context)
    fun onSdkEnabled(context: Context, sdkInstance: SdkInstance)
    fun onAppOpen(context: Context, sdkInstance: SdkInstance)
    fun onDataReceived(context: Context, datapoint: DataPointEvent, sdkInstance: SdkInstance)
    fun onDatabaseMigration(context: Context, oldSdk: SdkInstance, newSdk: SdkInstance, oldDatabase: DatabaseAdapter, newDatabase: DatabaseAdapter)
    fun onLogout(context: Context, sdkInstance: SdkInstance)
    /**
     * Annotated for worker threads, so implementations may block on storage and callers must not
     * run it on the main thread.
     */
    @WorkerThread
    fun clearData(context: Context, sdkInstance: SdkInstance)
}
