/*
 * Each returns a packed ARGB int; neutral matches default and selected matches highlight, so each
 * pair always changes together.
 */
package app.theme

import android.graphics.Color

/** The option colours of the exam questions: untouched, picked, right and wrong. */
object ThemeColors {
    fun defaultColor() = Color.WHITE

    fun neutralColor() = defaultColor()

    fun highlightColor() = Color.parseColor("#BBDEFB")

    fun selectedColor() = highlightColor()

    fun correctColor() = Color.parseColor("#4caf50")

    fun wrongColor() = Color.parseColor("#d50000")
}
