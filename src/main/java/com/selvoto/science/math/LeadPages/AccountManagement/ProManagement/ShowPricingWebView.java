/*
 * Shows the purchase page: fetches package prices from Firebase Remote Config, picks the price
 * that fits the user's account type and class, fills the price, class and message views, and loads
 * a pricing page in a WebView. onCreate only calls updateAmount, which starts fetchAndActivate.
 * postUrlToWebview runs in the completion callback, which is bound to this activity, so every view
 * is filled after the fetch ends. The account type and class come from static CommonVariables
 * fields, which must be set before this activity starts.
 */
package com.selvoto.science.math.LeadPages.AccountManagement.ProManagement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class ShowPricingWebView extends AppCompatActivity {

    TextView displayPackageMessage;
    WebView showPricingWebView;
    LottieAnimationView animationViewProcessTime;
    String selectedvalue = "0";
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String amountS1 = "Wait";
    private String amountS2 = "Wait";
    private String amountT1 = "Wait";
    private String amountT2 = "Wait";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pricing_web_view);

        updateAmount();

    }

    private void updateAmount() {

        final TextView s1 = findViewById(R.id.proPriceDisplayS1);
        final TextView s2 = findViewById(R.id.proPriceDisplayS2);
        final TextView t1 = findViewById(R.id.proPriceDisplayT1);
        final TextView t2 = findViewById(R.id.proPriceDisplayT2);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of one second means nearly every opening asks the server for
        // values instead of reusing cached ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                        }

                        // Runs outside the success check, so on a failed fetch the prices come
                        // from whatever values Remote Config already has active.
                        postUrlToWebview(s1,s2,t1,t2);
                    }
                });

    }

    private void postUrlToWebview(TextView s1,TextView s2, TextView t1,TextView t2) {

        amountS1 = mFirebaseRemoteConfig.getString("Student_Class_6_9_Price");
        amountS2 = mFirebaseRemoteConfig.getString("Student_Class_10_12_Price");
        amountT1 = mFirebaseRemoteConfig.getString("Teacher_Class_6_10_Price");
        amountT2 = mFirebaseRemoteConfig.getString("Teacher_Class_6_12_Price");
        s1.setText("₹ " + amountS1);
        s2.setText("₹ " + amountS2);
        t1.setText("₹ " + amountT1);
        t2.setText("₹ " + amountT2);


        // A true flag selects the student prices; otherwise the teacher prices are used.
        // contains("Class - X") also matches "Class - XI" and "Class - XII", so students in any
        // class from X upward get amountS2. Teachers get amountT2 only when XI or XII appears, so
        // "Class - X" alone falls to amountT1.
        if(CommonVariables.USER_TEMPORARY_ACCOUNT_TYPE_SPLASH){
            if(CommonVariables.USER_CLASS_TEMPORARY_SPLASH.contains("Class - XII")
                    | CommonVariables.USER_CLASS_TEMPORARY_SPLASH.contains("Class - XI")
                    | CommonVariables.USER_CLASS_TEMPORARY_SPLASH.contains("Class - X")){
                selectedvalue = amountS2;
            }else {
                selectedvalue = amountS1;
            }
        }else {
            if(CommonVariables.USER_CLASS_TEMPORARY_SPLASH.contains("Class - XII") | CommonVariables.USER_CLASS_TEMPORARY_SPLASH.contains("Class - XI")){
                selectedvalue = amountT2;
            }else {
                selectedvalue = amountT1;
            }
        }

        String displayClass = "";
        if(CommonVariables.USER_CLASS_TEMPORARY_SPLASH.contains(":")){
            // A value containing ':' lists several classes. Each part is converted, and the parts
            // are joined with " , ". The trailing separator is then cut off: "Class - IX:Class -
            // X" becomes "9 , 10 , " and then "Class : 9 , 10".
            String[] classSelection = CommonVariables.USER_CLASS_TEMPORARY_SPLASH.split(":");
            for(int i=0;i<classSelection.length;i++){

                String userClass = classNumber(classSelection[i]);

                displayClass = displayClass + userClass + " , ";
            }

            displayClass = "Class : "+displayClass.substring(0,displayClass.lastIndexOf(" , "));

        }else {

            String userClass = classNumber(CommonVariables.USER_CLASS_TEMPORARY_SPLASH);

            displayClass = "Class : "+ userClass;

        }



        displayPackageMessage = findViewById(R.id.purchasePagePackageDetailsTextView);
        showPricingWebView = findViewById(R.id.showPricingWebView);
        showPricingWebView.setVisibility(View.VISIBLE);
        animationViewProcessTime = findViewById(R.id.animationViewProcessTime);

        showPricingWebView.loadUrl("https://tutor-app.example/pricing_table.html");
        // The loading animation is hidden only once the page has finished loading.
        showPricingWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                animationViewProcessTime.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        // Places the chosen price and class text between fixed text and ends with
        // PurchaseAppPage.packageMessage.
        String sendData = "\u0986\u09aa\u09a8\u09bf "+selectedvalue+" \u099f\u09be\u0995\u09be\u09b0 \u09ac\u09bf\u09a8\u09bf\u09ae\u09df\u09c7 "+displayClass+ PurchaseAppPage.packageMessage;

        displayPackageMessage.setText(sendData);
        TextView bottomDisplayPrice = findViewById(R.id.layOutThree);
        bottomDisplayPrice.setText("মাত্র "+selectedvalue);
        TextView proPurchaseDisplayClass = findViewById(R.id.purchasePageDisplayClass);
        proPurchaseDisplayClass.setText(displayClass);


    }

    /**
     * Maps a Roman class label from VI to XII to its number as text. Any other value, such as
     * "Class - V", is returned unchanged.
     */
    private String classNumber(String grade){
        if(grade.equals("Class - XII")){
            grade = "12";
        }else if(grade.equals("Class - XI")){
            grade = "11";
        }else if(grade.equals("Class - X")){
            grade = "10";
        }else if(grade.equals("Class - IX")){
            grade = "9";
        }else if(grade.equals("Class - VIII")){
            grade = "8";
        }else if(grade.equals("Class - VII")){
            grade = "7";
        }else if(grade.equals("Class - VI")){
            grade = "6";
        }

        return grade;
    }
}
