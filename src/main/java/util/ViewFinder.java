/*
 * Wraps findViewById so that callers get the view already typed as the variable they assign it to.
 * The type is checked only at that assignment, where a mismatch throws ClassCastException.
 */
package util;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * The typed view lookup of the app.binding classes: the view with that id under root, or null.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T find(View root, @IdRes int id) {
        return root.findViewById(id);
    }
}
