// Stand-in for the geofence SDK's repository, permission check, handlers and receiver (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.geofence.internal

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.campaign.CampaignData
import app.campaign.GeoCampaign
import app.campaign.GeoCampaignKey
import app.event.GeofenceHit
import app.location.GeoLocation
import app.options.SdkInstance
import evaluator.SdkRegistry
import java.util.concurrent.ConcurrentHashMap

/** The fences of one instance. No fence API is served here: a fetch returns no campaigns. */
class GeofenceRepository(private val sdkInstance: SdkInstance) {

    private var lastSyncTime = 0L
    private var fences: List<GeoCampaign> = emptyList()

    /** The fence hits recorded so far: geo id, transition, whether they are to be reported. */
    val hits: MutableList<Triple<String, String, Boolean>> = java.util.Collections.synchronizedList(ArrayList())

    fun getStoredGeoIds(): List<String> = fences.map { it.requestId }

    fun getLastSyncTime(): Long = lastSyncTime

    fun fetchGeofence(location: GeoLocation): CampaignData {
        lastSyncTime = System.currentTimeMillis()
        sdkInstance.logger.log(3) { "GeofenceRepository fetchGeofence() : $location" }
        return CampaignData(emptyList())
    }

    fun storeFencesInfo(campaigns: List<GeoCampaign>) {
        fences = campaigns
    }

    internal fun getFenceIdentifiers(): List<GeoCampaignKey> = fences.map { GeoCampaignKey(it.geoId, it.campaignId) }

    fun geofenceHit(geoId: String, transitionType: String, trackHit: Boolean) {
        hits.add(Triple(geoId, transitionType, trackHit))
    }
}

/** An app hook that may take a fence hit before the SDK tracks it. */
interface GeofenceHandler {
    fun handleGeofenceHit(geofenceHit: GeofenceHit): Boolean
}

class GeofenceHandlers {
    val handlers: MutableList<GeofenceHandler> = java.util.concurrent.CopyOnWriteArrayList()
}

object GeofenceHelper {

    private val repositories = ConcurrentHashMap<String, GeofenceRepository>()
    private val handlers = ConcurrentHashMap<String, GeofenceHandlers>()

    fun provideGeofenceRepository(context: Context, sdkInstance: SdkInstance): GeofenceRepository =
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { GeofenceRepository(sdkInstance) }

    fun getGeofenceHandlers(sdkInstance: SdkInstance): GeofenceHandlers =
        handlers.getOrPut(sdkInstance.instanceMeta.instanceId) { GeofenceHandlers() }
}

class GeofencePermissionChecker {
    fun areLocationPermissionsEnabled(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

/** Counts finished fence syncs. */
class GeofenceSyncManager private constructor() {

    @Volatile
    var syncCount = 0
        private set

    fun onSyncComplete(context: Context) {
        syncCount++
    }

    companion object {
        private val instance = GeofenceSyncManager()

        @JvmStatic
        fun getInstance(): GeofenceSyncManager = instance
    }
}

/** Receives the fence transitions Play services reports and hands them to the default instance. */
class GeoFenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val sdkInstance = SdkRegistry.defaultInstance() ?: return
        GeofenceController(sdkInstance).onGeofenceHit(context, intent)
    }
}
