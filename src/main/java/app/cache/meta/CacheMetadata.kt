/*
 * Plain holder for creation and expiry timestamps, a version, and two flags that default to false.
 */
package app.cache.meta

class CacheMetadata(
    val createdAt: Long,
    val expiresAt: Long,
    val version: Long,
    val isPinned: Boolean = false,
    val isStale: Boolean = false
)
