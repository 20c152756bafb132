/*
 * Builds a two-question language dialog from dialog_paper_chooser and reports both choices
 * together through ResultCallback once Start is pressed.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.cyvalin.koushik.ugcnetpractice.R;

import java.util.HashMap;
import java.util.Map;

import callbacks.ResultCallback;

/**
 * Asks the language of each mock paper and reports {"Paper - 1": language, "Paper - 2":
 * language}, each "English" or "Hindi". Paper 2 offers Hindi only when the mock has it.
 */
public class PaperChooserDialog {
    private final Context context;
    private final ResultCallback callback;
    private final boolean hasPaper2Hindi;

    public PaperChooserDialog(Context context, ResultCallback callback, boolean hasPaper2Hindi) {
        this.context = context;
        this.callback = callback;
        this.hasPaper2Hindi = hasPaper2Hindi;
    }

    public void show() {
        // Inflated with no parent because the AlertDialog attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_paper_chooser, null);
        final RadioGroup paper1 = view.findViewById(R.id.paper1_language);
        final RadioGroup paper2 = view.findViewById(R.id.paper2_language);
        // Only paper 2's Hindi button is ever hidden; paper 1 always offers both languages.
        view.findViewById(R.id.paper2_hindi).setVisibility(hasPaper2Hindi ? View.VISIBLE : View.GONE);
        new AlertDialog.Builder(context)
                .setTitle("Choose the language of each paper")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("Start", (dialog, which) -> {
                    Map<String, String> languages = new HashMap<>();
                    // Anything but a checked Hindi button reports English, including no choice at
                    // all (-1).
                    languages.put("Paper - 1", paper1.getCheckedRadioButtonId() == R.id.paper1_hindi ? "Hindi" : "English");
                    languages.put("Paper - 2", paper2.getCheckedRadioButtonId() == R.id.paper2_hindi ? "Hindi" : "English");
                    callback.onResult(languages);
                })
                .show();
    }
}
