/*
 * Shows a contact screen with four icons, and each tap launches an outside app through an intent.
 * The options are a web page, a chat link, a prefilled SMS and an email with a prefilled
 * recipient, subject and body. onCreate reads optional arguments, onCreateView inflates the
 * layout, and onViewCreated finds the icons and wires each to a private handler.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.firebase.auth.FirebaseAuth;

public class ContactUsFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String param1;
    private String param2;

    /**
     * Assigned only in onViewCreated and null before it runs.
     */
    ImageView fbIcon, whatsappIcon, emailIcon, smsIcon;





    private void shareOnFacebook(){

        // ACTION_VIEW with an https URI opens whichever installed app handles that link.
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage/"));
        startActivity(facebookIntent);

    }

    private void sendSms(){

        // The recipient and message body travel as the "address" and "sms_body" extras read by the
        // messaging app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:"));
        intent.setType("vnd.android-dir/mms-sms");
        String message = "Enter your Sms here..";
        String number = "5550100100";
        intent.putExtra("address"  , number);
        intent.putExtra("sms_body"  , message);
        // Any exception thrown while starting the activity is caught and shown as a long toast
        // instead of crashing.
        try {

            startActivity(intent);
            Log.i("Sms Send", "");
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Sms not send", Toast.LENGTH_LONG).show();
        }

    }

    private void openWhatsApp(){

        // The phone number is passed as a query parameter of the link, so the chat opens on that
        // number.
        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+915550100100"));
        startActivity(whatsappIntent);

    }

    /**
     * The click handlers ignore their view argument and only delegate, so each icon maps to
     * exactly one action.
     */
    private void onFacebookClick(View view){
        shareOnFacebook();
    }

    private void onWhatsappClick(View view) {

        openWhatsApp();

    }

    private void onEmailClick(View view) {

        sendEmail();

    }

    private void onSmsClick(View view) {

        sendSms();

    }

    protected void sendEmail() {
        String[] TO = {"support@contact.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        // EXTRA_EMAIL expects a String array, which is why the single address is wrapped in TO.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        // The subject appends the user's display name, read at the moment
        // the icon is tapped.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from "+ FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please enter your feedback here...");

        try {
            // The chooser lets the user pick a mail app each time. If none can handle the intent,
            // ActivityNotFoundException is turned into a short toast.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when the fragment was created without arguments.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        // Views are looked up through getView() once the view exists, and each icon is wired to exactly
        // one private handler.
        fbIcon = getView().findViewById(R.id.fb);
        emailIcon = getView().findViewById(R.id.email);
        whatsappIcon = getView().findViewById(R.id.whatsapp);
        smsIcon = getView().findViewById(R.id.sms);

        fbIcon.setOnClickListener(v -> onFacebookClick(v));

        whatsappIcon.setOnClickListener(v -> onWhatsappClick(v));

        emailIcon.setOnClickListener(v -> onEmailClick(v));

        smsIcon.setOnClickListener(v -> onSmsClick(v));

    }

}
