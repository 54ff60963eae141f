/*
 * Groups country, language, platform, version and device details as non-null strings in one value.
 */
package `in`.weldalix.vitunes.model

data class LocaleBean(
    val country:String,
    val language:String,
    val platform:String,
    val version:String,
    val version_code:String,
    val segment:String,
    val device:String,
    val model:String
    )
