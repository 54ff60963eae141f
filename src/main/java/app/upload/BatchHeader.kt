/*
 * Groups a batch ID, request time, device preferences and integrations for one upload batch.
 */
package app.upload

import app.options.DevicePreferences
import app.options.Integration

class BatchHeader(val batchId: String, val requestTime: String, val devicePreferences: DevicePreferences, val integrations: List<Integration>)
