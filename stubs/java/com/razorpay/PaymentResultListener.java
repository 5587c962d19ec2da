// Stands in for com.razorpay.PaymentResultListener: the payment outcome, given to the activity that opened checkout.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
