/*
 * Bundles data points with their batch metadata and SDK identifiers for one upload.
 */
package app.upload

import model.DataPoint

class BatchPayload(
    val dataPoints: List<DataPoint>,
    val batchMeta: BatchMeta,
    val sdkIdentifiers: SdkIdentifiers
)
