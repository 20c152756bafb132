/*
 * Holds the two dark-mode values in plain fields on each shadowed WebSettings instance, so a value
 * given to either setter reads back unchanged from its getter. The nested shadow sends the static
 * androidx call to the instance setter, so darkening set through WebSettingsCompat is what
 * isAlgorithmicDarkeningAllowed then reports.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView package, so its WebView settings lack the dark-mode settings that a
 * phone's WebView provides. These shadows keep them, as a phone's WebView does. They are
 * registered in robolectric.properties (with androidx.webkit instrumented).
 */
@Implements(WebSettings.class)
public class ShadowWebSettings {
    private boolean algorithmicDarkening;
    /**
     * Starts at FORCE_DARK_AUTO, so getForceDark on settings nobody has touched returns auto
     * rather than the int default.
     */
    private int forceDark = WebSettings.FORCE_DARK_AUTO;

    @Implementation
    protected void setAlgorithmicDarkeningAllowed(boolean allow) {
        algorithmicDarkening = allow;
    }

    @Implementation
    protected boolean isAlgorithmicDarkeningAllowed() {
        return algorithmicDarkening;
    }

    @Implementation
    protected void setForceDark(int mode) {
        forceDark = mode;
    }

    @Implementation
    protected int getForceDark() {
        return forceDark;
    }

    /** The WebView package's side of WebSettingsCompat's algorithmic darkening. */
    @Implements(WebSettingsCompat.class)
    public static class ShadowWebSettingsCompat {
        @Implementation
        protected static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
            // Delegates to the instance method, which the outer shadow implements, so both routes
            // share one field.
            settings.setAlgorithmicDarkeningAllowed(allow);
        }
    }
}
