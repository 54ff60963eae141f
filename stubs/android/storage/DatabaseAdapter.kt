// Stand-in for the push/analytics SDK's database adapter (the SDK is not served by any registry here), written from the app's callers.
package storage

/** An instance's SQLite storage, handed to modules when the database is migrated. */
abstract class DatabaseAdapter

/** An instance's key-value storage. */
abstract class KeyValueStore
