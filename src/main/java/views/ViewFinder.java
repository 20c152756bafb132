/*
 * Both lookups return the plain View that findViewById gives, null included, and the caller casts
 * it.
 */
package views;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * The view lookups of the app.binding classes. Both return null when the view is absent; the
 * bindings report the missing id themselves.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @Nullable
    public static View findView(View root, @IdRes int id) {
        return root.findViewById(id);
    }

    @Nullable
    public static View findRequiredView(View root, @IdRes int id) {
        return root.findViewById(id);
    }
}
