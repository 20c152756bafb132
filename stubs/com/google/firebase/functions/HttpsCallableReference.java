/*
 * Stand-in for Cloud Functions' HttpsCallableReference (see FirebaseFunctions). The callables:
 *  - addSubjectToUser {email, subject}: lists the subject under
 *    PremiumUsers/{email}/subscribedSubjects, with no days bought;
 *  - isPremium {email, subject} -> whether that subject has days left for the user;
 *  - registerOrder {amount} -> a new order id for the payment.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        // Non-map data throws ClassCastException here rather than failing a Task; Cloud Functions
        // passes any encodable value to the function.
        Map<?, ?> args = (Map<?, ?>) data;
        switch (name) {
            case "addSubjectToUser":
                return subject(args).get().continueWithTask(task -> {
                    if (task.getResult().exists())
                        return Tasks.forResult(new HttpsCallableResult(null));
                    return subject(args).set(Collections.singletonMap("daysLeft", "0"))
                            .continueWith(done -> new HttpsCallableResult(null));
                });
            case "isPremium":
                return subject(args).get().continueWith(task -> new HttpsCallableResult(hasDaysLeft(task.getResult())));
            case "registerOrder":
                if (!(args.get("amount") instanceof Number) || ((Number) args.get("amount")).longValue() <= 0)
                    return Tasks.forException(new FirebaseFunctionsException("INVALID_ARGUMENT: amount"));
                return Tasks.forResult(new HttpsCallableResult(
                        "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14)));
            default:
                return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND: " + name));
        }
    }

    private static DocumentReference subject(Map<?, ?> args) {
        return FirebaseFirestore.getInstance().collection("PremiumUsers").document((String) args.get("email"))
                .collection("subscribedSubjects").document((String) args.get("subject"));
    }

    private static boolean hasDaysLeft(DocumentSnapshot doc) {
        if (!doc.exists())
            return false;
        Date until = doc.getDate("subscribedUntil");
        if (until != null)
            return until.after(new Date());
        try {
            return Integer.parseInt(doc.getString("daysLeft")) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
