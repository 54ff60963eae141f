/*
 * Keeps device geofences in step with campaigns fetched from the server, and turns geofence
 * transitions into analytics events. onAppOpen and onStartGeofenceMonitoring check location
 * permission and throttle on the shared hasSynced flag plus the stored last sync time. They then
 * read the last known location and pass it to fetchAndUpdateFences, which fetches campaigns on a
 * background SDK task, replaces the registered fences and stores the new campaign list.
 * onGeofenceHit, driven by the registered broadcast, first offers each hit to the registered
 * handlers. Only if none intercepts does it map each triggering fence back to a stored campaign
 * and track a hit event.
 */
package com.moengage.geofence.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import analytics.moengage.MoEAnalyticsHelper
import app.campaign.GeoCampaign
import app.config.GeofenceConfig
import app.event.GeofenceHit
import app.exceptions.AccountDisabledException
import app.location.GeoLocation
import app.options.SdkInstance
import app.task.SdkTask
import build.BuildInfo
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import alrivik.EventAttributes

/**
 * @suppress
 */
class GeofenceController(private val sdkInstance: SdkInstance) {

    private val tag = "Geofence_3.3.1_GeofenceController"

    /**
     * Held in memory only, so the first call after the process starts always fetches, whatever the
     * stored sync time says; set only after a fetch succeeds.
     */
    private var hasSynced = false

    @SuppressLint("MissingPermission")
    fun setGeofence(context: Context, campaigns: List<GeoCampaign>) {
        try {
            // An empty list returns before removeGeofence, so previously registered fences stay
            // active.
            if (campaigns.isEmpty()) {
                return
            }
            val geofenceList = fencesFromCampaign(campaigns)
            // Removal reads the ids stored by the previous sync; fetchAndUpdateFences overwrites
            // them only after this call, so the old fences are the ones removed.
            removeGeofence(context)
            val intent = Intent(context, GeoFenceBroadcastReceiver::class.java)
            // Request code 0 with the same explicit intent reuses one PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes it. On Android 12 and above it is made mutable so the
            // location service can attach the transition data.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
            // With enter and dwell as initial triggers, a fence that already contains the device
            // fires as soon as it is registered.
            val request = GeofencingRequest.Builder()
                .addGeofences(geofenceList)
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER or GeofencingRequest.INITIAL_TRIGGER_DWELL)
                .build()

            val geoClient = LocationServices.getGeofencingClient(context)
            // Registration completes asynchronously; its outcome is only logged, and the
            // surrounding try catches only errors thrown while the request is built and submitted.
            geoClient.addGeofences(request, pendingIntent).addOnSuccessListener {
                sdkInstance.logger.log {
                    "$tag setGeofence() : Fences set"
                }
            }.addOnFailureListener {
                sdkInstance.logger.log {
                    "$tag setGeofence() : Fences could not be set"
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag setGeofence() : "
            }
        }
    }

    /**
     * Builds one circular fence per campaign, in input order. A loitering delay or responsiveness
     * of -1 means the builder's default is kept for that campaign.
     */
    private fun fencesFromCampaign(campaigns: List<GeoCampaign>): ArrayList<Geofence> {
        val geofenceList: ArrayList<Geofence> = ArrayList(campaigns.size)

        for (campaign in campaigns) {
            Geofence.Builder()
                .setCircularRegion(
                    campaign.location.latitude,
                    campaign.location.longitude,
                    campaign.radius
                )
                .setRequestId(campaign.requestId)
                .setTransitionTypes(campaign.transitionType)
                .apply {
                    setExpirationDuration(campaign.expiryDuration)
                    if (campaign.loiteringDelay != -1) {
                        setLoiteringDelay(campaign.loiteringDelay)
                    }
                    if (campaign.responsiveness != -1) {
                        setNotificationResponsiveness(campaign.responsiveness)
                    }
                }.also {
                    geofenceList.add(it.build())
                }
        }
        return geofenceList
    }

    /**
     * Returns without calling the client when nothing is stored; the removal result is neither
     * awaited nor logged.
     */
    fun removeGeofence(context: Context) {
        val geofenceRepository = GeofenceHelper.provideGeofenceRepository(context, sdkInstance)
        val fenceIds = geofenceRepository.getStoredGeoIds()
        if (fenceIds.isEmpty()) return

        val geoClient = LocationServices.getGeofencingClient(context)
        geoClient.removeGeofences(fenceIds)
    }

