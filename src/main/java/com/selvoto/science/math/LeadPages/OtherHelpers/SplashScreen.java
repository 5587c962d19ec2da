/*
 * Start screen that loads saved account data into the shared statics in CommonVariables, sets up
 * the donation reminder values, decides premium status and then routes the user. onCreate runs
 * Init first, because matchClassForPremiumOrNot and the timer read the fields it fills. If an
 * "openPurchase" extra is present, it goes straight to the purchase page. Otherwise a dynamic-link
 * lookup and a 2000 ms timer race: the link callback sets theMathUri and opens its own screen, and
 * the timer navigates only while theMathUri is still null. A background task loads the animations
 * and the profile image string alongside this.
 */
package com.selvoto.science.math.LeadPages.OtherHelpers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvoto.science.math.Common.CommonMehthod;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.CovidDonations.CovidDonations;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.UserRegistration;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.BooksHolderPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPage;
import com.selvoto.science.math.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds given to postDelayed before the default navigation runs.
     */
    private int SPLASH_TIME_OUT = 2000;
    private TextView versionText;
    private TextView introductoryTextView;
    private Animation fadein;
    private Animation downtoup;
    ImageView imageView;
    /**
     * Static so that other screens can read the stored profile image string. It is set while the
     * splash loads its data and again just before the default navigation.
     */
    public static String imageString = "No Image";
    String currentClass, premimumClass;
    SharedPreferences sp;
    boolean ifIsStudentAccount;
    boolean firstStart;
    /**
     * Set by the dynamic-link callback whenever a link arrives; a non-null value makes the timer
     * skip navigation.
     */
    Uri theMathUri = null;
    String openPurchase = null;
    /**
     * Created during construction on the main thread, so the posted navigation runs there;
     * onDestroy clears it.
     */
    Handler handler = new Handler();

    private static final String TAG = "SplashScreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Init();
        // extract the extra data sent with the launching intent
        openPurchase = getIntent().getStringExtra("openPurchase");
        LoadDataForActivity loadDataForActivity = new LoadDataForActivity();
        // The task runs on the shared pool while onCreate continues, so its results may arrive
        // before or after the routing below.
        loadDataForActivity.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SharedPreferences sp = getSharedPreferences("MySharedPrefs", MODE_PRIVATE);
        firstStart = sp.getBoolean("firstStart", true);
        SharedPreferences preferences = getSharedPreferences("SelvoToCovidDonatioN", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String ifExist = preferences.getString("SelvoToCovidDONATIONREQUEST", "NoDate");
        // On the first launch, the values from getDateAfter(5) and getDateAfter(10) are stored
        // once, and later launches load them back. The write and read keys must stay spelled the
        // same ("SelvoToCovidDONATIONREQUEST", "SelvoToCovidaSHAREREQUEST" and
        // "SelvoToCovidaDonationSuccessfull"), or later launches fall back to "NoDate" or false.
        if (ifExist.equals("NoDate")) {
            CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG = CommonMehthod.getDateAfter(5);
            CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG = CommonMehthod.getDateAfter(10);
            CommonVariables.TEMP_IS_DONATED = false;
            editor.putBoolean("SelvoToCovidaDonationSuccessfull", false);
            editor.putString("SelvoToCovidDONATIONREQUEST", CommonMehthod.getDateAfter(5));
            editor.putString("SelvoToCovidaSHAREREQUEST", CommonMehthod.getDateAfter(10));
            editor.apply();
        } else {
            CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG = preferences.getString("SelvoToCovidDONATIONREQUEST", "NoDate");
            CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG = preferences.getString("SelvoToCovidaSHAREREQUEST", "NoDate");
            CommonVariables.TEMP_IS_DONATED = preferences.getBoolean("SelvoToCovidaDonationSuccessfull", false);
        }
        // Any non-null extra, even an empty one, opens the purchase page and skips the premium
        // check, link handling and timer.
        if (openPurchase != null) {
            startActivity(new Intent(SplashScreen.this, PurchaseAppPage.class));
            finish();
        } else {
            // Premium status is set before the link handler, which copies
            // CommonVariables.IsGeneral_User into the FindMathPage intent.
            matchClassForPremiumOrNot();
            handleDynamicLinks();
            runClassNavigationTimer(ifIsStudentAccount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a splash that is left or recreated does not navigate from the old timer
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The listeners are bound to this activity, so the platform drops them when the activity
     * stops. Branch order matters: the exact donation value "Class - IX:2.1.iii:Yes" also contains
     * ':', and checking it after the ':' branch would send it to FindMathPage instead. A link
     * whose user_class matches no branch still sets theMathUri, so the timer does not navigate
     * either.
     */
    private void handleDynamicLinks() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                Uri mathUri = null;
                if (pendingDynamicLinkData != null) {
                    mathUri = pendingDynamicLinkData.getLink();
                    theMathUri = mathUri;
                }
                if (mathUri != null) {
                    String whichClass = mathUri.getQueryParameter("user_class");
                    Log.e(TAG, "onSuccess: " + mathUri + " " + whichClass);
                    if (whichClass != null && whichClass.equals("Class - IX:2.1.iii:Yes")) {
                        Intent intent = new Intent(SplashScreen.this, CovidDonations.class);
                        // The donation branches finish() too: theMathUri is now set, so the timer
                        // will not navigate, and a splash left in the back stack would stay put.
                        startActivity(intent);
                        finish();
                    } else if (whichClass != null && whichClass.contains(":")) {
                        // user_class must have at least two ':'-separated parts; a missing third
                        // part gives isKosedekhi "Yes". Extra parts are ignored. For example,
                        // "Class - VIII:3.2:No" gives class "Class - VIII", RawText "3.2" and
                        // isKosedekhi "No".
                        String[] myChapterDetails = whichClass.split(":");
                        whichClass = myChapterDetails[0];
                        String chapterHeader = myChapterDetails[1];
                        String kosedekhi = myChapterDetails.length > 2 ? myChapterDetails[2] : "Yes";
                        Intent intent = new Intent(SplashScreen.this, FindMathPage.class);
                        intent.putExtra("RawText", chapterHeader);
                        intent.putExtra("getDesiredClass", whichClass);
                        intent.putExtra("comingByLink", true);
                        intent.putExtra("isPremium", CommonVariables.IsGeneral_User);
                        Log.e(TAG, "onSuccess: " + CommonVariables.IsGeneral_User);
                        MathChapter.isKosedekhi = kosedekhi;
                        startActivity(intent);
                        finish();
                    } else if (whichClass != null && whichClass.equals("donationPage")) {
                        Intent intent = new Intent(SplashScreen.this, CovidDonations.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SplashScreen.this, "Something went wrong " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An unset account type reads as true here, so a device with no saved details is treated as a
     * student. The class, account type and premium validity are copied into CommonVariables for
     * other screens, which read them instead of the preferences.
     */
    private void Init() {
        imageView = findViewById(R.id.logoContainerSplash);
        introductoryTextView = findViewById(R.id.introductoryTextView);
        versionText = findViewById(R.id.versionText);
        sp = getSharedPreferences("userDetails", MODE_PRIVATE);
        currentClass = sp.getString("SPUserCLass", "No Class");
        premimumClass = sp.getString("UserPremiumClass", "No Class");
        ifIsStudentAccount = sp.getBoolean("SPUserAccountType", true);
        CommonVariables.USER_TEMPORARY_ACCOUNT_TYPE_SPLASH = ifIsStudentAccount;
        CommonVariables.CommonPremiumValidity = sp.getString("UserPremiumValidity", "AsNotPremium");
        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = currentClass;
    }

    /**
     * theMathUri is checked twice: when posting, and again when the delay ends, because the link
     * callback can set it during the wait. firstStart sends users to registration whatever their
     * account type. Students in "Class - XI" or "Class - XII" go to HigherClassPage, and every
     * other class goes to BooksHolderPage, with any ':' removed from the class passed as
     * "WhichClass". Teachers go to TeacherPage with no class extra.
     */
    private void runClassNavigationTimer(boolean ifIsStudentAccount) {
        if (theMathUri == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (theMathUri == null) {
                        imageString = sp.getString("UserImageProfile", "No Image");
                        Intent intent;
                        if (firstStart) {
                            intent = new Intent(SplashScreen.this, UserRegistration.class);
                        } else if (ifIsStudentAccount) {
                            if (currentClass.equals("Class - XI") | currentClass.equals("Class - XII")) {
                                intent = new Intent(SplashScreen.this, HigherClassPage.class);
                                if (currentClass.contains(":")) {
                                    currentClass = currentClass.replace(":", "");
                                }
                            } else if (currentClass.equals("Class - X")) {
                                intent = new Intent(SplashScreen.this, BooksHolderPage.class);
                            } else {
                                intent = new Intent(SplashScreen.this, BooksHolderPage.class);
                                if (currentClass.contains(":")) {
                                    currentClass = currentClass.replace(":", "");
                                }
                            }
                            intent.putExtra("WhichClass", currentClass);
                        } else {
                            intent = new Intent(SplashScreen.this, TeacherPage.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            }, SPLASH_TIME_OUT);
        }

    }

    /**
     * Sets CommonVariables.IsGeneral_User: true means no premium for the current class. The
     * contains test alone is not enough, because it matches substrings. For example, a premium
     * class of "Class - IX" contains "Class - I", so the exact comparison below is what returns
     * true. For "Class - X:Class - IX" with the current class "Class - IX", the split gives two
     * names: the first mismatch sets true, and the second match sets false and returns.
     */
    private void matchClassForPremiumOrNot() {
        String planName = sp.getString("UserPremiumValidity", "AsNotPremium");
        if (planName.equals("AsNotPremium")) {//as a general user
            CommonVariables.IsGeneral_User = true;
        } else if (!planName.equals("AsNotPremium") && !premimumClass.contains(currentClass)) {
            CommonVariables.IsGeneral_User = true;
        } else if (!planName.equals("AsNotPremium")) {
            if (premimumClass.contains(":")) {
                String[] classNames = premimumClass.split(":");
                for (int i = 0; i < classNames.length; i++) {
                    if (currentClass.equals(classNames[i])) {
                        CommonVariables.IsGeneral_User = false;
                        return;
                    } else {
                        CommonVariables.IsGeneral_User = true;
                    }
                }
            } else {
                if (currentClass.equals(premimumClass)) {
                    CommonVariables.IsGeneral_User = false;
                } else {
                    CommonVariables.IsGeneral_User = true;
                }
            }
        }
    }

    private class LoadDataForActivity extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            fadein = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.fade_in);
            downtoup = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.downtoup);
            imageString = sp.getString("UserImageProfile", "No Image");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            versionText.setText("Version 7.1");
            versionText.setAnimation(fadein);
            introductoryTextView.setAnimation(fadein);
            imageView.setAnimation(downtoup);
            if (!imageString.equals("No Image") && !imageString.startsWith("https://")) {
                CommonVariables.USER_IMAGE_TEMPORARY_SPLASH = CommonVariables.decodeBase64(imageString);
            } else if (imageString.startsWith("https://")) {
                CommonVariables.USER_IMAGE_STRING_TEMPORARY_SPLASH = imageString;
            }
        }
    }
}
