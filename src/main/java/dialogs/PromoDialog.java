/*
 * A bottom sheet whose only content is one text view built in code. The discount is passed into
 * the promo_applied string resource as its format argument.
 */
package dialogs;

import android.content.Context;
import android.widget.TextView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Tells the buyer that the promo offer is applied and how much it takes off the price.
 */
public class PromoDialog extends BottomSheetDialog {
    public PromoDialog(Context context, String discount) {
        super(context);
        TextView message = new TextView(context);
        message.setPadding(48, 48, 48, 48);
        message.setTextSize(18);
        message.setText(context.getString(R.string.promo_applied, discount));
        setContentView(message);
    }
}
