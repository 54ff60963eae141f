/*
 * Public non-inline wrappers that delegate to MathImpl; the rounding wrappers throw
 * IllegalArgumentException on NaN.
 */
package math

fun signInt(value: Int): Int = MathImpl.signInt(value)

fun signLong(value: Long): Int = MathImpl.signLong(value)

fun roundDoubleToInt(value: Double): Int = MathImpl.roundDoubleToInt(value)

fun roundFloatToInt(value: Float): Int = MathImpl.roundFloatToInt(value)

fun roundDoubleToLong(value: Double): Long = MathImpl.roundDoubleToLong(value)
