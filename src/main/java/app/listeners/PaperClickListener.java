/*
 * One abstract method, so a lambda can implement it; the host screen decides what each tap opens.
 */
package app.listeners;

import android.view.View;

/**
 * Told which row of a PaperAdapter was tapped: its position, the language text it shows
 * (trimmed, lower case) and whether the tap was on its attempt link.
 */
public interface PaperClickListener {
    void onPaperClick(View view, int position, String language, boolean attemptClicked);
}
