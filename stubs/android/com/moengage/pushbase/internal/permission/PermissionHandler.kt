// Stand-in for the push SDK's notification-permission tracker (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.pushbase.internal.permission

import android.content.Context
import android.os.Bundle
import app.options.SdkInstance
import evaluator.StorageApi

/** Stores an instance's notification-permission state when it changes. */
class PermissionHandler(private val sdkInstance: SdkInstance) {

    fun updatePermissionStateIfRequired(context: Context, isGranted: Boolean, source: String, bundle: Bundle?) {
        val preferences = StorageApi.StorageAccessor.preferences(context, sdkInstance)
        if (preferences.contains("permission_granted") && preferences.getBoolean("permission_granted", false) == isGranted) return
        preferences.edit().putBoolean("permission_granted", isGranted).putString("permission_source", source).apply()
        sdkInstance.logger.log(3) { "PermissionHandler updatePermissionStateIfRequired() : $isGranted from $source" }
    }
}
