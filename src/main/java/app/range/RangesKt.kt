package app.range

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An empty bound pair is rejected. As an example, 7.coerceIn(0, 5) returns 5 and
    // -2.coerceIn(0, 5) returns 0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns a progression from this value down to the specified [to] value with the step -1.
 *
 * A sequence of this and all the preceding typesafe Int, down to and including [to], progressing by the step -1.
 */
internal infix fun Int.downTo(to: Int): IntProgression {
    // 5 downTo 3 yields 5, 4, 3, while 3 downTo 5 is empty.
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns a progression that goes over the same range in the same direction with the given positive [step].
 */
internal fun IntProgression.step(step: Int): IntProgression {
    // The result keeps the original direction, so a descending progression gets -step. For
    // example, (10 downTo 1).step(3) yields 10, 7, 4, 1.
    checkStepIsPositive(step > 0, step)
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 *
 * If the [to] value is less than or equal to `this` value, then the returned range is empty.
 */
internal infix fun Int.until(to: Int): IntRange {
    // to - 1 would overflow when to is Int.MIN_VALUE, so that case returns EMPTY directly. For
    // example, 0 until 3 is 0..2.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

/**
 * Returns the greater of two values.
 */
internal fun maxInt(a: Int, b: Int): Int {
    return if (a >= b) a else b
}



/**
 * Returns the larger of two [Long] values.
 */
internal fun maxLong(a: Long, b: Long): Long {
    return if (a >= b) a else b
}



/**
 * Returns the smaller of two [Float] values.
 */
internal fun minFloat(a: Float, b: Float): Float {
    // Any comparison with NaN is false, so a is returned whenever either value is NaN.
    return if (a > b) b else a
}



/**
 * Returns the smaller of two values.
 */
internal fun minInt(a: Int, b: Int): Int {
    return if (a <= b) a else b
}



/**
 * Returns the smaller of two [Long] values.
 */
internal fun minLong(a: Long, b: Long): Long {
    return if (a <= b) a else b
}
