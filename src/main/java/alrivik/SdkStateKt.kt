/*
 * Both flags read FeatureFlags.debugEnabled, so they are always opposites.
 */
package alrivik

import push.runtime.FeatureFlags

val isSdkDisabled: Boolean
    get() = !FeatureFlags.debugEnabled

val isSdkEnabled: Boolean
    get() = FeatureFlags.debugEnabled
