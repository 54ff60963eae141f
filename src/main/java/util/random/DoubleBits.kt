package util.random

// Joins 26 high bits and 27 low bits and scales the result by 2^-53
fun bitsToDouble(high26: Int, low27: Int): Double {
    // The divisor is 2^53, so 53 bits map into [0, 1); e.g. high26=1 and low27=0 gives 2^27/2^53 =
    // 2^-26.
    return ((high26.toLong() shl 27) + low27) / 9.007199254740992E15
}
