/*
 * Shows the chapter list of one higher-secondary mathematics class, chosen by the "WhichClass"
 * intent extra, and lets the user open a chapter by tapping it or by typing a serial number into a
 * search bar. onCreate binds the views. An AsyncTask then builds the chapter list off the main
 * thread and, in onPostExecute, attaches the RecyclerView, search bar, share button, drawer and
 * autocomplete suggestions. Alongside this run ads for general users, a once-a-second poll that
 * raises a single update dialog, and a date-gated donation and share prompt. Chapter choices pass
 * to the next screens through CommonVariables statics and intent extras.
 */
package com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve;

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
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.selvoto.science.math.Common.AppUpdateChecker;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.CovidDonations.CovidDonations;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.ShowPricingWebView;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterWiseViewer;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.OtherHelpers.FeedbackPage;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own drawer listener, so navigation menu taps arrive in onNavigationItemSelected.
 */
public class HigherClassPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "HigherClassPage";
    // Important
    public static final String AppLink = "https://play.google.com/store/apps/details?id=com.selvoto.science.math";
    /**
     * Cancelled in onPause only when it is non-null.
     */
    CountDownTimer countDownTimer;


    // Others
    private RecyclerView mRecyclerView;
    private HigherClassAdapter mAdapter;

    /**
     * Filled by buildData on the background thread and read by the adapter and goFindMathChapter;
     * an adapter position indexes straight into it, so list order is display order.
     */
    private ArrayList<HigherClassModel> chapterNames;
    /**
     * Replaced as a whole in onPostExecute with the suggestions for the received class, then
     * handed to the autocomplete adapter.
     */
    ArrayList<String> suggestionList = new ArrayList<>();
    /**
     * True while the search bar is expanded; back press, chapter tap, search icon and the keyboard
     * Send action all check it or reset it when restoring the collapsed layout.
     */
    boolean mathBarOpened = false;

    // Views
    TextView mathGuide;
    ImageView findMathIcon, shareApp;
    AutoCompleteTextView mathFinder;
    TextView displaySearchcatagoery;
    LinearLayout mathSearBarLayoutHigherMath;

    //  Ads
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdView adp1;

    // Drawer
    DrawerLayout drawer;
    NavigationView navigationView;
    private ImageView drawerIcon;
    /**
     * Created in showUpdateDialogue and shut down when the dialog appears, when either dialog
     * button is pressed, or in onPause.
     */
    ScheduledExecutorService update_scheduler;

    // Intent
    String receivedClass;


    /**
     * Init must run first, since the ad branch and LoadDataForActivity read adp1, receivedClass
     * and the other views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_page);

        // A rooted device gets a toast and finishAffinity, which finishes this activity and every
        // activity below it in the same task.
        if (MathChapter.isRootAvailable()) {
            Toast.makeText(this, "Rooted Device are not allowed", Toast.LENGTH_SHORT).show();
            finishAffinity();
        }

        Init();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        new LoadDataForActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // General users get an interstitial and a banner; other users have the banner destroyed
        // and set to GONE, so it takes no layout space.
        if (CommonVariables.IsGeneral_User) {
            prepareAd();
        } else {
            adp1.destroy();
            adp1.setVisibility(View.GONE);
        }

        // The toast reads the static flag at this moment only; showUpdateDialogue keeps polling
        // the same flag every second afterwards.
        new AppUpdateChecker(this).checkForUpdate(false);
        if (MathChapter.isUpdateAvailable)
            Toast.makeText(this, "Update available", Toast.LENGTH_SHORT).show();


        /*
           showing update dialogue at regular interval
         */
        showUpdateDialogue();
        // After the campaign check, FLAG_SECURE is set on the window, which keeps its content out
        // of screenshots, screen recordings and non-secure displays.
        SelvoToAdCampaign();

        /*
             prevent record screen of notes
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * Binds the views used across the class and stores the "WhichClass" extra; receivedClass must
     * be non-null, because buildData, both share texts and onPostExecute call equals on it or
     * display it.
     */
    private void Init() {
        mathGuide = findViewById(R.id.mathGuideTextView);
        findMathIcon = findViewById(R.id.searchMathIcon);
        shareApp = findViewById(R.id.shareApp);
        mathFinder = findViewById(R.id.searchHigherMath);
        displaySearchcatagoery = findViewById(R.id.displaySearchcatagoery);
        adp1 = findViewById(R.id.bannerAdHigherClassPage);
        mathSearBarLayoutHigherMath = findViewById(R.id.mathSearBarLayoutHigherMath);
        receivedClass = getIntent().getStringExtra("WhichClass");
    }

    /**
     * Compares today with two cut-off dates from CommonVariables, all in dd.MM.yyyy. Before the
     * donation cut-off, a user who has not donated is sent to the donation page. A user who has
     * donated sees the share prompt, but only while the share cut-off is also still ahead. On or
     * after the donation cut-off nothing happens.
     */
    private void SelvoToAdCampaign() {

        // get today date
        String today = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());

        try {
            // Formatting today and parsing it back drops the time of day, so the after checks
            // compare whole days; on the cut-off day itself after returns false and the prompt is
            // skipped.
            Date todayDate = new SimpleDateFormat("dd.MM.yyyy").parse(today);
            Date temp_donation_stop = new SimpleDateFormat("dd.MM.yyyy").parse(CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG);
            Date temp_share_stop = new SimpleDateFormat("dd.MM.yyyy").parse(CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG);

            Log.e(TAG, "onCreate: " + today + " : " + CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG);

            // donation stop date is still ahead
            if (temp_donation_stop.after(todayDate)) {
                if (CommonVariables.TEMP_IS_DONATED) {

                    // Share Ad
                    if (temp_share_stop.after(todayDate)) {

                        showSelvoToAd();
                    }

                } else {

                    // come to donate page
                    startActivity(new Intent(HigherClassPage.this, CovidDonations.class));
                    // Sets the transition for the donation screen just started; it has to follow
                    // startActivity to apply to that transition.
                    Animatoo.animateCard(this);
                }
            }

        } catch (ParseException e) {
            // A cut-off string that does not match dd.MM.yyyy lands here, and the prompt is
            // skipped with only a log entry.
            e.printStackTrace();
            Log.e(TAG, "onCreate: " + e.getMessage());
        }

    }

    /**
     * Shows a non-cancelable custom dialog, so back press and outside taps do not close it; it
     * leaves only through the close icon or the share button.
     */
    private void showSelvoToAd() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder
                (HigherClassPage.this);
        // Inflated with a null parent because the dialog supplies its own window, so the root's
        // layout params are not applied.
        View view = getLayoutInflater().inflate(R.layout.chatra_mitra_share_ad, null);
        builder.setView(view);
        builder.setCancelable(false);

        Button share_button = view.findViewById(R.id.helpAndShareNowButton);
        ImageView close_button = view.findViewById(R.id.closeSelvoToAd);

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Called after show so the new width applies to the live dialog window; the width becomes
        // 85% of the screen width.
        setParameters(dialog, 0.7f, 0.85f);

        // close button function
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


        // open share app
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the prompt first, then builds a share intent carrying both a bundled
                // image and a text message with an install link.
                dialog.cancel();

                // Decodes the bundled share image from resources each time the button is pressed.
                Bitmap bitmap_image = BitmapFactory.decodeResource(HigherClassPage.this.getResources(), R.drawable.share_donation_message);

                String message = "Donate করার জন্য নীচের লিঙ্কে ক্লিক করে ছাত্র মিত্র App - টি install করুন ।👇👇 \nhttps://links.app-site.example?amv=48&apn=com.selvoto.science.math&link=https%3A%2F%2Fapp-site.example%2F%3Fuser_class%3DdonationPage";

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap_image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The stream URI points to a PNG copy written by getLocalBitmapUri; if that write
                // fails, this extra holds null.
                shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap_image));
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                // createChooser makes the system show the app picker each time instead of using a
                // remembered default.
                HigherClassPage.this.startActivity(Intent.createChooser(shareIntent, "Share Image using"));

            }
        });
    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            // This way, you don't need to request external read/write permission.
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            // Each call creates a new file, since the name includes the current millisecond.
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // The authority string must match the one declared for the FileProvider in the
            // manifest, or getUriForFile throws IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                bmpUri = FileProvider.getUriForFile(this, "com.selvoto.science.math.fileprovider", file);
            else
                bmpUri = Uri.fromFile(file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;


    }

    /**
     * Sets the dialog window width to a fraction of the screen width in pixels; for a screen 1080
     * pixels wide and 0.85, the width becomes (int)(1080 × 0.85) = 918.
     */
    private void setParameters(androidx.appcompat.app.AlertDialog dialog, float percentHeight, float percentWidth) {


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        int displayHeight = displaymetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only the width changes and gravity,
        // flags and height keep their values.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        int dialogWindowWidth = (int) (displayWidth * percentWidth);

        layoutParams.width = dialogWindowWidth;

        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Polls once per second, after a one-second delay, on a single background thread, and hops to
     * the UI thread to check the static update flags in MathChapter. The first tick that finds an
     * update available and not yet dismissed stops the poll and shows the dialog. Setting
     * user_canceled at once keeps any other reader of that flag from showing the dialog again in
     * this process.
     */
    private void showUpdateDialogue() {
        update_scheduler = Executors.newSingleThreadScheduledExecutor();
        update_scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks already queued on the UI thread before shutdown still reach this
                        // check, so the user_canceled flag set below is what prevents a second
                        // dialog.
                        if (MathChapter.isUpdateAvailable & !MathChapter.user_canceled) {
                            update_scheduler.shutdown();
                            MathChapter.user_canceled = true;

                            AlertDialog.Builder builder = new AlertDialog.Builder(HigherClassPage.this);

                            TextView textView = new TextView(HigherClassPage.this);
                            textView.setText("        Something new is waiting for you.");
                            textView.setTextColor(HigherClassPage.this.getResources().getColor(R.color.alert_dialogue_title));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            builder.setView(textView);
                            builder.setIcon(R.drawable.ic_app_icon_update_dialogue);
                            builder.setTitle(Html.fromHtml("<font color='#FF000000'>Zero has a new update.</font>"));
                            // Not cancelable, so back press cannot close it; only Update or Cancel
                            // dismisses it.
                            builder.setCancelable(false);
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Opens the store listing for this package through the market
                                    // scheme; unlike Cancel, this leaves isUpdateAvailable true.
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getPackageName())));
                                    dialogInterface.dismiss();
                                    update_scheduler.shutdown();
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    update_scheduler.shutdown();
                                    // Clearing the static flag means a later onCreate of this page
                                    // no longer shows the update toast.
                                    MathChapter.isUpdateAvailable = false;
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            // Dialog buttons exist only after show, so their colors are set here
                            // rather than on the builder.
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.alert_dialogue));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(R.color.alert_dialogue));

                        }
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Wires the search field: the label beside it follows the text length, and the keyboard Send
     * action runs the serial-number search and collapses the bar.
     */
    private void autoCompleteTextViewFunctions() {
        mathFinder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checks exact lengths: the first typed character left-aligns the text and shows
                // the label, and clearing to empty recenters it and hides the label; other lengths
                // leave both unchanged.
                if (mathFinder.getText().toString().length() == 1) {
                    mathFinder.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    displaySearchcatagoery.setVisibility(View.VISIBLE);
                    displaySearchcatagoery.setText("Sl No.");
                }

                if (mathFinder.getText().toString().length() == 0) {
                    mathFinder.setGravity(Gravity.CENTER);
                    displaySearchcatagoery.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mathFinder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // FindMathbySerialNumber reads the field, so it must run before the text is
                // cleared below; returning false for any other action lets the default handling
                // run.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    mathBarOpened = false;
                    FindMathbySerialNumber();
                    mathGuide.setVisibility(View.VISIBLE);
                    mathFinder.setText("");
                    mathFinder.setVisibility(View.INVISIBLE);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Posting puts the focus request and showSoftInput on the view's message queue, so they run
     * after the current layout pass; SHOW_IMPLICIT marks the request as not explicitly asked for
     * by the user.
     */
    public static void showKeyboard(final EditText editText) {
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Runs on the AsyncTask worker thread, so it touches no views. Only the exact strings "Class -
     * XI" and "Class - XII" fill the list; any other value leaves it empty. Each entry takes a
     * chapter title, a code string, and a unit heading that is set on the first chapter of each
     * unit and null on the rest, which marks where each unit starts.
     */
    private void buildData() {
        chapterNames = new ArrayList<>();


        if (receivedClass.equals("Class - XI")) {

            chapterNames.add(new HigherClassModel("সেট তত্ত্ব", "U11", "Unit-1 সেট ও অপেক্ষক"));
            chapterNames.add(new HigherClassModel("সম্বন্ধ ও অপেক্ষক 2A", "U12A", null));
            chapterNames.add(new HigherClassModel("সম্বন্ধ ও অপেক্ষক 2B", "U12B", null));
            chapterNames.add(new HigherClassModel("সম্বন্ধ ও অপেক্ষক 2C", "U12C", null));
            chapterNames.add(new HigherClassModel("সম্বন্ধ ও অপেক্ষক 2D", "U12D", null));
            chapterNames.add(new HigherClassModel("ত্রিকোণমিতিক কোণ-পরিমাপন", "U21", "Unit-2 ত্রিকোণমিতি"));
            chapterNames.add(new HigherClassModel("ত্রিকোণমিতিক অপেক্ষকসমূহ ও আদর্শ কোণসমূহ", "U22", null));
            chapterNames.add(new HigherClassModel("সংযুক্ত কোণসমূহের ত্রিকোণমিতিক অপেক্ষকসমূহ", "U23", null));
            chapterNames.add(new HigherClassModel("যৌগিক কোণের ত্রিকোণমিতিক অপেক্ষক", "U24", null));
            chapterNames.add(new HigherClassModel(" ত্রিকোণমিতিক অপেক্ষকের যোগফল ও গুণফলের রূপান্তর", "U25", null));
            chapterNames.add(new HigherClassModel("গুণিতক কোণের ত্রিকোণমিতিক অপেক্ষক", "U26", null));
            chapterNames.add(new HigherClassModel("অংশে কোণের ত্রিকোণমিতিক অপেক্ষক", "U27", null));
            chapterNames.add(new HigherClassModel("ত্রিকোণমিতিক অপেক্ষকের সমীকরণসমূহের সাধারণ সমাধান", "U28", null));
            chapterNames.add(new HigherClassModel("ত্রিভুজের ধর্মাবলি", "U29", null));
            chapterNames.add(new HigherClassModel("গাণিতিক আরোহ তত্ত্ব", "U33", "Unit-3 বীজগণিত"));
            chapterNames.add(new HigherClassModel("জটিল সংখ্যা", "U34", null));
            chapterNames.add(new HigherClassModel("দ্বিঘাত সমীকরণ 5A", "U35A", null));
            chapterNames.add(new HigherClassModel("দ্বিঘাত সমীকরণ 5B", "U35B", null));
            chapterNames.add(new HigherClassModel("রৈখিক অসমীকরণ", "U36", null));
            chapterNames.add(new HigherClassModel("বিন্যাস ও সমবায় 7A", "U37A", null));
            chapterNames.add(new HigherClassModel("বিন্যাস ও সমবায় 7B", "U37B", null));
            chapterNames.add(new HigherClassModel("দ্বিপদ উপপাদ্য", "U38", null));
            chapterNames.add(new HigherClassModel("অনুক্রম এবং শ্রেণি 9A", "U39A", null));
            chapterNames.add(new HigherClassModel("অনুক্রম এবং শ্রেণি 9B", "U39B", null));
            chapterNames.add(new HigherClassModel("অনুক্রম এবং শ্রেণি 9C", "U39C", null));
            chapterNames.add(new HigherClassModel("অনুক্রম এবং শ্রেণি 9D", "U39D", null));
            chapterNames.add(new HigherClassModel("দ্বিমাত্রিক স্থানাঙ্ক জ্যামিতি", "U41", "Unit-4 স্থানাঙ্ক জ্যামিতি"));
            chapterNames.add(new HigherClassModel("সরলরেখা 2A", "U42A", null));
            chapterNames.add(new HigherClassModel("সরলরেখা 2B", "U42B", null));
            chapterNames.add(new HigherClassModel("সরলরেখা 2C", "U42C", null));
            chapterNames.add(new HigherClassModel("বৃত্ত", "U43", null));
            chapterNames.add(new HigherClassModel("অধিবৃত্ত", "U44", null));
            chapterNames.add(new HigherClassModel("উপবৃত্ত", "U45", null));
            chapterNames.add(new HigherClassModel("পরাবৃত্ত", "U46", null));
            chapterNames.add(new HigherClassModel("ত্রিমাত্রিক স্থানাঙ্ক জ্যামিতি", "U47", null));
            chapterNames.add(new HigherClassModel("বাস্তব সংখ্যা", "U51", "Unit-5 কলনবিদ্যা"));
            chapterNames.add(new HigherClassModel("সীমা", "U52", null));
            chapterNames.add(new HigherClassModel("অন্তরকলন বা অবকলন", "U53", null));
            chapterNames.add(new HigherClassModel("অন্তরকলজের তাৎপর্য", "U54", null));
            chapterNames.add(new HigherClassModel("গাণিতিক যুক্তি", "U61", "Unit-6 গাণিতিক যুক্তি"));
            chapterNames.add(new HigherClassModel("চিত্রের মাধ্যমে রাশিতথ্যের উপস্থাপনা 1A", "U71A", "Unit-7 পরিসংখ্যানবিদ্যা ও সম্ভাবনা"));
            chapterNames.add(new HigherClassModel("চিত্রের মাধ্যমে রাশিতথ্যের উপস্থাপনা 1B", "U71B", null));
            chapterNames.add(new HigherClassModel("কেন্দ্রীয় প্রবণতার পরিমাপ 2A", "U72A", null));
            chapterNames.add(new HigherClassModel("কেন্দ্রীয় প্রবণতার পরিমাপ 2B", "U72B", null));
            chapterNames.add(new HigherClassModel("কেন্দ্রীয় প্রবণতার পরিমাপ 2C", "U72C", null));
            chapterNames.add(new HigherClassModel("বিস্তৃতির পরিমাপ", "U73", null));
            chapterNames.add(new HigherClassModel("সম্ভাবনা তত্ত্ব", "U74", null));
        } else if (receivedClass.equals("Class - XII")) {
            chapterNames.add(new HigherClassModel("সম্বন্ধ", "U11", "Unit-1  সম্বন্ধ ও চিত্রণ"));
            chapterNames.add(new HigherClassModel("চিত্রণ বা অপেক্ষক 2A", "U12A", null));
            chapterNames.add(new HigherClassModel("চিত্রণ বা অপেক্ষক 2B", "U12B", null));
            chapterNames.add(new HigherClassModel("চিত্রণ বা অপেক্ষক 2C", "U12C", null));
            chapterNames.add(new HigherClassModel("দ্বিপদ প্রক্রিয়া", "U13", null));
            chapterNames.add(new HigherClassModel("ত্রিকোণমিতিক বিপরীত বৃত্তীয় অপেক্ষকসমূহ", "U14", null));
            chapterNames.add(new HigherClassModel("ম্যাট্রিক্সের প্রকারভেদ ও ম্যাট্রিক্স প্রক্রিয়াসমূহ", "U21", "Unit-2 বীজগণিত"));
            chapterNames.add(new HigherClassModel("নির্ণায়ক 2A", "U22A", null));
            chapterNames.add(new HigherClassModel("নির্ণায়ক 2B", "U22B", null));
            chapterNames.add(new HigherClassModel("নির্ণায়ক 2C", "U22C", null));
            chapterNames.add(new HigherClassModel("ম্যাট্রিক্সের অ্যাডজয়েন্ট ও বিপরীত ম্যাট্রিক্স", "U23", null));
            chapterNames.add(new HigherClassModel("সীমা", "U31", "Unit-3 কলনবিদ্যা"));
            chapterNames.add(new HigherClassModel("অবিচ্ছিন্নতা (বা সন্ততা) এবং অন্তরকলনযোগ্যতা 2A", "U32A", null));
            chapterNames.add(new HigherClassModel("অবিচ্ছিন্নতা (বা সন্ততা) এবং অন্তরকলনযোগ্যতা 2B", "U32B", null));
            chapterNames.add(new HigherClassModel("অবকলন বা অন্তরকলন 3A", "U33A", null));
            chapterNames.add(new HigherClassModel("অবকলন বা অন্তরকলন 3B", "U33B", null));
            chapterNames.add(new HigherClassModel("দ্বিতীয় ক্রমের অন্তরকলজ", "U34", null));
            chapterNames.add(new HigherClassModel("অনির্দিষ্ট সমাকল", "U35", null));
            chapterNames.add(new HigherClassModel("পরিবর্ত বা প্রতিস্থাপন পদ্ধতি 6A", "U36A", null));
            chapterNames.add(new HigherClassModel("পরিবর্ত বা প্রতিস্থাপন পদ্ধতি 6B", "U36B", null));
            chapterNames.add(new HigherClassModel("আংশিক সমাকলন", "U37", null));
            chapterNames.add(new HigherClassModel("অপেক্ষক সমাকল", "U38", null));
            chapterNames.add(new HigherClassModel("নির্দিষ্ট সমাকল 9A", "U39A", null));
            chapterNames.add(new HigherClassModel("নির্দিষ্ট সমাকল 9B", "U39B", null));
            chapterNames.add(new HigherClassModel("অবকল সমীকরণ", "U310", null));
            chapterNames.add(new HigherClassModel("প্রথম ক্রম ও প্রথম মাত্রার অবকল সমীকরণ", "U311", null));
            chapterNames.add(new HigherClassModel("একমাত্রিক অবকল সমীকরণ", "U312", null));
            chapterNames.add(new HigherClassModel("অন্তরকলজের ব্যাখ্যা", "U313", null));
            chapterNames.add(new HigherClassModel("স্পর্শক ও অভিলম্ব", "U314", null));
            chapterNames.add(new HigherClassModel("বর্ধিষ্ণু ও ক্ষয়িষ্ণু অপেক্ষক", "U315", null));
            chapterNames.add(new HigherClassModel("চরম ও অবম মান", "U316", null));
            chapterNames.add(new HigherClassModel("ক্ষেত্রফলরূপে নির্দিষ্ট সমাকল", "U317", null));
            chapterNames.add(new HigherClassModel("ভেক্টর বীজগণিত", "U41", "Unit-4 ভেক্টর এবং ত্রিমাত্রিক স্থানাঙ্ক জ্যামিতি"));
            chapterNames.add(new HigherClassModel("দুটি ভেক্টরের গুণ 2A", "U42A", null));
            chapterNames.add(new HigherClassModel("দুটি ভেক্টরের গুণ 2B", "U42B", null));
            chapterNames.add(new HigherClassModel("দিক কোসাইন এবং দিক অনুপাত", "U43", null));
            chapterNames.add(new HigherClassModel("ত্রিমাত্রিক দেশে সরলরেখা 4A", "U44A", null));
            chapterNames.add(new HigherClassModel("ত্রিমাত্রিক দেশে সরলরেখা 4B", "U44B", null));
            chapterNames.add(new HigherClassModel("ত্রিমাত্রিক দেশে সরলরেখা 4C", "U44C", null));
            chapterNames.add(new HigherClassModel("ত্রিমাত্রিক দেশে সরলরেখা 4D", "U44D", null));
            chapterNames.add(new HigherClassModel("ত্রিমাত্রিক দেশে সরলরেখা 4E", "U44E", null));
            chapterNames.add(new HigherClassModel("সমতল 5A", "U45A", null));
            chapterNames.add(new HigherClassModel("সমতল 5B", "U45B", null));
            chapterNames.add(new HigherClassModel("রৈখিক প্রোগ্রামবিধি", "U51", "Unit-5 রৈখিক প্রোগ্রামনিধি"));
            chapterNames.add(new HigherClassModel("সম্ভাবনা 1A", "U61A", "Unit-6 সম্ভাবনা"));
            chapterNames.add(new HigherClassModel("সম্ভাবনা 1B", "U61B", null));
            chapterNames.add(new HigherClassModel("সমসম্ভব চলক ও তার বিভাজন", "U62", null));
            chapterNames.add(new HigherClassModel("দ্বিপদ বিভাজন", "U63", null));

        }


        // Runs each time the list is built, so a change of user tier is reflected in the topic
        // subscription on the next launch of this page.
        if (!CommonVariables.IsGeneral_User)
            firebaseMessageSubscription("premium");
        else
            firebaseMessageSubscription("general");


    }

    /**
     * Subscribes to one topic and unsubscribes from the other, moving the device into one tier's
     * topic and out of the other; any argument other than "premium" selects general.
     */
    private void firebaseMessageSubscription(String subscribe_topic) {

        if (subscribe_topic.equals("premium")) {
            FirebaseMessaging.getInstance().subscribeToTopic("premium");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("general");
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("general");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("premium");
        }

    }


    /**
     * Called from onPostExecute once chapterNames is complete; setHasFixedSize tells the
     * RecyclerView its own size does not depend on adapter contents, which skips a relayout on
     * item changes.
     */
    public void buildRecyclerView() {
        mRecyclerView = findViewById(R.id.higherClassPageRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new HigherClassAdapter(chapterNames);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new HigherClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                goFindMathChapter(position);
            }
        });

        // Picking a suggestion puts its text into the field before this listener fires, so the
        // search runs on the chosen text.
        mathFinder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FindMathbySerialNumber();

            }
        });
    }

    /**
     * Hands the chapter to ChapterWiseViewer. The class goes as an intent extra, while the value
     * from getHoldesData and the chapter title go through static CommonVariables fields, which
     * keep those values until another selection overwrites them.
     */
    private void goFindMathChapter(int position) {
        String mathId = chapterNames.get(position).getHoldesData();
        Intent intent = new Intent(HigherClassPage.this, ChapterWiseViewer.class);
        intent.putExtra("getDesiredClass", receivedClass);
        CommonVariables.MATH_ID = mathId;
        CommonVariables.HigherClassMathNamePasser = chapterNames.get(position).getChapterName();
        startActivity(intent);
        // If the search bar was open, it is collapsed so the page is in its normal state on
        // return.
        if (mathBarOpened) {
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathFinder.setText("");
            mathFinder.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        }
    }

    /**
     * Called from onPostExecute and again on every onResume, so the header name and photo are
     * re-read from preferences each time the page comes back.
     */
    private void drawerSetup() {
        navigationView = findViewById(R.id.nav_view_main_page);
        navigationView.setNavigationItemSelectedListener(this);

        drawerIcon = findViewById(R.id.drawerIcon);
        drawer = findViewById(R.id.landingPageHigherClassDrawer);

        // initialize user name
        SharedPreferences preferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        String shared_user_name = preferences.getString("SPUserName", "No Name");

        // Keeps only the first word: "First Last" becomes "First", and a name with no space is
        // shown whole.
        if (shared_user_name.contains(" "))
            shared_user_name = shared_user_name.substring(0, shared_user_name.indexOf(' '));

        // Only header index 0 is used; its click opens the account page in edit mode and closes
        // the drawer if it is open.
        View navHeader = navigationView.getHeaderView(0);

        // Set user first name
        TextView userNamePreview = navHeader.findViewById(R.id.userNamePreview);
        userNamePreview.setText(shared_user_name);

        // Load user data
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HigherClassPage.this, NewMyAccount.class);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(intent);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        CircleImageView profileImageView = navHeader.findViewById(R.id.userProfileImageOnNavigationView);
        decodetheImage(profileImageView);
        // Runs on every drawer setup, so the go-premium entry is hidden for non-general users each
        // time.
        hideItem();

        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the drawer
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }

            }
        });
    }

    /**
     * The stored value may be a URL, the default "No Image", or anything else, which is decoded as
     * Base64 image data. URLs load through Picasso with the account icon as placeholder, and load
     * errors show a toast, with an "HTTP 504" message shown as a connection error.
     */
    private void decodetheImage(ImageView imgProfile) {
        SharedPreferences preferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        String shared_url_image = preferences.getString("UserImageProfile", "No Image");

        if (URLUtil.isValidUrl(shared_url_image))
            Picasso.get().load(shared_url_image).placeholder(R.drawable.ic_account).
                    into(imgProfile, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                            if (e.getMessage().equals("HTTP 504"))
                                Toast.makeText(HigherClassPage.this, "Connection error", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(HigherClassPage.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        else {
            if (shared_url_image.equals("No Image"))
                imgProfile.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_account));
            else
                imgProfile.setImageBitmap(CommonVariables.decodeBase64(shared_url_image));
        }
    }

    /**
     * Checks the typed serial number and either opens FindMathPage with the raw text or shows a
     * toast. Empty input and input shorter than three characters are rejected: "12" fails and
     * "123" goes through. Every branch collapses the search bar and clears the field; serialNumber
     * already holds the text, so clearing does not change what is sent.
     */
    private void FindMathbySerialNumber() {
        String serialNumber = mathFinder.getText().toString();
        String result;
        if (serialNumber.length() != 0)
            result = String.valueOf(serialNumber.charAt(serialNumber.length() - 1));

        if (serialNumber.equals("")) {
            Toast.makeText(HigherClassPage.this, "Please enter a number first", Toast.LENGTH_SHORT).show();
            closeKeyboard();
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            mathFinder.setText("");
            mathFinder.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        } else if (serialNumber.length() < 3) {
            Toast.makeText(HigherClassPage.this, "Please enter a valid chapter number", Toast.LENGTH_SHORT).show();
            closeKeyboard();
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            mathFinder.setText("");
            mathFinder.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        } else {
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathFinder.setText("");
            mathFinder.setVisibility(View.GONE);
            mathBarOpened = false;
            mathGuide.setVisibility(View.VISIBLE);
            // The raw text is passed unchanged, along with the class and the static isKosedekhi
            // flag.
            Intent intent = new Intent(HigherClassPage.this, FindMathPage.class);
            intent.putExtra("RawText", serialNumber);
            intent.putExtra("IsKoseDekhi", MathChapter.isKosedekhi);
            intent.putExtra("getDesiredClass",receivedClass);
            startActivity(intent);
        }
    }

    /**
     * getCurrentFocus returns null when no view holds focus, and then there is no window token to
     * hide the keyboard from.
     */
    private void closeKeyboard() {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Back press unwinds in layers: an open search bar collapses first, then an open drawer
     * closes, and only then does the page exit. General users see a loaded interstitial before
     * exit, and the exit runs when it closes; if none is loaded, the exit runs at once.
     */
    @Override
    public void onBackPressed() {
        if (mathBarOpened) {
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathFinder.setText("");
            mathFinder.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (CommonVariables.IsGeneral_User) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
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

    /**
     * onCreate calls this only for general users, and onBackPressed reads mInterstitialAd only
     * under the same condition, so it is non-null wherever it is used.
     */
    private void prepareAd() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        if (CommonVariables.IsGeneral_User) {
            // MobileAds is initialized with an id from string resources before the banner request
            // is sent.
            MobileAds.initialize(this, getString(R.string.banner_ad_unit));
            adp1 = findViewById(R.id.bannerAdHigherClassPage);
            AdRequest adRequest = new AdRequest.Builder().build();
            adp1.loadAd(adRequest);
        }
    }

    /**
     * Set by the first back press that reaches backPressClose and cleared 2000 ms later by a
     * posted runnable.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Teacher mode finishes only this page. Otherwise the first press shows a hint and arms the
     * flag, and a second press within 2000 ms calls finishAffinity, closing the whole task. A
     * press at 0 ms followed by one at 1500 ms exits; a second press at 2500 ms only arms the flag
     * again.
     */
    private void backPressClose() {

        if (CommonVariables.isTeacherMode)
            finish();
        else {
            if (doubleBackToExitPressedOnce) {
                finishAffinity();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please press back again to exit", Toast.LENGTH_SHORT).show();

                // The no-argument Handler binds to the looper of the current thread, which is the
                // main thread here, so the reset runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Each menu id starts one screen or external view. The drawer is closed afterwards for every
     * id, and returning true marks the item as selected. Ids not listed fall through to the same
     * close.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.nav_my_account:
                Intent intent = new Intent(this, NewMyAccount.class);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(intent);
                break;

            case R.id.nav_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareText;
                // "Class - XII" gets a fixed heading; any other class has receivedClass inserted
                // at the start, and both texts end with AppLink.
                if (receivedClass.equals("Class - XII"))
                    shareText = "উচ্চ-মাধ্যমিকের অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app." +
                            "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";
                else
                    shareText = receivedClass + " এর অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app." +
                            "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";

                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + AppLink);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ছাত্র মিত্র");
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
                break;
            case R.id.nav_privacy_policy:
                // The privacy policy, more-apps and about entries open in whichever app handles
                // ACTION_VIEW for a web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/app-privacy-policy/home?authuser=2")));
                break;
            case R.id.nav_send_feedback:
                Intent feedbackIntent = new Intent(this, FeedbackPage.class);
                startActivity(feedbackIntent);
                break;
            case R.id.nav_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en")));
                break;
            case R.id.nav_about_us:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/")));
                break;
            case R.id.nav_show_pricing:
                startActivity(new Intent(HigherClassPage.this, ShowPricingWebView.class));
                break;
            case R.id.nav_go_premimum:
                startActivity(new Intent(HigherClassPage.this, PurchaseAppPage.class));
                CommonVariables.IS_PROFILE_EDIT = true;
                break;
        }
        //close navigation drawer
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Hides the go-premium entry for non-general users; for general users the menu is left as
     * inflated.
     */
    private void hideItem() {
        NavigationView first = navigationView;
        if (!CommonVariables.IsGeneral_User) {
            Menu nav_Menu = first.getMenu();
            nav_Menu.findItem(R.id.nav_go_premimum).setVisible(false);
        }
    }


    /**
     * Rebuilds the drawer on every resume, including the first, so a changed name or photo appears
     * after returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        drawerSetup();
    }

    /**
     * The update poll is scheduled only in onCreate, so once it is shut down here it does not
     * start again when the page resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (update_scheduler != null)
            update_scheduler.shutdown();

        if (countDownTimer != null)
            countDownTimer.cancel();

    }

    /**
     * Splits setup across threads: doInBackground builds the chapter list, and onPostExecute, on
     * the main thread, binds every view that depends on it. The list is complete before
     * onPostExecute starts, so the adapter is never given a partly filled list.
     */
    private class LoadDataForActivity extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // buildData
            buildData();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // views are touched on the main thread only
            buildRecyclerView();

            /*
               on math guide icon click
           */
            findMathIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap while the bar is open acts as submit, reading the field before
                    // it is cleared; a first tap expands the bar, focuses the field and shows the
                    // keyboard.
                    if (mathBarOpened) {
                        mathBarOpened = false;
                        FindMathbySerialNumber();
                        mathGuide.setVisibility(View.VISIBLE);
                        mathFinder.setText("");
                        mathFinder.setVisibility(View.INVISIBLE);
                    } else {
                        mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.search_bar_bg);
                        mathBarOpened = true;
                        mathGuide.setVisibility(View.INVISIBLE);
                        mathFinder.setVisibility(View.VISIBLE);
                        mathFinder.requestFocus();
                        showKeyboard(mathFinder);
                    }
                }
            });

            /*
             share the app button click
             */
            shareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds the same share text as the drawer's share entry, except that this
                    // version puts a line break after the first sentence.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    String shareText;
                    if (receivedClass.equals("Class - XII"))
                        shareText = "উচ্চ-মাধ্যমিকের অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app.\n" +
                                "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";
                    else
                        shareText = receivedClass + " এর অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ছাত্র মিত্র app.\n" +
                                "এছাড়া ছাত্র-মিত্র App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";

                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, shareText + AppLink);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Share ছাত্র মিত্র");
                    startActivity(Intent.createChooser(share, "Share Using"));
                }
            });

            // drawer setup
            drawerSetup();

            // show searchable data
            autoCompleteTextViewFunctions();


            // get suggestion data
            AllIdsAsJsonArray allIds = new AllIdsAsJsonArray(HigherClassPage.this, receivedClass);
            // Suggestions come from AllIdsAsJsonArray for the received class; with
            // setThreshold(1), the dropdown appears after the first typed character.
            suggestionList = allIds.addSuggestion();

            // set suggestion on edit text
            ArrayAdapter<String> adapter = new ArrayAdapter<>(HigherClassPage.this, R.layout.suggestion_list_holder, R.id.text_view_suggestion, suggestionList);
            // Set Adapter on TextView
            mathFinder.setAdapter(adapter);
            mathFinder.setThreshold(1);

            // Sets the collapsed state: the guide text shows the class name, and the bar uses the
            // same background that every collapse path restores.
            mathGuide.setText(receivedClass);
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);


        }

        @Override
        protected void onPreExecute() {

        }
    }
}
