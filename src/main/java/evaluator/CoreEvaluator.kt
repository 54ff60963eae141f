/*
 * Decides from plain inputs whether SDK tracking steps should go ahead: unique-id and screen
 * filtering, attribute change and resync checks, session expiry and activity, traffic-source
 * comparison, batch order and feature switches. Each method is a stateless predicate over its
 * arguments, and the class holds only a log tag, so calls need no particular order. Source checks
 * share isSourceEmpty, which treats a null source and one whose fields are all empty alike.
 */
package evaluator

import app.options.Attribute
import app.options.AttributeEntry
import model.AttributeEntity
import java.util.regex.Pattern
import logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import session.Source
import session.UserSession
import utils.DateUtils

class CoreEvaluator {

    private val tag = "Core_MoECoreEvaluator"

    /**
     * The set holds patterns to reject: a blank id, or one wholly matched by any pattern, gives
     * false. If a pattern throws, the exception is logged and the id is accepted unless an earlier
     * pattern already matched.
     */
    fun isValidUniqueId(uniqueIdRegexList: Set<String>, trackedUniqueId: String): Boolean {
        if (trackedUniqueId.isBlank()) {
            Logger.print(2) { "Unique Id cannot be empty. Not Accepted" }
            return false
        }
        try {
            for (id in uniqueIdRegexList) {
                if (Pattern.matches(id, trackedUniqueId))
                    return false
            }
        } catch (e: Exception) {
            Logger.print(1, e) { "$tag isValidUniqueId() : " }
        }
        return true
    }
    /**
     * An event counts as interactive unless its JSON has an N_I_E value other than 0; a missing
     * key or an unparsable string both give true.
     */
    fun isInteractiveEvent(dataPointString: String): Boolean {
        try {
            val jsonObject = JSONObject(dataPointString)
            if (!jsonObject.has("N_I_E")) {
                return true
            }
            return (jsonObject.getInt("N_I_E") == 0)
        } catch (e: Exception) {
            Logger.print(1, e) { "$tag isInteractiveEvent() : " }
        }
        return true
    }

    fun isScreenAllowed(screenName: String, optedOutScreenNames: Set<String>): Boolean {
        return if (optedOutScreenNames.isEmpty().not()) {
            !optedOutScreenNames.contains(screenName)
        } else {
            true
        }
    }


    /**
     * A null saved entry counts as a change; otherwise name and value must both match for no
     * change.
     */
    fun isAttributeChanged(trackedAttribute: AttributeEntry, savedAttribute: AttributeEntry?): Boolean {
        if (savedAttribute == null) return true
        return !(trackedAttribute.name == savedAttribute.name && trackedAttribute.value == savedAttribute.value)
    }

    /**
     * True when either side is null or type, value or name differ; with all equal, resync waits
     * until the tracked time passes saved time plus sendDelay, e.g. saved 1000 and delay 500 give
     * false at 1500 and true at 1600.
     */
    fun isSyncRequired(trackedAttribute: AttributeEntity?, savedAttribute: AttributeEntity?, sendDelay: Long): Boolean {
        if (savedAttribute == null || trackedAttribute == null) {
            return true
        }
        return when {
            trackedAttribute.dataType != savedAttribute.dataType -> true
            trackedAttribute.value != savedAttribute.value -> true
            trackedAttribute.name != savedAttribute.name ||
                savedAttribute.lastTrackedTime + sendDelay < trackedAttribute.lastTrackedTime -> true

            else -> false
        }
    }

    /**
     * The comparison is strict: last active 1000 with duration 500 is still live at 1500 and
     * expired at 1501.
     */
    fun isSessionExpired(lastActiveTime: Long, sessionInActivityDuration: Long, currentTime: Long): Boolean {
        return (lastActiveTime + sessionInActivityDuration < currentTime)
    }

    fun isAttributeNotBlacklisted(attribute: Attribute, blackListedAttribute: Set<String>): Boolean {
        return !blackListedAttribute.contains(attribute.name)
    }

    /**
     * Only array and JSONArray values can be empty here; any other value, such as an empty string,
     * gives false.
     */
    fun isAttributeValueEmpty(attribute: Attribute): Boolean {
        return when (attribute.value) {
            is Array<*> -> attribute.value.isEmpty()
            is IntArray -> attribute.value.isEmpty()
            is FloatArray -> attribute.value.isEmpty()
            is DoubleArray -> attribute.value.isEmpty()
            is ShortArray -> attribute.value.isEmpty()
            is LongArray -> attribute.value.isEmpty()
            is JSONArray -> attribute.value.length() == 0
            else -> false
        }
    }

    /**
     * A total of -1 makes every batch the last; otherwise indexes are zero-based, so with 3
     * pending batches index 2 is last.
     */
    fun isLastBatch(totalPendingBatchCount: Long, currentBatchIndex: Long): Boolean =
        ((totalPendingBatchCount == -1L) || (currentBatchIndex == totalPendingBatchCount - 1))

    /**
     * A null source and an all-empty one compare as equal here; two non-empty sources fall back to
     * Source equality.
     */
    fun isSourceChanged(savedSource: Source?, currentSource: Source?): Boolean {
        when {
            (isSourceEmpty(savedSource) && isSourceEmpty(currentSource)) -> return false
            (isSourceEmpty(savedSource) && isSourceEmpty(currentSource).not()) -> return true
            // an empty current source does not replace a saved one
            (isSourceEmpty(savedSource).not() && isSourceEmpty(currentSource)) -> return false
            savedSource != currentSource -> return true
        }
        return false
    }

    /**
     * The UTM fields may be null, while referrer is read as non-null and only checked for
     * emptiness.
     */
    fun isSourceEmpty(source: Source?): Boolean {
        if (source == null) return true
        return source.utm.isNullOrEmpty() && source.utmMedium.isNullOrEmpty() && source.utmSource.isNullOrEmpty() &&
            source.utmCampaign.isNullOrEmpty() && source.utmContent.isNullOrEmpty() && source.utmTerm.isNullOrEmpty() && source.referrer.isEmpty()
    }

    fun isTrackingDisabled(isSdkEnabled: Boolean, isStorageAndAPICallEnabled: Boolean): Boolean {
        return !isSdkEnabled || !isStorageAndAPICallEnabled
    }


    /**
     * Needs a session whose source is empty; the seconds count uses integer division, so 3999 ms
     * still counts as 3 and passes.
     */
    fun isSessionActive(userSession: UserSession?, currentTime: Long): Boolean {
        var isSessionActive = false
        if (userSession !== null && isSourceEmpty(userSession.source)) {
            // session started no more than 3 seconds ago
            isSessionActive =
                (currentTime - (DateUtils.toDate(userSession.startTime).time)) / 1000 <= 3L
        }
        return isSessionActive
    }

    /**
     * Unavailable when encryption is off or either module is missing.
     */
    fun isEncryptionUnavailable(isEncryptionEnabled: Boolean, hasEncryptedStorageModule: Boolean, hasSecurityModule: Boolean): Boolean {
        return !isEncryptionEnabled || !(hasSecurityModule && hasEncryptedStorageModule)
    }
}
