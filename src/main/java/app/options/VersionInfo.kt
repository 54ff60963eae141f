/*
 * Pairs a version name string with its integer version code.
 */
package app.options

class VersionInfo(val versionName: String, val versionCode: Int)
