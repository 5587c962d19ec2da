/*
 * Hosts a single fragment and relays payment answers to it. onCreate either places a new fragment
 * or finds the one already in the container, and each payment callback forwards its result
 * unchanged, so the field must be set before any result arrives.
 */
package com.selvoto.science.math.CovidDonations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvoto.science.math.R;
import com.razorpay.PaymentResultListener;

/**
 * Hosts donationFragment. Checkout answers the activity it was opened from, so this activity is
 * the PaymentResultListener and hands both answers on to the fragment.
 */
public class CovidDonations extends AppCompatActivity implements PaymentResultListener {

    donationFragment donationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_donations);
        // A fresh start adds the fragment; after recreation the fragment manager has already
        // restored it, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            donationFragment = new donationFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.donationFragmentContainer, donationFragment)
                    .commit();
        } else {
            // Finds the restored fragment so the callbacks reach the instance on screen.
            donationFragment = (donationFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.donationFragmentContainer);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        donationFragment.onPaymentSuccess(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        donationFragment.onPaymentError(i, s);
    }
}
