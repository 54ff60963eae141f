/*
 * Holds a fixed width and a mutable height as JVM fields.
 */
package app.options

import kotlin.jvm.JvmField

class ViewDimension(@JvmField val width: Int, @JvmField var height: Int) {
    override fun toString(): String {
        return "ViewDimension(width=$width, height=$height)"
    }
}
