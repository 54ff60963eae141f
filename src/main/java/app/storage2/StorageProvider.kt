/*
 * Groups the preference store, database adapter and key-value store so callers receive all three
 * through one object.
 */
package app.storage2

import storage.KeyValueStore
import preferences.PreferenceStore
import storage.DatabaseAdapter

class StorageProvider(
    val preference: PreferenceStore,
    val dbAdapter: DatabaseAdapter,
    val keyValueStore: KeyValueStore
)
