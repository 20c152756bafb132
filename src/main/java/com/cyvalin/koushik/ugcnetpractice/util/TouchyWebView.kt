/*
 * Gives an embedded WebView priority over its scrolling parent for every touch gesture it
 * receives.
 */
package com.cyvalin.koushik.ugcnetpractice.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** A WebView inside a scroll view that keeps the touches it gets, so the page itself scrolls and zooms. */
class TouchyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Set again on every event because a parent clears this flag when each new gesture starts.
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
