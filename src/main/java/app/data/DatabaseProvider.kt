/*
 * Lazily builds one Room database per process and returns that same reference on every later call,
 * from any thread.
 */
package app.data

import android.content.Context
import androidx.room.Room
import `in`.weldalix.vitunes.room.AppDatabase

/**
 * Builds the app's Room database once, on the application context, and hands the same instance to
 * every caller (Kotlin and Java: DatabaseProvider.getDatabase(context)).
 */
object DatabaseProvider {
    private const val DATABASE_NAME = "vitunes_room.db"

    @Volatile
    private var instance: AppDatabase? = null

    @JvmStatic
    fun getDatabase(context: Context): AppDatabase =
        instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                .build()
                .also { instance = it }
        }
}
