/*
 * Stand-in for medyo's FancyButton (mehdi.sakout.fancybuttons, not served by Maven Central): a
 * clickable button with its text, as the app's layouts use it.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain Button in this stub, unlike the library's FancyButton, which is a LinearLayout; its fb_
 * attributes are ignored here.
 */
public class FancyButton extends Button {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
