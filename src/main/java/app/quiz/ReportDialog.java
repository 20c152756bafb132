/*
 * A full-width, title-less dialog for reporting a problem with one question. The user must pick a
 * radio option and may add text; submit then adds one document to the Firestore "QuestionReports"
 * collection holding the chosen label, question, subject, paper, text, user email and a timestamp.
 * Success thanks the user and closes the dialog, failure shows a toast and leaves it open, and
 * cancel closes it without writing.
 */
package app.quiz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReportDialog extends Dialog {
    private String subject,question,paper;
    /**
     * The subject, paper and question strings are stored as given and copied into the report
     * unchanged.
     */
    public ReportDialog(Context context,String subject,String paper,String question) {
        super(context);
        this.subject=subject;
        this.paper=paper;
        this.question=question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything except the width, which is widened
        // to fill the screen.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        // These locals are read later by the submit listener, which captures them.
        EditText description=findViewById(R.id.desc_edit);
        TextView submitButton=findViewById(R.id.submit);
        TextView cancelButton=findViewById(R.id.cancel);
        RadioGroup radioGroup=findViewById(R.id.radio_group);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A report needs one of the radio buttons checked.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getContext(),"Please select what is wrong",Toast.LENGTH_SHORT).show();
                    return;
                }
                Map map=new HashMap();
                // The checked button's visible label is stored, not its id, so relabelling the
                // layout changes the stored values.
                map.put("Error", ((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString());
                map.put("Question",question);
                map.put("Subject",subject);
                map.put("Text",description.getText().toString());
                // This requires a signed-in user; getCurrentUser() returns null otherwise.
                map.put("User", FirebaseAuth.getInstance().getCurrentUser().getEmail());
                // The time comes from the device clock when submit is pressed, not from the
                // server.
                map.put("Time",new Timestamp(new Date(System.currentTimeMillis())));
                map.put("Paper",paper);

                // A failed write keeps the dialog open to try again.
                FirebaseFirestore.getInstance().collection("QuestionReports").add(map).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                    @Override
                    public void onComplete(Task<DocumentReference> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(getContext(),"Could not send the report, please try again",Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(getContext(),"Thanks for the report!",Toast.LENGTH_LONG).show();
                        dismiss();
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs any cancel listener and then dismisses the dialog.
                cancel();
            }
        });

    }
}
