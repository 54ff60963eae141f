/*
 * A single callback that carries the permission result as one boolean.
 */
package listeners

/**
 * Told whether the notification permission is now granted.
 */
interface PermissionListener {
    fun onPermissionStateChanged(isGranted: Boolean)
}
