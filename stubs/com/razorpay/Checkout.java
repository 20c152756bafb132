/*
 * Stand-in for Razorpay's Checkout (payments are not rebuilt here): opening the checkout never
 * takes a payment. It tells the activity, as its PaymentResultListener, that the payment was not
 * made. Only a test's own call to onPaymentSuccess can stand for a payment.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    /** The code that onPaymentError receives here. */
    public static final int PAYMENT_CANCELED = 0;

    /**
     * Ignored here; Razorpay's sets the image shown in its checkout.
     */
    public void setImage(int drawable) {
    }

    public void open(Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(() -> ((PaymentResultListener) activity)
                .onPaymentError(PAYMENT_CANCELED, "Payment not made: no payment service is available"));
    }
}
