/*
 * Starts a payment in two steps: the callable function "registerOrder" is sent the amount and
 * returns an order id string, and only then is Razorpay Checkout opened for that order. The
 * checkout options carry the description, the same amount in INR, the signed-in user's email as a
 * read-only prefill, and the validity in the notes. If the function call fails, the checkout is
 * not opened and nothing else happens.
 */
package app.quiz;

import android.app.Activity;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.razorpay.Checkout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentHelper {

    String orderId = "";

    public void createOrder(final int amount, final String description, final String validity, final Activity activity) {

        final Map map = new HashMap();

        // The same amount is later put in the checkout options, so the function and checkout must
        // agree on its unit.
        map.put("amount", amount);

        FirebaseFunctions.getInstance()
                .getHttpsCallable("registerOrder")
                .call(map)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) {
                        // getResult() throws when the call failed, and the cast throws for a
                        // non-string result; either way the continuation task fails and the check
                        // in onComplete skips checkout.
                        String result = (String) task.getResult().getData();
                        return result;
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<String>() {

                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String orderId = task.getResult();
                            openCheckout(amount, description, validity, activity, orderId);
                        }
                    }
                });
    }

    void openCheckout(int amount, String description, String validity, Activity activity, String orderId) {
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.logo_alpha);
        // JSONObject.put declares JSONException; any failure while building the options or opening
        // checkout is only printed.
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Sample Tutoring Co");
            options.put("description", description);
            options.put("currency", "INR");
            options.put("amount", amount);
            options.put("theme.color", "#4caf50");

            JSONObject prefill = new JSONObject();
            prefill.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            options.put("prefill", prefill);

            System.out.println(options.get("prefill"));
            System.out.println(FirebaseAuth.getInstance().getCurrentUser().getEmail() + " Emails");

            // These dotted keys are flat entries beside the nested "notes" object that holds
            // validity.
            options.put("notes.email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            options.put("notes.subject", description);
            JSONObject readOnlyParams = new JSONObject();
            JSONObject notes = new JSONObject();
            readOnlyParams.put("email", "true");
            readOnlyParams.put("contact", "false");
            notes.put("validity", validity);

            options.put("readonly", readOnlyParams);
            options.put("notes", notes);
            options.put("order_id", orderId);

            checkout.open(activity, options);

        } catch (Exception e) {
            System.out.println("Error in starting checkout " + e);
        }
    }
}
