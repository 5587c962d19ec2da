/*
 * Collects a donor name and amount, opens Razorpay Checkout for that amount in INR, and after a
 * successful payment saves a donation flag and date to SharedPreferences and to static
 * CommonVariables before opening ThankYouPage. The click handler stores the entered text in
 * fields. onPaymentSuccess runs later, and it passes those stored values on as the "donarName" and
 * "donationAmount" extras that ThankYouPage reads. newInstance and onCreate carry two string
 * arguments through the fragment's arguments Bundle.
 */
package com.selvoto.science.math.CovidDonations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvoto.science.math.Common.CommonMehthod;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link donationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class donationFragment extends Fragment implements PaymentResultListener{

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments Bundle in onCreate, which the framework keeps when it recreates
     * the fragment.
     */
    private String mParam1;
    private String mParam2;

    EditText donarName;
    EditText donationAmount;
    Button donateNow;


    TextView donorTextView;
    String donarNameStr;
    String donationAmountStr;
    /**
     * Rendered with Html.fromHtml below, so <br> becomes a line break and the font tag colours the
     * last line.
     */
    String donationText = "আসুন, এই কঠিন পরিস্থিতিতে আমরা সবাই মিলে দেশের পাশে দাঁড়াই এবং সাধ্যমতো সহযোগিতা করি ।<br>" +
            "<br>" +
            "অথবা আপনি এখনই app - টি কিনলে আপনার Payment - এর 5% Covid Donation" +
            " Fund -এ আপনি extra donate করতে পারবেন ।<br>" +
            "Please, অসহায়দের Help করুন ! \uD83D\uDE4F \uD83D\uDE4F <br>"+
            "<font color='#F9195F'>View Donor List</font>";

    public donationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment donationFragment.
     */
    public static donationFragment newInstance(String param1, String param2) {
        donationFragment fragment = new donationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go in a Bundle rather than constructor parameters because the framework
        // recreates fragments through the empty constructor and restores only the arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_donation, container, false);
        donarName = view.findViewById(R.id.donarNameEditText);
        donationAmount = view.findViewById(R.id.donationAmountEditText);
        donateNow = view.findViewById(R.id.donateNowButton);
        donorTextView = view.findViewById(R.id.donationTextView);
        // Html.fromHtml turns the tags into styled spans; plain setText would show the tags as
        // literal text.
        donorTextView.setText(Html.fromHtml(donationText));
        donateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kept for ThankYouPage after the payment
                donarNameStr = donarName.getText().toString();
                donationAmountStr = donationAmount.getText().toString();
                startPayment();
            }
        });
        return view;
    }

    private void startPayment() {

        // Clears any error markers left on both fields before a new payment attempt.
        donarName.setError(null);
        donationAmount.setError(null);

        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");

        /**
         * Set your logo here
         */
        checkout.setImage(R.drawable.app_new_icon);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        JSONObject options = new JSONObject();

        // amount in paise (rupees * 100)
        float amountt = Float.parseFloat(donationAmount.getText().toString())* 100;
        int amountt_2 = Math.round(amountt);

        try {
            options.put("name", "Study Buddy");
            options.put("description", "Covid_Donations");

            //Set theme
            options.put("theme.color", "#F9195F");

            options.put("currency", "INR");

            options.put("amount", amountt_2);


            /**
             * Open Razorpay Checkout activity
             */

            checkout.open(getActivity(), options);

        } catch(JSONException e) {
            Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {

    }

    @Override
    public void onPaymentSuccess(String s) {

            //save in shared preferences
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SelvoToCovidDonatioN" , Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("SelvoToCovidaSHAREREQUEST" , CommonMehthod.getDateAfter(5));
            editor.putBoolean("SelvoToCovidaDonationSuccessfull",true);
            CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG = CommonMehthod.getDateAfter(5);
            CommonVariables.TEMP_IS_DONATED = true;
            editor.apply();

        // The extras come from the text captured on the Donate click, not from the payment
        // callback, and their keys must match those that ThankYouPage reads.
        Intent intent = new Intent(getContext(),ThankYouPage.class);
        intent.putExtra("donarName",donarNameStr);
        intent.putExtra("donationAmount",donationAmountStr);

        startActivity(intent);

    }
}
