/*
 * Chooses the student or teacher plan set from the stored account type and builds one ProModel per
 * plan once remote config has answered. The selected row is shared with ProAdapter through its
 * static last_position. Buy opens Checkout with that plan's price in paise, and onPaymentSuccess
 * records the plan name and classes in the preferences, in CommonVariables and in the user's
 * Firestore document. The name, price-key and class arrays must keep the same length and order,
 * because one index reads from all of them.
 */
package com.selvoto.science.math.LeadPages.AccountManagement.ProManagement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the premium plans for the user's account type, priced from remote config as
 * ShowPricingWebView picks them, and pays for the selected plan through Checkout. A paid plan
 * makes the user premium for the classes it covers.
 */
public class PurchaseAppPage extends AppCompatActivity implements PaymentResultListener {

    /**
     * Appended by ShowPricingWebView after the price and classes.
     */
    public static String packageMessage = " সব অধ্যায়ের সমাধান দেখতে পারবেন ।";

    /**
     * Shown in the list, and saved as the premium validity after payment.
     */
    private static final String[] STUDENT_PLANS = {"Student Class 6 - 9", "Student Class 10 - 12"};
    private static final String[] TEACHER_PLANS = {"Teacher Class 6 - 10", "Teacher Class 6 - 12"};
    /**
     * The remote config keys of each plan's price, in the order of the plan names.
     */
    private static final String[] STUDENT_PRICES = {"Student_Class_6_9_Price", "Student_Class_10_12_Price"};
    private static final String[] TEACHER_PRICES = {"Teacher_Class_6_10_Price", "Teacher_Class_6_12_Price"};
    /**
     * The ':'-joined class labels each plan covers, in the order of the plan names.
     */
    private static final String[] STUDENT_CLASSES = {"Class - VI:Class - VII:Class - VIII:Class - IX",
            "Class - X:Class - XI:Class - XII"};
    private static final String[] TEACHER_CLASSES = {"Class - VI:Class - VII:Class - VIII:Class - IX:Class - X",
            "Class - VI:Class - VII:Class - VIII:Class - IX:Class - X:Class - XI:Class - XII"};

    RecyclerView proRecyclerView;
    TextView purchasePageMessage;
    Button buyPlanButton;
    ArrayList<ProModel> plans = new ArrayList<>();
    String[] planNames;
    String[] planClasses;
    String[] planPrices;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_app_page);
        sp = getSharedPreferences("userDetails", MODE_PRIVATE);

        purchasePageMessage = findViewById(R.id.purchasePageMessage);
        // The "Pre" extra marks an opening from a locked solution, and adds a line saying premium
        // is needed.
        if ("Pre".equals(getIntent().getStringExtra("sendToPremium"))) {
            purchasePageMessage.setText("এই সমাধান দেখতে Premium প্রয়োজন ।\nPlease choose a plan.");
        } else {
            purchasePageMessage.setText("Please choose a plan.");
        }

        // A missing account type counts as student, as on the profile page.
        boolean isStudent = sp.getBoolean("SPUserAccountType", true);
        planNames = isStudent ? STUDENT_PLANS : TEACHER_PLANS;
        planClasses = isStudent ? STUDENT_CLASSES : TEACHER_CLASSES;
        planPrices = isStudent ? STUDENT_PRICES : TEACHER_PRICES;

        proRecyclerView = findViewById(R.id.proRecyclerView);
        proRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ProAdapter proAdapter = new ProAdapter(plans);
        proRecyclerView.setAdapter(proAdapter);
        // No row is selected until one is tapped.
        ProAdapter.last_position = planNames.length;

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The list is filled in onComplete, which runs whether or not the fetch succeeded. The
        // listener is bound to this activity, so it is dropped once the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Cleared first so the plans are never added twice.
                plans.clear();
                for (int i = 0; i < planNames.length; i++) {
                    String price = remoteConfig.getString(planPrices[i]);
                    // The remote value is rupees and is shown as is. The third argument is paise,
                    // rounded, so "149.5" becomes 14950.
                    plans.add(new ProModel(planNames[i], "₹ " + price, Math.round(Float.parseFloat(price) * 100)));
                }
                proAdapter.notifyDataSetChanged();
            }
        });

        buyPlanButton = findViewById(R.id.buyPlanButton);
        buyPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This covers both no selection (last_position equal to the plan count) and a tap
                // before the plans have loaded, when plans is still empty.
                if (ProAdapter.last_position >= plans.size()) {
                    Toast.makeText(PurchaseAppPage.this, "Please select a plan", Toast.LENGTH_SHORT).show();
                } else {
                    startPayment(plans.get(ProAdapter.last_position));
                }
            }
        });
    }

    private void startPayment(ProModel plan) {
        Checkout checkout = new Checkout();
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");
        checkout.setImage(R.drawable.app_new_icon);
        JSONObject options = new JSONObject();
        try {
            options.put("name", "Study Buddy");
            options.put("description", plan.getPackageName());
            options.put("theme.color", "#F9195F");
            options.put("currency", "INR");
            // amount in paise (rupees * 100)
            options.put("amount", plan.getPackagePrice());
            // Checkout answers through this activity's onPaymentSuccess or onPaymentError below.
            checkout.open(this, options);
        } catch (JSONException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // last_position still holds the row that was paid for. It indexes the plan arrays
        // directly, not the loaded list, which is why their order must match.
        final String planName = planNames[ProAdapter.last_position];
        final String premiumClass = planClasses[ProAdapter.last_position];

        sp.edit().putString("UserPremiumValidity", planName)
                .putString("UserPremiumClass", premiumClass)
                .apply();
        CommonVariables.CommonPremiumValidity = planName;
        // The user stays general unless every class in the stored ':'-joined SPUserCLass is
        // covered. For example, "Class - X" under the student 10 - 12 plan makes IsGeneral_User
        // false, while "Class - IX" leaves it true.
        List<String> covered = Arrays.asList(premiumClass.split(":"));
        CommonVariables.IsGeneral_User = !covered.containsAll(
                Arrays.asList(sp.getString("SPUserCLass", "No Class").split(":")));

        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final String phone = sp.getString("SPUserPhoneNumber", "");
        // As on the profile page, the document is read and written back whole with the new
        // validity and class; if no document exists, nothing is written.
        db.collection("Users").document(phone).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    UserRegistrationModel model = documentSnapshot.toObject(UserRegistrationModel.class);
                    model.setValidity(planName);
                    model.setPremimum_class(premiumClass);
                    db.collection("Users").document(phone).set(model);
                }
            }
        });
        // The page closes without waiting for the store write to finish.
        Toast.makeText(this, "Payment successful. You are now a premium user.", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Nothing is stored on failure, so the user can select and pay again.
        Toast.makeText(this, "Payment failed: " + s, Toast.LENGTH_LONG).show();
    }
}