    @SuppressLint("MissingPermission")
    fun onAppOpen(context: Context) {
        sdkInstance.logger.log {
            "$tag onAppOpen() : "
        }
        val permissionChecker = GeofencePermissionChecker()
        if (!permissionChecker.areLocationPermissionsEnabled(context)) return

        val geofenceRepository = GeofenceHelper.provideGeofenceRepository(context, sdkInstance)
        // once synced, fetch again only after 15 minutes
        if (
            !hasSynced ||
            (geofenceRepository.getLastSyncTime() + 900000L) <= System.currentTimeMillis()
        ) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            val task = fusedLocationProviderClient.lastLocation

            // Runs when the last-location task finishes. Reading it.result throws if the task
            // failed, and the catch below logs that.
            task.addOnCompleteListener {
                try {
                    sdkInstance.logger.log {
                        "$tag onAppOpen() : Location fetch complete"
                    }
                    val location = it.result
                    // A null last location falls back to (0.0, 0.0), so the fetch still goes ahead
                    // without a real position.
                    var geoLocation = GeoLocation(0.0, 0.0)
                    if (location != null) {
                        geoLocation = GeoLocation(location.latitude, location.longitude)
                    }

                    sdkInstance.logger.log {
                        "$tag onAppOpen() : Location: $geoLocation"
                    }

                    fetchAndUpdateFences(context, geoLocation)
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e) {
                        "$tag onAppOpen() : "
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun onStartGeofenceMonitoring(context: Context) {
        sdkInstance.logger.log {
            "$tag onStartGeofenceMonitoring() : "
        }
        val permissionChecker = GeofencePermissionChecker()
        if (!permissionChecker.areLocationPermissionsEnabled(context)) return

        val geofenceRepository = GeofenceHelper.provideGeofenceRepository(context, sdkInstance)
        // once synced, fetch again only after 15 minutes
        if (
            !hasSynced ||
            (geofenceRepository.getLastSyncTime() + 900000L) <= System.currentTimeMillis()
        ) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            val task = fusedLocationProviderClient.lastLocation
            task.addOnCompleteListener {
                try {
                    sdkInstance.logger.log {
                        "$tag onStartGeofenceMonitoring() : Location fetch complete"
                    }
                    val location = it.result
                    var geoLocation = GeoLocation(0.0, 0.0)
                    if (location != null) {
                        geoLocation = GeoLocation(location.latitude, location.longitude)
                    }
                    sdkInstance.logger.log {
                        "$tag onStartGeofenceMonitoring() : Location: $geoLocation"
                    }

                    fetchAndUpdateFences(context, geoLocation)
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e) {
                        "$tag onStartGeofenceMonitoring() : "
                    }
                }
            }
        }
    }

    /**
     * Runs the fetch as the GEOFENCE_FETCH task on the SDK's feature handler, so network and
     * storage work happen off the caller's thread.
     */
    private fun fetchAndUpdateFences(
        context: Context,
        lastLocation: GeoLocation,
    ) {
        sdkInstance.featureHandler.execute(
            SdkTask(
                "GEOFENCE_FETCH",
                true,
            ) {
                try {
                    val geofenceRepository = GeofenceHelper.provideGeofenceRepository(context, sdkInstance)
                    val fenceInfo = geofenceRepository.fetchGeofence(lastLocation)
                    val campaigns = fenceInfo.campaigns
                    sdkInstance.logger.log {
                        "$tag fetchAndUpdateFences() : Campaigns: $campaigns"
                    }
                    // Set as soon as the fetch returns. From then on, within this process, only
                    // the stored last sync time decides whether to fetch again, even if
                    // registering fences below fails.
                    hasSynced = true
                    GeofenceSyncManager.getInstance()
                        .onSyncComplete(context)
                    // Must run before storeFencesInfo: setGeofence removes fences by the stored
                    // ids, which still belong to the previous sync at this point.
                    setGeofence(context, campaigns)
                    geofenceRepository.storeFencesInfo(campaigns)
                } catch (t: Throwable) {
                    // A disabled account is logged without a stack trace and ends the task
                    // quietly.
                    if (t is AccountDisabledException) {
                        sdkInstance.logger.log(1) {
                            "$tag fetchAndUpdateFences() : Account or SDK Disabled."
                        }
                        return@SdkTask
                    }
                    sdkInstance.logger.log(1, t) {
                        "$tag fetchAndUpdateFences() : "
                    }
                }
            },
        )
    }

    /**
     * Called with the geofencing broadcast intent. A hit intercepted by any handler is not tracked
     * here.
     */
    fun onGeofenceHit(context: Context, intent: Intent) {
        try {
            sdkInstance.logger.log {
                "$tag onGeofenceHit() : "
            }

            val geofenceHit = GeofenceHit(BuildInfo.of(sdkInstance), intent)
            var intercepted = false

            GeofenceHelper.getGeofenceHandlers(sdkInstance)
                .handlers.forEach { handler ->
                    try {
                        // Boolean.or does not short-circuit and the handler is called to form its
                        // argument, so every handler sees the hit even after one intercepts. A
                        // handler that throws leaves the flag unchanged.
                        intercepted = intercepted.or(handler.handleGeofenceHit(geofenceHit))
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) {
                            "$tag onGeofenceHit() : "
                        }
                    }
                }

            if (intercepted) {
                return
            }

            // Returns silently if the intent carries no geofencing event, no triggering fences, or
            // a transition other than enter, dwell or exit.
            val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return

            val fenceList = geofencingEvent.triggeringGeofences ?: return

            val transitionStr = geofencingEvent.geofenceTransition.getTransitionString() ?: return
            val geofenceRepository = GeofenceHelper.provideGeofenceRepository(context, sdkInstance)
            val storedIdentifiers = geofenceRepository.getFenceIdentifiers()

            for (fence in fenceList) {
                sdkInstance.logger.log {
                    "$tag onGeofenceHit() : Processing fence: $fence"
                }
                // the geo id follows the first underscore of the request id
                val requestId = fence.requestId
                // Example: request id "abc_123" gives geo id "123". An id with no underscore makes
                // indexOf return -1, so substring(0) keeps the whole id.
                val geoId = requestId.substring(requestId.indexOf("_") + 1)
                var campaignId: String? = null
                var triggered = false
                // The first match records its campaign id. Any later match resets it to null and
                // keeps it null, so only a geo id with exactly one stored identifier is tracked.
                storedIdentifiers.forEach {
                    if (it.geoId == geoId) {
                        if (triggered) {
                            campaignId = null
                            return@forEach
                        }
                        campaignId = it.campaignId
                        triggered = true
                    }
                }

                if (campaignId == null) {
                    continue // no stored identifier or duplicate fence-ids, so this fence is not tracked.
                }

                // Tracks the analytics event first, then records the hit in the repository,
                // passing the device preference on whether hits must be tracked.
                trackGeofenceEvent(context, campaignId, transitionStr, geofencingEvent.triggeringLocation, geoId)

                GeofenceHelper.provideGeofenceRepository(context, sdkInstance)
                    .geofenceHit(geoId, transitionStr, GeofenceConfig.devicePreference.needToTrackFencesHit())
            }
        } catch (t: Throwable) {
            if (t is AccountDisabledException) {
                sdkInstance.logger.log(1) {
                    "$tag onGeofenceHit() : Account or SDK Disabled."
                }
                return
            }
            sdkInstance.logger.log(1, t) {
                "$tag onGeofenceHit() : "
            }
        }
    }

    /**
     * Sends the MOE_GEOFENCE_HIT event for this SDK instance's id, with campaign id, transition,
     * geo id and triggering location. The location may be null.
     */
    private fun trackGeofenceEvent(
        context: Context,
        campaignId: String?,
        transitionStr: String,
        location: Location?,
        geoId: String,
    ) {
        val properties = EventAttributes()
        properties
            .addAttribute("campaign_id", campaignId)
            .addAttribute("transition_type", transitionStr)
            .addAttribute("trigger_location", location)
            .addAttribute("geo_id", geoId)
            .finish()

        MoEAnalyticsHelper.trackEventForApp(
            context,
            "MOE_GEOFENCE_HIT",
            properties,
            sdkInstance.instanceMeta.instanceId,
        )
    }

    /**
     * Maps the geofence transition constant to the event's transition string. Any other value
     * gives null, which makes onGeofenceHit drop the hit.
     */
    private fun Int.getTransitionString(): String? {
        return when (this) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "enter"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "dwell"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "exit"
            else -> null
        }
    }
}
