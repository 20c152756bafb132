/*
 * Callback through which list rows report a click, their position and a boolean flag.
 */
package app.quiz;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int pos, boolean take);
}
