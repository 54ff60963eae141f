package api

import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * Shared slot for one SimpleCache; null until a caller assigns it.
 */
class CacheHolder {
    companion object {
        // Store the cache instance
        var cache: SimpleCache? = null
    }
}
