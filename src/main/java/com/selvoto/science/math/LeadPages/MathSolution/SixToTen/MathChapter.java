/*
 * Shows the math chapters of one school class as an expandable list, with a search bar that passes
 * a typed exercise number to a search screen. onCreate calls Init to bind views and wire the
 * drawer and search handlers. It then loads ads or hides them for paid users, starts an update
 * check, may show a date-gated donation or share prompt, checks for root and starts
 * LoadDataForActivity. That task fills the static chapter lists off the main thread and, back on
 * it, builds the list adapter and search suggestions. The search views, the open/closed flag and
 * mContext are static so the static JumpToWebviewer can reset the bar and open a chapter; they
 * refer to whichever instance last ran Init.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.selvoto.science.math.Adapter.HorizontalScrollView.OnSwipeTouchListener;
import com.selvoto.science.math.Adapter.MathAdapters.AnimatedExpandableListView;
import com.selvoto.science.math.Common.AppUpdateChecker;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.CovidDonations.CovidDonations;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.ShowPricingWebView;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer.ExampleAdapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer.ShowChapterName;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer.SuggestionListHelper;
import com.selvoto.science.math.LeadPages.OtherHelpers.FeedbackPage;
import com.selvoto.science.math.Models.Math.KoseDekhiModel;
import com.selvoto.science.math.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MathChapter extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MathChapter";
    /**
     * Set in Init to the current activity. JumpToWebviewer starts its viewer from this context, so
     * it points at whichever instance ran Init most recently.
     */
    private static Context mContext;
    public static final String koseDekhiStaticName = "কষে দেখি ";
    public static final String nijeKoriStaticName = "নিজে করি ";

    private boolean doubleBackToExitPressedOnce = false;
    ImageView shareApp;

    SharedPreferences sharedPreferences;
    //****for main page nevigation
    DrawerLayout drawer;
    private ImageView drawerIcon;
    NavigationView navigationView;

    /**
     * Taken from the "WhichClass" extra in Init. It is shown as the guide text, chooses the
     * chapter names and is passed to the search and viewer screens. The exact value "Class - X"
     * changes the share text and lets back skip the interstitial ad. The equals calls on it need
     * it to be non-null.
     */
    public static String receivedClass;


    LinearLayout searchItemLayout;
    /**
     * These views are static and every Init binds them again, so a newer instance of this screen
     * replaces what JumpToWebviewer and the list listeners act on.
     */
    public static RelativeLayout mathSearchBarLayout;
    public static ImageView searchMath;
    public static TextView displaySearchcatagoery;
    public static AutoCompleteTextView autoCompleteTextView;
    public static TextView mathGuide;

    ///for expandable list view
    private AnimatedExpandableListView listView;
    private ExampleAdapter adapter;
    /**
     * Recreated in prepareListData. In additionalListHandler, position i decides which chapterN
     * list becomes that group's children.
     */
    public static List<String> listDataHeader;
    HashMap<String, List<KoseDekhiModel>> listDataChild;

    /**
     * One static list per chapter position: group index 0 takes chapter1 and index 25 takes
     * chapter26. A header past the 26th matches no case in additionalListHandler and shows as an
     * empty group.
     */
    public static List<KoseDekhiModel> chapter1 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter2 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter3 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter4 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter5 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter6 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter7 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter8 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter9 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter10 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter11 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter12 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter13 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter14 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter15 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter16 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter17 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter18 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter19 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter20 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter21 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter22 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter23 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter24 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter25 = new ArrayList<>();
    public static List<KoseDekhiModel> chapter26 = new ArrayList<>();


    /**
     * Incremented on every group click in additionalListHandler.
     */
    public static int indexNumber = 0;
    /**
     * onPostExecute replaces it with the list SuggestionListHelper returns, and this kose dekhi
     * list is the one attached to the search field's adapter there.
     */
    public static ArrayList<String> koseDekhisuggestionList = new ArrayList<>();
    public static ArrayList<String> nijeKorisuggestionList = new ArrayList<>();
    /**
     * True while the search field is open. A tap on searchMath opens the bar when this is false
     * and runs the search when it is true. A search, a group click, back and JumpToWebviewer all
     * set it to false again.
     */
    public static boolean mathBarOpened = false;
    FrameLayout mathGuideLayoutToReplace;
    /**
     * Sent as the "IsKoseDekhi" extra with each search; Init resets it to "Yes".
     */
    public static String isKosedekhi = "Yes";

    ///////for ads
    LinearLayout mathChapterHolder;
    AdView adp1;
    InterstitialAd mInterstitialAd;

    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_solution_chapter);
        // Init has to come first. It binds adp1, which the ad branch below destroys or loads, and
        // the static views and preferences that later steps use.
        Init();//    ---initialize------------------
        // FLAG_SECURE keeps the window content out of screenshots and shows it blank in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        // For paid users prepareAd does not run, so mInterstitialAd stays null. onBackPressed
        // touches it only under the same IsGeneral_User test.
        if (CommonVariables.IsGeneral_User) {
            prepareAd();
        } else {
            adp1.destroy();
            adp1.setVisibility(View.GONE);
        }


        // isUpdateAvailable is static and is read right after the check starts, so it reflects the
        // flag as it stands at this moment, which may have been set by an earlier visit to this
        // screen.
        AppUpdateChecker appUpdateChecker = new AppUpdateChecker(MathChapter.this);
        appUpdateChecker.checkForUpdate(false);
        if (isUpdateAvailable) {
            Toast.makeText(this, "Update available", Toast.LENGTH_SHORT).show();
            showUpdateDialogue();
        }
        selvoToAdCampaign();

        // The root check runs after the ad and update setup. On a hit, finishAffinity closes this
        // activity together with the activities below it in the task.
        if (isRootAvailable()) {
            Toast.makeText(this, "Rooted Device are not allowed", Toast.LENGTH_SHORT).show();
            finishAffinity();
        }

        // THREAD_POOL_EXECUTOR runs the loader in parallel with other AsyncTasks, instead of
        // queuing it behind them on the default serial executor.
        LoadDataForActivity loadDataForActivity = new LoadDataForActivity();
        loadDataForActivity.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Static, so it keeps its value between visits to this screen. showUpdateDialogue polls it,
     * and the dialog's Cancel button clears it.
     */
    public static boolean isUpdateAvailable = false;
    /**
     * Set to true as soon as the update dialog is built. It is static and this class does not
     * reset it, so the dialog is not shown a second time while the process lives.
     */
    public static boolean user_canceled = false;
    /**
     * Created by showUpdateDialogue and null until then, which is why onPause checks it before
     * shutting it down.
     */
    ScheduledExecutorService update_scheduler;

    /**
     * Polls once a second on its own single-thread scheduler, starting one second after the call,
     * and moves each tick to the UI thread. The first tick that finds an update pending and no
     * dialog shown yet stops the scheduler and shows a non-cancelable dialog. Its buttons open the
     * store page or dismiss it. onPause also shuts the scheduler down and onResume does not
     * restart it, so pausing before a hit ends the polling for this instance.
     */
    private void showUpdateDialogue() {
        update_scheduler = Executors.newSingleThreadScheduledExecutor();
        update_scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks already posted to the UI thread can still run after shutdown.
                        // Because user_canceled is set right below, before the dialog is built,
                        // those late ticks do nothing.
                        if (isUpdateAvailable & !user_canceled) {
                            update_scheduler.shutdown();
                            user_canceled = true;
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MathChapter.this);
                            TextView updateMessage = new TextView(MathChapter.this);
                            updateMessage.setText("        Something new is waiting for you.");
                            updateMessage.setTextColor(getResources().getColor(R.color.alert_dialogue_title));
                            updateMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                            builder.setView(updateMessage);
                            builder.setIcon(R.drawable.ic_app_icon_update_dialogue);
                            builder.setTitle(Html.fromHtml("<font color='#FF000000'>Zero has a new update.</font>"));
                            builder.setCancelable(false);
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The market: URI opens this package's listing in an installed
                                    // store app.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    dialogInterface.dismiss();
                                    update_scheduler.shutdown();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    update_scheduler.shutdown();
                                    // Clearing the flag stops a later onCreate in this process
                                    // from starting the dialog again.
                                    isUpdateAvailable = false;
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // The dialog's buttons exist only after show, so their colours are set
                            // afterwards.
                            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            negativeButton.setTextColor(getResources().getColor(R.color.alert_dialogue));
                            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            positiveButton.setTextColor(getResources().getColor(R.color.alert_dialogue));
                        }
                    }
                });


            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    CountDownTimer countDownTimer;

    /**
     * Today is formatted to dd.MM.yyyy and parsed back, which gives midnight today; that is
     * compared with the donation and share stop dates from CommonVariables. While the donation
     * stop date is after today, a user who has not donated is sent to the donation screen with a
     * card animation. A user who has donated sees the share prompt if the share stop date is also
     * after today. A stop date equal to today is not after midnight today, so each prompt ends on
     * its stop date. A date that fails to parse is only logged, and nothing is shown.
     */
    private void selvoToAdCampaign() {
        String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
        try {
            Date current = new SimpleDateFormat("dd.MM.yyyy").parse(currentDate);
            Date donationDate = new SimpleDateFormat("dd.MM.yyyy").parse(CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG);
            Date shareDate = new SimpleDateFormat("dd.MM.yyyy").parse(CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG);


            Log.e(TAG, "onCreate: " + currentDate + " : " + CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG);
            if (donationDate.after(current)) {
                if (CommonVariables.TEMP_IS_DONATED) {
                    if (shareDate.after(current)) {
                        showSelvoToAd();
                    }
                } else {
                    Intent i = new Intent(MathChapter.this, CovidDonations.class);
                    startActivity(i);
                    Animatoo.animateCard(MathChapter.this);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }

    /**
     * Builds a non-cancelable dialog from the share layout with a transparent window background,
     * so only the layout's own shape shows. The close icon just cancels it. The share button
     * cancels it, decodes the share picture from resources and saves it as a PNG through
     * getLocalBitmapUri. It then opens a chooser that sends the image with a donation message and
     * link.
     */
    private void showSelvoToAd() {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(MathChapter.this);
        View showAd = getLayoutInflater().inflate(R.layout.chatra_mitra_share_ad, null);
        mBuilder.setView(showAd);
        mBuilder.setCancelable(false);
        Button helpAndShare = showAd.findViewById(R.id.helpAndShareNowButton);
        ImageView closeAd = showAd.findViewById(R.id.closeSelvoToAd);
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The window width is changed after show, once the dialog has a window whose attributes
        // can be copied.
        setParameters(dialog, 0.70f, 0.85f);
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        helpAndShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();


                Bitmap donationImage = BitmapFactory.decodeResource(MathChapter.this.getResources(),
                        R.drawable.share_donation_message);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                donationImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // getLocalBitmapUri returns null if writing the file fails; in that case the share
                // is sent with a null stream.
                share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(donationImage));
                share.putExtra(Intent.EXTRA_TEXT, "Donate করার জন্য নীচের লিঙ্কে ক্লিক করে ছাত্র মিত্র App - টি install করুন ।👇👇 \n" + "https://share-link.example?amv=48&apn=com.selvoto.science.math&link=https%3A%2F%2Fapp-site.example%2F%3Fuser_class%3DdonationPage");
                startActivity(Intent.createChooser(share, "Share Image using"));

            }
        });

    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder, with the current time in
     * milliseconds in the name, so each call makes a new file. From API 24 the file is exposed
     * through FileProvider as a content URI, because passing file URIs to other apps throws
     * FileUriExposedException there. The authority string must match the provider declared in the
     * manifest. Below 24 a plain file URI is returned. An IOException is printed and null is
     * returned.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (Build.VERSION.SDK_INT >= 24) {
                bmpUri = FileProvider.getUriForFile(this, "com.selvoto.science.math.fileprovider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Sets the dialog window's width to w times the display width in pixels. showSelvoToAd passes
     * w = 0.85, so a 1080-pixel-wide display gives (int) 918.0 = 918 pixels. The dialog must
     * already be shown so that getWindow has attributes to copy.
     */
    private void setParameters(AlertDialog dialog, float h, float w) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * w);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Keeps the device on exactly one of the two push topics. "premium" subscribes to that topic
     * and leaves "general"; any other string does the reverse.
     */
    private void firebaseMessageSubscription(String userClass) {
        if (userClass.equals("premium")) {
            FirebaseMessaging.getInstance().subscribeToTopic("premium");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("general");

        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("general");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("premium");
        }
    }


    /**
     * Splits PATH on ':' and returns true at the first directory that contains a file named su.
     * For PATH "/sbin:/system/bin" it checks /sbin/su, then /system/bin/su, and returns false if
     * neither exists.
     */
    public static boolean isRootAvailable() {
        for (String pathDir : System.getenv("PATH").split(":")) {
            if (new File(pathDir, "su").exists()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Called once from onPostExecute, after the suggestion adapter is attached. The text watcher
     * shows the category label once the first character is typed and hides it when the field is
     * emptied. The editor listener runs the search on the keyboard's send action.
     */
    private void autoCompleteTextViewFunctions() {
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length 1 is reached both when the first character is typed and when deleting
                // back down to one, so the label is set again in both cases. Only a hint equal to
                // the নিজে করি hint string selects that label. Any other hint, including the one
                // Init sets, shows কষে দেখি.
                if (autoCompleteTextView.getText().toString().length() == 1) {
                    displaySearchcatagoery.setVisibility(View.VISIBLE);
                    autoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    if (autoCompleteTextView.getHint().toString().equals("Search Solution: নিজে করি")) {
                        displaySearchcatagoery.setText("নিজে করি");
                    } else {
                        displaySearchcatagoery.setText("কষে দেখি");
                    }
                }

                if (autoCompleteTextView.getText().toString().length() == 0) {
                    autoCompleteTextView.setGravity(Gravity.CENTER);
                    displaySearchcatagoery.setVisibility(View.GONE);

                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action starts the search and is reported as handled. Other actions
                // return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    FindMathbySerialNumber();
                    handled = true;
                }
                return handled;
            }
        });
    }

    OnSwipeTouchListener swipeListenerLayout, swipeListenerAutoComplete, swipeRootView;

    /**
     * Reads the class extra and binds the views into fields, several of them static. It resets the
     * search bar to closed with the কষে দেখি hint. It then wires the swipe listeners, the drawer,
     * the search, share and suggestion handlers, and finally the premium menu item.
     */
    private void Init() {
        receivedClass = getIntent().getStringExtra("WhichClass");
        mContext = this;
        mathGuide = findViewById(R.id.mathGuideTextView);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.mathId);
        searchMath = findViewById(R.id.searchMath);
        shareApp = findViewById(R.id.shareApp);
        mathChapterHolder = findViewById(R.id.mainmathListHolderLayout);
        searchItemLayout = findViewById(R.id.searchItemLayout);
        mathSearchBarLayout = findViewById(R.id.mathSearBarLayoutSixtToTen);
        displaySearchcatagoery = findViewById(R.id.displaySearchcatagoery);
        adp1 = findViewById(R.id.banneradMathSolutionPage);
        mathGuideLayoutToReplace = findViewById(R.id.mathGuideLayoutToReplace);
        mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
        // Html.fromHtml renders the category name inside the hint in white.
        autoCompleteTextView.setHint(Html.fromHtml(" Search Solution: " + "<font color=\"#FFFFFF\"" + ">" + "কষে দেখি" + "</font>"));
        // The search starts on কষে দেখি, whatever a swipe left it at on the last visit.
        isKosedekhi = "Yes";

        searchItemLayout.setVisibility(View.GONE);
        displaySearchcatagoery.setVisibility(View.GONE);
        mathGuide.setText(receivedClass);
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        if (sharedPreferences.getBoolean("NoticeVersionThree",false) || CommonVariables.CommonPremiumValidity==null) {

        } else if (CommonVariables.CommonPremiumValidity.equals("AsNotPremium")) {

        }

        swipeListenerLayout = new OnSwipeTouchListener(MathChapter.this, findViewById(R.id.autoContainer));
        swipeListenerAutoComplete = new OnSwipeTouchListener(MathChapter.this, autoCompleteTextView);
        swipeRootView = new OnSwipeTouchListener(this, findViewById(R.id.listView));
        // drawerSetup reads sharedPreferences, so it has to come after the assignment above.
        drawerSetup();//setup the drawer
        searchMath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button opens the bar on the first tap and submits it on the next.
                // Opening hides the guide text, shows and focuses the field, switches the bar
                // background and raises the keyboard.
                if (mathBarOpened) {
                    FindMathbySerialNumber();
                } else {
                    mathBarOpened = true;
                    mathGuide.setVisibility(View.INVISIBLE);
                    searchItemLayout.setVisibility(View.VISIBLE);
                    autoCompleteTextView.setVisibility(View.VISIBLE);
                    autoCompleteTextView.requestFocus();
                    mathSearchBarLayout.setBackgroundResource(R.drawable.search_bar_bg);
                    showKeyboard(autoCompleteTextView);

                }
            }
        });

        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // "Class - X" gets its own opening sentence; any other class puts receivedClass in
                // front of the shared sentence. Both messages end with the store link.
                sendIntent.putExtra(Intent.EXTRA_TEXT, (receivedClass.equals("Class - X") ? ("মাধ্যমিকের অঙ্কের সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app.\n" +
                        "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n") :
                        (receivedClass + " এর অঙ্কের সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app.\n" +
                                "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n"))
                        + "https://play.google.com/store/apps/details?id=com.selvoto.science.math");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ছাত্র মিত্র");
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        });

        // Picking a suggestion puts it in the field before this listener runs, so the search uses
        // the picked text.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FindMathbySerialNumber();
            }
        });
        // hideItem reads navigationView, which drawerSetup sets above.
        hideItem();

    }

    /**
     * The focus and keyboard request are posted to the view's message queue, so they run after the
     * current setup pass instead of in the middle of it. SHOW_IMPLICIT asks for the keyboard
     * without marking the request as an explicit user action.
     */
    public static void showKeyboard(final EditText ettext) {
        ettext.post(new Runnable() {
            @Override
            public void run() {
                ettext.requestFocus();
                InputMethodManager imm = (InputMethodManager) ettext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ettext, InputMethodManager.SHOW_IMPLICIT);

            }
        });
    }


    /**
     * Runs from Init and again from every onResume, so the header name and picture reflect changes
     * made on the account screen; each run rebinds the views and replaces the listeners. The name
     * shown is the text before the first space. "No Name", the default when nothing is stored,
     * shows "No", and a name that starts with a space shows an empty string.
     */
    private void drawerSetup() {
        navigationView = findViewById(R.id.nav_view_main_page);
        navigationView.setNavigationItemSelectedListener(this);
        drawerIcon = findViewById(R.id.drawerIcon);
        drawer = findViewById(R.id.landingPageDrawer);
        String name = sharedPreferences.getString("SPUserName", "No Name");
        String firstName = "";
        if (name.contains(" ")) {
            firstName = name.substring(0, name.indexOf(" "));
        } else {
            firstName = name;
        }
        View headerView = navigationView.getHeaderView(0);
        TextView user_name = (TextView) headerView.findViewById(R.id.userNamePreview);
        user_name.setText(firstName);
        // Tapping the header opens the account screen with IS_PROFILE_EDIT set, then closes the
        // drawer if it is open.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MathChapter.this, NewMyAccount.class);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(i);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });

        CircleImageView imageView = (CircleImageView) headerView.findViewById(R.id.userProfileImageOnNavigationView);
        decodetheImage(imageView);
        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });


    }

    /**
     * Chooses the picture source from the stored "UserImageProfile" string. A valid URL is loaded
     * by Picasso with the account icon as placeholder. The default "No Image" shows that icon
     * directly. Anything else is decoded as Base64 image data by CommonVariables.decodeBase64. A
     * failed load shows a "Connection error" toast when the error message is HTTP 504, and the
     * error text otherwise.
     */
    private void decodetheImage(ImageView imageView) {
        SharedPreferences sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        String imageAddress = sharedPreferences.getString("UserImageProfile", "No Image");
        if (URLUtil.isValidUrl(imageAddress)) {
            Picasso.get().load(imageAddress).placeholder(R.drawable.ic_account).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    if (e.getMessage().equals("HTTP 504")) {
                        Toast.makeText(MathChapter.this, "Connection error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MathChapter.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (imageAddress.equals("No Image")) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_account));
        } else {
            imageView.setImageBitmap(CommonVariables.decodeBase64(imageAddress));
        }
    }

    /**
     * The interstitial is requested at startup so it can be ready when onBackPressed wants to show
     * it. The banner is initialised and loaded in the same pass.
     */
    private void prepareAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (CommonVariables.IsGeneral_User) {
            MobileAds.initialize(this, getString(R.string.banner_ad_unit));
            adp1 = findViewById(R.id.banneradMathSolutionPage);
            AdRequest adRequest = new AdRequest.Builder().build();
            adp1.loadAd(adRequest);
        }
    }

    /**
     * Runs prepareListData off the main thread and does all view work in onPostExecute, which runs
     * on the main thread after the background step finishes.
     */
    private class LoadDataForActivity extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Only data is built here; no view is touched until onPostExecute.
            prepareListData(receivedClass);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list view is set up on the main thread.
            additionalListHandler();
            // The helper gets the current suggestion lists and the class, and its results replace
            // both static lists. The field's adapter starts on the কষে দেখি list, and a threshold
            // of 1 shows suggestions from the first character.
            SuggestionListHelper suggestionListHelper = new SuggestionListHelper(MathChapter.this, koseDekhisuggestionList, nijeKorisuggestionList, receivedClass);
            koseDekhisuggestionList = suggestionListHelper.getKoseDekhi();
            nijeKorisuggestionList = suggestionListHelper.getNijeKori();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MathChapter.this, R.layout.suggestion_list_holder, R.id.text_view_suggestion, koseDekhisuggestionList);
            autoCompleteTextView.setAdapter(adapter);
            autoCompleteTextView.setThreshold(1);
            // The text and editor listeners are added only now, so typing before loading ends
            // shows no category label.
            autoCompleteTextViewFunctions();

            // The push topic follows the user type: non-general users go to "premium", general
            // users to "general".
            if (!CommonVariables.IsGeneral_User) {
                firebaseMessageSubscription("premium");
            } else {
                firebaseMessageSubscription("general");
            }
        }
    }

    /**
     * Builds one group per header and gives group i the children of list chapter(i+1); for
     * example, i = 2 takes chapter3. The groups go to a new ExampleAdapter on the list view. Group
     * clicks toggle an animated expand or collapse and also close the search bar, the expand
     * listener keeps one group open at a time, and group 0 is expanded at the end.
     */
    private void additionalListHandler() {
        List<ExampleAdapter.GroupItem> items = new ArrayList<ExampleAdapter.GroupItem>();
        for (int i = 0; i < listDataHeader.size(); i++) {
            ExampleAdapter.GroupItem item = new ExampleAdapter.GroupItem();

            item.title = listDataHeader.get(i);
            switch (i) {
                case 0:
                    addItems(item, chapter1);
                    break;
                case 1:
                    addItems(item, chapter2);
                    break;
                case 2:
                    addItems(item, chapter3);
                    break;
                case 3:
                    addItems(item, chapter4);
                    break;
                case 4:
                    addItems(item, chapter5);
                    break;
                case 5:
                    addItems(item, chapter6);
                    break;
                case 6:
                    addItems(item, chapter7);
                    break;
                case 7:
                    addItems(item, chapter8);
                    break;
                case 8:
                    addItems(item, chapter9);
                    break;
                case 9:
                    addItems(item, chapter10);
                    break;
                case 10:
                    addItems(item, chapter11);
                    break;
                case 11:
                    addItems(item, chapter12);
                    break;
                case 12:
                    addItems(item, chapter13);
                    break;
                case 13:
                    addItems(item, chapter14);
                    break;
                case 14:
                    addItems(item, chapter15);
                    break;
                case 15:
                    addItems(item, chapter16);
                    break;
                case 16:
                    addItems(item, chapter17);
                    break;
                case 17:
                    addItems(item, chapter18);
                    break;
                case 18:
                    addItems(item, chapter19);
                    break;
                case 19:
                    addItems(item, chapter20);
                    break;
                case 20:
                    addItems(item, chapter21);
                    break;
                case 21:
                    addItems(item, chapter22);
                    break;
                case 22:
                    addItems(item, chapter23);
                    break;
                case 23:
                    addItems(item, chapter24);
                    break;
                case 24:
                    addItems(item, chapter25);
                    break;
                case 25:
                    addItems(item, chapter26);
                    break;
            }
            items.add(item);
        }
        adapter = new ExampleAdapter(this);
        adapter.setData(items);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // With the divider drawable removed, the 24-pixel divider height leaves plain gaps between
        // rows.
        listView.setDividerHeight(24);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true below consumes the click, so the list's default expand and
                // collapse are skipped in favour of the animated ones here.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                closeKeyboard();
                searchMath.setVisibility(View.VISIBLE);
                mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
                displaySearchcatagoery.setVisibility(View.GONE);
                mathBarOpened = false;
                // The guide text is invisible only while the search field is open, so the field is
                // hidden only in that case.
                if (mathGuide.getVisibility() == View.INVISIBLE) {
                    autoCompleteTextView.setVisibility(View.GONE);
                    mathGuide.setVisibility(View.VISIBLE);
                }

                indexNumber++;
                return true;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Holds the group expanded last, or -1 before any. Expanding group 3 while group 0 is
            // open collapses group 0 without animation and stores 3; expanding the stored group
            // again collapses nothing.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    listView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        listView.expandGroupWithAnimation(0);

    }

    /**
     * Wraps each model in a ChildItem and appends it to the group in list order. An empty chapter
     * list leaves the group with no children.
     */
    private void addItems(ExampleAdapter.GroupItem item, List<KoseDekhiModel> chapter) {
        for (int i = 0; i < chapter.size(); i++) {
            ExampleAdapter.ChildItem child = new ExampleAdapter.ChildItem();
            child.title = chapter.get(i);
            item.childItems.add(child);
        }

    }

    /**
     * Reads the field and takes one of three paths. Empty text shows a toast asking for a number.
     * Text of one or two characters shows a toast about an invalid chapter number. Three or more
     * characters open FindMathPage with the raw text, the class and isKosedekhi. For example, "12"
     * is rejected while "1.2" is sent. Every path clears and hides the field, shows the guide text
     * and sets mathBarOpened to false.
     */
    private void FindMathbySerialNumber() {
        String strPasted = autoCompleteTextView.getText().toString();
        String lastSerial = "";
        char last = 0;
        if (strPasted.length() != 0) {
            last = strPasted.charAt(strPasted.length() - 1);
            lastSerial = String.valueOf(last);
        }
        if (strPasted.equals("")) {
            Toast.makeText(MathChapter.this, "Please enter a number first", Toast.LENGTH_SHORT).show();
            mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
            autoCompleteTextView.setText("");
            autoCompleteTextView.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            closeKeyboard();
            mathBarOpened = false;
        } else if (strPasted.length() < 3) {
            Toast.makeText(MathChapter.this, "Please enter a valid chapter number", Toast.LENGTH_SHORT).show();
            closeKeyboard();
            mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
            autoCompleteTextView.setText("");
            autoCompleteTextView.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        } else {
            Intent intent = new Intent(MathChapter.this, FindMathPage.class);
            intent.putExtra("RawText", strPasted);
            intent.putExtra("getDesiredClass", receivedClass);
            intent.putExtra("IsKoseDekhi", isKosedekhi);
            startActivity(intent);
            mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
            autoCompleteTextView.setText("");
            autoCompleteTextView.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        }

    }

    /**
     * Handles back in a fixed order: an open search bar is closed first, then an open drawer, and
     * only then does the screen leave. "Class - X" finishes directly. Other classes show a loaded
     * interstitial to general users and finish once it is closed; they finish at once when no ad
     * is loaded or the user is not general.
     */
    @Override
    public void onBackPressed() {
        if (mathBarOpened) {
            mathBarOpened = false;
            mathGuide.setVisibility(View.VISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            autoCompleteTextView.setVisibility(View.INVISIBLE);
            autoCompleteTextView.setText("");
            mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
            searchMath.setVisibility(View.VISIBLE);
            closeKeyboard();
        } else if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);

        } else {
            if (receivedClass.equals("Class - X")) {
                finish();
            } else {
                // This branch relies on IsGeneral_User having been true when onCreate ran, because
                // only then did prepareAd create mInterstitialAd.
                if (CommonVariables.IsGeneral_User) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // The listener is attached right after show. onAdClosed fires later, when
                        // the user dismisses the ad, so that event is still caught.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                backPressClose();
                            }
                        });
                    } else {
                        backPressClose();
                    }
                } else {
                    backPressClose();
                }

            }

        }

    }

    private void backPressClose() {
        finish();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Opens the screen or link for the tapped item, then closes the drawer and returns true so
        // the item counts as selected. The premium and account entries set IS_PROFILE_EDIT before
        // starting their screens.
        switch (menuItem.getItemId()) {
            case R.id.nav_about_us: {
                Intent levelIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/"));
                startActivity(levelIntent);
            }
            break;
            case R.id.nav_go_premimum: {
                Intent i = new Intent(MathChapter.this, PurchaseAppPage.class);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(i);
            }
            break;
            case R.id.nav_more: {
                Intent levelIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en"));
                startActivity(levelIntent);
            }
            break;
            case R.id.nav_my_account: {
                Intent i = new Intent(MathChapter.this, NewMyAccount.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if an account screen is already in this task, the
                // activities above it are cleared and it is started again at that position, rather
                // than stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(i);
            }
            break;
            case R.id.nav_privacy_policy: {
                Intent levelIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/privacy-policy/home?authuser=2"));
                startActivity(levelIntent);
            }
            break;
            case R.id.nav_send_feedback: {
                Intent i = new Intent(MathChapter.this, FeedbackPage.class);
                startActivity(i);
            }
            break;
            case R.id.nav_share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, (receivedClass.equals("Class - X") ? ("মাধ্যমিকের অঙ্কের সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app." + "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n") :
                        (receivedClass + " এর অঙ্কের সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app." + "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n"))
                        + "https://play.google.com/store/apps/details?id=com.selvoto.science.math");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ছাত্র মিত্র");
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
            break;
            case R.id.nav_show_pricing: {
                Intent i = new Intent(MathChapter.this, ShowPricingWebView.class);
                startActivity(i);
            }
            break;

        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * For paid users the go-premium drawer entry is hidden; general users keep it.
     */
    private void hideItem() {
        if (!CommonVariables.IsGeneral_User) {
            Menu nav_Menu = navigationView.getMenu();
            nav_Menu.findItem(R.id.nav_go_premimum).setVisible(false);
        }
    }

    /**
     * Runs on the background thread. Both collections are replaced with new instances, then
     * ShowChapterName for the class is asked to add the chapters. The lines after it read headers
     * 0 to 2, so that call has to leave at least three headers in listDataHeader, or get throws
     * IndexOutOfBoundsException inside the task.
     */
    private void prepareListData(String desiredClass) {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        ShowChapterName showChapterName = new ShowChapterName(desiredClass);
        showChapterName.addChaptersAndKoseDekho();

        // Adding child data
        listDataChild.put(listDataHeader.get(0), chapter3);
        listDataChild.put(listDataHeader.get(1), chapter2);
        listDataChild.put(listDataHeader.get(2), chapter1);


    }

    /**
     * Hides the keyboard using the focused view's window token; with no focused view it does
     * nothing.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Static entry point that opens the chapter viewer for chapterNumber. It uses mContext and the
     * static views, so it acts on the instance that last ran Init. The search bar is reset the
     * same way a group click resets it. The chapter reaches the viewer through
     * CommonVariables.MATH_ID rather than an intent extra; only the class travels in the intent.
     */
    public static void JumpToWebviewer(String chapterNumber) {
        Intent intent = new Intent(mContext, ChapterWiseViewer.class);
        intent.putExtra("getDesiredClass", receivedClass);
        mathSearchBarLayout.setBackgroundResource(R.drawable.math_chapter_bg3);
        autoCompleteTextView.setText("");
        displaySearchcatagoery.setVisibility(View.GONE);
        mathBarOpened = false;
        if (mathGuide.getVisibility() == View.INVISIBLE) {
            autoCompleteTextView.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
        }

        CommonVariables.MATH_ID = chapterNumber;
        mContext.startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding the drawer here refreshes the header name and picture when the user returns
        // from another screen.
        drawerSetup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the update polling while the screen is not visible; onResume does not restart it.
        if (update_scheduler != null) {
            update_scheduler.shutdown();

        }
        // countDownTimer is cancelled only if one has been assigned.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
