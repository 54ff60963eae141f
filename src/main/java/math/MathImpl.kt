/*
 * Provides inlined sign and rounding helpers; every rounding helper rejects NaN with
 * IllegalArgumentException.
 */
package math

@Suppress("NOTHING_TO_INLINE")
internal object MathImpl {
    inline fun signInt(value: Int) = when {
        value < 0  -> -1
        value > 0  -> 1
        else       -> 0
    }

    inline fun signLong(value: Long): Int = when {
        value < 0  -> -1
        value > 0  -> 1
        else       -> 0
    }
    
    inline fun roundDoubleToInt(value: Double): Int {
        require(!value.isNaN()) { "Cannot round NaN value." }
        return when {
            // Clamping first stops Math.round's Long result from wrapping on toInt; for example,
            // 3e9 gives Int.MAX_VALUE.
            value > Int.MAX_VALUE -> Int.MAX_VALUE
            value < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> Math.round(value).toInt()
        }
    }

    /**
     * Math.round on a Float already returns an Int and saturates at the Int bounds, so no clamp is
     * needed.
     */
    inline fun roundFloatToInt(value: Float): Int {
        require(!value.isNaN()) { "Cannot round NaN value." }
        return Math.round(value)
    }

    inline fun roundDoubleToLong(value: Double): Long {
        require(!value.isNaN()) { "Cannot round NaN value." }
        return Math.round(value)
    }
}
