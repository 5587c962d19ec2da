/*
 * Shows a per-class list of model question papers, split into first, second and third summative
 * groups, and opens the chosen paper in a web view screen. onCreate binds the views through Init
 * and then starts a background task. That task fills the list with buildData off the main thread.
 * Back on the main thread it wires the list, the search bar, the share button, the drawer and the
 * search suggestions. The class label from the launching intent decides the list contents, the
 * search target and the share text, and the shared mathBarOpened flag records whether the search
 * field is expanded. General users get banner and interstitial ads and the general messaging
 * topic; other users get no ads and the premium topic.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.Common.AppUpdateChecker;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.ShowPricingWebView;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.AllIdsAsJsonArray;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassAdapter;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassModel;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperWebView;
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

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The activity is its own drawer menu listener. drawerSetup registers it on the navigation view,
 * so menu taps arrive in onNavigationItemSelected.
 */
public class QuestionBank extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag for the Log.e call in goFindMathChapter, which prints the class prefix and paper part
     * split from a list item's id.
     */
    private static final String TAG = "HigherClassPage";

    //New Drawer
    DrawerLayout drawer;
    /**
     * drawerSetup assigns these, and it runs only from onPostExecute. Until the background task
     * finishes they are null, and the drawer icon has no click handler yet.
     */
    private ImageView drawerIcon; NavigationView navigationView;

    /* for auto complete edit text */
    ArrayList<String>suggestionList= new ArrayList<String>();


    private RecyclerView mRecyclerView;
    private HigherClassAdapter mAdapter;
    /**
     * Filled by buildData on a pool thread and read on the main thread by the adapter and by
     * goFindMathChapter. The position the adapter reports is used directly as an index into this
     * list.
     */
    private ArrayList<HigherClassModel> chapterNames;

    /* custom search model */
    AutoCompleteTextView mathFinder;
    ImageView findMathIcon,shareApp; TextView mathGuide;
    LinearLayout mathSearBarLayoutHigherMath;// Custom Search Bar




    /* check*/
    boolean mathBarOpened=false;

    private boolean doubleBackToExitPressedOnce = false;


    /* ad service */
    AdView adp1;
    /**
     * Created only in prepareAd, which onCreate calls only for general users. onBackPressed
     * touches it only under the same IsGeneral_User check.
     */
    InterstitialAd mInterstitialAd; // My Interstitial Ad Variable

    /*update schedular */
    ScheduledExecutorService update_scheduler;

    /* Count Down timer */
    CountDownTimer countDownTimer;

    /**
     * receivedClass holds the "WhichClass" extra, such as "Class - IX". It is matched by exact
     * string in buildData and in both share paths, passed to FindMathPage and AllIdsAsJsonArray,
     * and shown as the search bar's guide text.
     */
    TextView displaySearchcatagoery; String receivedClass;

    /**
     * Appended after the class-specific text in both share paths, so the shared message always
     * ends with this link.
     */
    public static final String AppLink="https://play.google.com/store/apps/details?id=com.selvoto.science.math";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);



        /** condition check for rooted device */
        if (MathChapter.isRootAvailable()) {

            // If MathChapter reports root access, a short toast is shown and finishAffinity
            // finishes this activity and the ones below it in the same task.
            Toast.makeText(this, "Rooted Device are not allowed", Toast.LENGTH_SHORT).show();
            finishAffinity();
        }
        /* end root check */

        Init();
        // Init must run before this line, because buildData reads receivedClass as soon as the
        // task runs. THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks
        // instead of queueing behind them on the default serial executor.
        new LoadDataForActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);



        /* only general user get the benefit of this ad*/
        if (CommonVariables.IsGeneral_User){
            // General users load the interstitial and the banner. In the else branch the banner
            // bound in Init is destroyed and set to GONE, so it takes no space in the layout.
            prepareAd();
        }else { adp1.destroy();
            adp1.setVisibility(View.GONE);}



        /* update checker*/
        new AppUpdateChecker(this)
                .checkForUpdate(false);
        // Reads the static flag shared through MathChapter as it stands at this moment. The toast
        // appears only when the flag is already true.
        if (MathChapter.isUpdateAvailable){
            Toast.makeText(this, "Update available", Toast.LENGTH_SHORT).show();
        }

        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays. It is set for the whole life of this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        /* prevent screenshot */
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // After any branch, including ids that match no case, the switch falls through to closing
        // the drawer and returning true. Every tap is therefore reported as handled.
        switch (item.getItemId()){

            case R.id.nav_about_us:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/" )));
                break;


            // The shared static IS_PROFILE_EDIT flag is set before startActivity. The account menu
            // entry and the drawer header click take the same step.
            case R.id.nav_go_premimum:
                Intent intent=new Intent(this, PurchaseAppPage.class);
                CommonVariables.IS_PROFILE_EDIT=true;
                startActivity(intent);
                break;

            case R.id.nav_my_account:
                Intent intentProfileCheck= new Intent(this, NewMyAccount.class);
                CommonVariables.IS_PROFILE_EDIT=true;
                startActivity(intentProfileCheck);
                break;

            case R.id.nav_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/app-privacy-policy/home?authuser=2" )));
                break;

            case R.id.nav_send_feedback:
                Intent feedbackPage= new Intent(this, FeedbackPage.class);
                startActivity(feedbackPage);
                break;

            case R.id.nav_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en" )));
                break;

            case R.id.nav_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // The share text has two forms. "Class - XII" gets a fixed opening; any other
                // label is put at the front of the text, for example "Class - VII" followed by the
                // rest. AppLink is then appended by putExtra.
                String SHARE_STRING=null;
                if (receivedClass.equals("Class - XII")){
                    SHARE_STRING="উচ্চ-মাধ্যমিকের অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ExampleApp app." +
                            "এছাড়া ExampleApp App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";
                }else {SHARE_STRING= receivedClass+" এর অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ExampleApp app." +
                        "এছাড়া ExampleApp App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";}
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, SHARE_STRING+AppLink);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ExampleApp");

                // createChooser shows the app picker on every share, instead of reusing a default
                // target app.
                startActivity(Intent.createChooser(shareIntent, "Share Using"));

                break;

            case R.id.nav_show_pricing:
                startActivity(new Intent(this, ShowPricingWebView.class));
                break;


        }
        // Closes the drawer even for menu entries that started another screen, so the drawer is
        // shut when the user comes back.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void Init() {

        // Init binds these views and reads the class label from the intent. onCreate's ad branch
        // uses adp1 and the task uses receivedClass right after Init returns, so Init must come
        // first.
        mathGuide= findViewById(R.id.mathGuideTextView);findMathIcon= findViewById(R.id.searchMathIcon); shareApp= findViewById(R.id.shareApp);
        mathFinder= findViewById(R.id.searchHigherMath);
        displaySearchcatagoery= findViewById(R.id.displaySearchcatagoery);
        adp1= findViewById(R.id.bannerAdHigherClassPage);
        mathSearBarLayoutHigherMath=findViewById(R.id.mathSearBarLayoutHigherMath);// Custom Search Bar
        receivedClass= getIntent().getStringExtra("WhichClass");

    }

    /**
     * Posting the runnable defers the focus request and the keyboard request until the view has
     * handled its pending work, so they run once the field is attached and visible. SHOW_IMPLICIT
     * makes a non-forced keyboard request.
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
     * Wires the navigation drawer, the header name and picture, and the header tap into the
     * account page.
     */
    private void drawerSetup(){

        // navigationView must be assigned before hideItem runs at the end of this method, because
        // hideItem reads its menu.
        navigationView= findViewById(R.id.nav_view_main_page);
        navigationView.setNavigationItemSelectedListener(this);
        drawerIcon= findViewById(R.id.drawerIcon);
        drawer= findViewById(R.id.landingPageHigherClassDrawer);

        // Only the first word of the stored name is shown. "first last" becomes "first". The
        // default "No Name" becomes "No". A name with no space is kept whole, and a name that
        // starts with a space becomes an empty string, because indexOf returns 0.
        String fullUserName= getSharedPreferences("userDetails",MODE_PRIVATE).getString("SPUserName","No Name");
        String preparedUserName=fullUserName;

        /* condition check for single name */
        if (fullUserName.contains(" ")){
            preparedUserName= fullUserName.substring(0,fullUserName.indexOf(' '));
        }
        /* end check */

        View headerview = navigationView.getHeaderView(0);


        TextView userNamePreview = headerview.findViewById(R.id.userNamePreview);

        userNamePreview.setText(preparedUserName);

        // Tapping the header opens the account screen the same way the account menu entry does,
        // then closes the drawer if it is open.
        headerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intentProfileCheck= new Intent(QuestionBank.this, NewMyAccount.class);
                CommonVariables.IS_PROFILE_EDIT=true;
                startActivity(intentProfileCheck);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });




        CircleImageView userProfileImageOnNavigationView=headerview.findViewById(R.id.userProfileImageOnNavigationView);
        // Fills the round header picture from the same preferences file that holds the user name.
        // decodetheImage handles a URL, the default marker, and any other stored value.
        decodetheImage(userProfileImageOnNavigationView);


        // Hides the premium menu entry for non-general users before the drawer can be opened by
        // the icon wired below.
        hideItem();
        // A single icon both opens and closes the drawer, depending on whether the START side is
        // open now.
        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else drawer.openDrawer(GravityCompat.START);
            }
        });
    }



    /**
     * Runs on a pool thread from doInBackground and does no view work. It builds a new list for
     * the received class. Each class has three groups: IX has 24, 24 and 20 papers, VIII has 27,
     * 22 and 18, VII has 26, 19 and 19, and VI has 26, 21 and 22. A label matching no branch
     * leaves the list empty.
     */
    private void buildData(){
        chapterNames =new ArrayList<>();

        // Each id has the form Class_<class>_<group>_<paper>. goFindMathChapter splits it into
        // parts. The third argument is non-null only on the first paper of each group, where it
        // carries the group label; every other row passes null.
        if (receivedClass.equals("Class - IX")){
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_9_1_1","First Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_9_1_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_9_1_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_9_1_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_9_1_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_9_1_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_9_1_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_9_1_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_9_1_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_9_1_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_9_1_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_9_1_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_9_1_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_9_1_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_9_1_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_9_1_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_9_1_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_9_1_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_9_1_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_9_1_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_9_1_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_9_1_22",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 23","Class_9_1_23",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 24","Class_9_1_24",null));


            // Paper numbers restart at 1 in each group. The group digit in the id (2 here) keeps
            // these ids distinct from the first group's ids, even though the titles repeat.
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_9_2_1","Second Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_9_2_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_9_2_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_9_2_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_9_2_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_9_2_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_9_2_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_9_2_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_9_2_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_9_2_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_9_2_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_9_2_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_9_2_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_9_2_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_9_2_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_9_2_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_9_2_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_9_2_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_9_2_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_9_2_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_9_2_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_9_2_22",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 23","Class_9_2_23",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 24","Class_9_2_24",null));

            // The third group follows the same pattern. Its group digit 3 and its label are on its
            // first entry only.
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_9_3_1","Third Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_9_3_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_9_3_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_9_3_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_9_3_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_9_3_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_9_3_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_9_3_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_9_3_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_9_3_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_9_3_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_9_3_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_9_3_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_9_3_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_9_3_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_9_3_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_9_3_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_9_3_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_9_3_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_9_3_20",null));



        }else if (receivedClass.equals("Class - VIII")) {
            // Class VIII has the longest first group, 27 papers. The second and third groups have
            // 22 and 18.
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_8_1_1","First Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_8_1_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_8_1_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_8_1_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_8_1_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_8_1_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_8_1_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_8_1_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_8_1_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_8_1_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_8_1_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_8_1_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_8_1_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_8_1_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_8_1_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_8_1_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_8_1_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_8_1_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_8_1_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_8_1_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_8_1_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_8_1_22",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 23","Class_8_1_23",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 24","Class_8_1_24",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 25","Class_8_1_25",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 26","Class_8_1_26",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 27","Class_8_1_27",null));


            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_8_2_1","Second Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_8_2_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_8_2_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_8_2_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_8_2_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_8_2_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_8_2_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_8_2_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_8_2_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_8_2_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_8_2_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_8_2_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_8_2_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_8_2_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_8_2_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_8_2_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_8_2_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_8_2_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_8_2_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_8_2_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_8_2_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_8_2_22",null));

            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_8_3_1","Third Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_8_3_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_8_3_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_8_3_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_8_3_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_8_3_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_8_3_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_8_3_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_8_3_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_8_3_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_8_3_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_8_3_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_8_3_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_8_3_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_8_3_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_8_3_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_8_3_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_8_3_18",null));




        }else if (receivedClass.equals("Class - VII")) {
            // Class VII has 26 papers in the first group and 19 in each of the other two.
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_7_1_1","First Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_7_1_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_7_1_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_7_1_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_7_1_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_7_1_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_7_1_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_7_1_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_7_1_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_7_1_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_7_1_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_7_1_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_7_1_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_7_1_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_7_1_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_7_1_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_7_1_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_7_1_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_7_1_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_7_1_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_7_1_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_7_1_22",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 23","Class_7_1_23",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 24","Class_7_1_24",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 25","Class_7_1_25",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 26","Class_7_1_26",null));


            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_7_2_1","Second Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_7_2_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_7_2_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_7_2_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_7_2_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_7_2_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_7_2_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_7_2_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_7_2_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_7_2_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_7_2_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_7_2_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_7_2_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_7_2_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_7_2_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_7_2_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_7_2_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_7_2_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_7_2_19",null));

            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_7_3_1","Third Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_7_3_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_7_3_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_7_3_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_7_3_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_7_3_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_7_3_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_7_3_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_7_3_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_7_3_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_7_3_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_7_3_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_7_3_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_7_3_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_7_3_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_7_3_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_7_3_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_7_3_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_7_3_19",null));

        }else if (receivedClass.equals("Class - VI")) {
            // Class VI has 26, 21 and 22 papers. It is the only class whose third group is longer
            // than its second.
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_6_1_1","First Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_6_1_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_6_1_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_6_1_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_6_1_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_6_1_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_6_1_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_6_1_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_6_1_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_6_1_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_6_1_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_6_1_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_6_1_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_6_1_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_6_1_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_6_1_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_6_1_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_6_1_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_6_1_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_6_1_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_6_1_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_6_1_22",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 23","Class_6_1_23",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 24","Class_6_1_24",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 25","Class_6_1_25",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 26","Class_6_1_26",null));


            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_6_2_1","Second Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_6_2_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_6_2_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_6_2_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_6_2_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_6_2_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_6_2_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_6_2_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_6_2_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_6_2_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_6_2_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_6_2_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_6_2_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_6_2_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_6_2_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_6_2_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_6_2_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_6_2_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_6_2_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_6_2_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_6_2_21",null));

            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 1","Class_6_3_1","Third Summative"));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 2","Class_6_3_2",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 3","Class_6_3_3",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 4","Class_6_3_4",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 5","Class_6_3_5",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 6","Class_6_3_6",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 7","Class_6_3_7",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 8","Class_6_3_8",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 9","Class_6_3_9",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 10","Class_6_3_10",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 11","Class_6_3_11",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 12","Class_6_3_12",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 13","Class_6_3_13",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 14","Class_6_3_14",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 15","Class_6_3_15",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 16","Class_6_3_16",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 17","Class_6_3_17",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 18","Class_6_3_18",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 19","Class_6_3_19",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 20","Class_6_3_20",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 21","Class_6_3_21",null));
            chapterNames.add(new HigherClassModel("MODEL QUESTION PAPER - 22","Class_6_3_22",null));


        }


        // The messaging topic is chosen after the list is built, for every class label, including
        // one that matched no branch above.
        if (!CommonVariables.IsGeneral_User){
            firebaseMessageSubscription("premium");
        }else firebaseMessageSubscription("general");
    }

    /**
     * Subscribes to one topic and unsubscribes from the other, so a change of user type moves the
     * device from one topic to the other. Any argument other than "premium" is treated as general.
     */
    private void firebaseMessageSubscription(String  forWhom) {

        if (forWhom.equals("premium")){
            FirebaseMessaging.getInstance().subscribeToTopic("premium");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("general");
        }else {
            FirebaseMessaging.getInstance().subscribeToTopic("general");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("premium");
        }

    }


    /**
     * Must run after buildData has filled chapterNames, because the adapter takes that list as it
     * is. setHasFixedSize fits here, since the list is built once and never changes size
     * afterwards.
     */
    public void buildRecyclerView() {
        mRecyclerView = findViewById(R.id.higherClassPageRecyclerView);
        mRecyclerView.setHasFixedSize(true);

        mAdapter=new HigherClassAdapter(chapterNames);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter); // Adapter

        /* When you click item in the main page of higher page*/
        mAdapter.setOnItemClickListener(new HigherClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                /* go to particular chapter */
                goFindMathChapter(position);

            }
        });
        /* End-- When you click item in the main page of higher page*/

        /* Here the OnSetOnItemclick for search */
        mathFinder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a suggestion starts the search at once. FindMathbySerialNumber reads the
                // field after the AutoCompleteTextView has put the picked suggestion into it.
                FindMathbySerialNumber();
            }
        });
        /* end */
    }

    /**
     * Splits the tapped item's id into a class prefix and the rest. For "Class_9_1_5",
     * indexOf("_") is 5, so the cut falls at index 7. desiredClass becomes "Class_9" and
     * chapterNumber becomes "_1_5". For "Class_8_1_10", the result is "Class_8" and "_1_10".
     */
    private void goFindMathChapter(int position){

    /* split the stored id into class prefix and paper number */
        String intentData= chapterNames.get(position).getHoldesData();
        // The cut keeps exactly one character after the first underscore, so the ids must keep a
        // single-digit class number, as every id in buildData does.
        String desiredClass= intentData.substring(0,intentData.indexOf("_")+2);
        String chapterNumber= intentData.substring(intentData.indexOf("_")+2,intentData.length());

        Log.e(TAG, "goFindMathChapter: " + desiredClass + " Chapter: " + chapterNumber);

        Intent intent= new Intent(this,TestPaperWebView.class);
        intent.putExtra("getDesiredClass",desiredClass);
        intent.putExtra("chapterNumber",chapterNumber);
        // displayName gets the same "_1_5" style value as chapterNumber, not the row's title text.
        intent.putExtra("displayName",chapterNumber);
        /*start the activity*/

        startActivity(intent);
        // After the paper screen starts, an open search bar is collapsed, so the guide label is
        // showing when the user returns.
        if (mathBarOpened) {
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathFinder.setText("");
            mathFinder.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened = false;
        }
        /*end activity start*/

    }

    /* decode the user image from a URL or a Base64 string */
   private void decodetheImage(ImageView imageView){
        // Three cases. A valid URL is loaded by Picasso, with the account icon shown until the
        // load ends. The default "No Image" marker shows the account icon. Any other stored value
        // is treated as Base64 and decoded by CommonVariables.
        String getUserImageString= getSharedPreferences("userDetails",MODE_PRIVATE).getString("UserImageProfile","No Image");

        if (URLUtil.isValidUrl(getUserImageString)){

            Picasso.get().load(getUserImageString).placeholder(R.drawable.ic_account).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    // A failure whose message is exactly "HTTP 504" shows a generic connection
                    // toast. Any other failure shows its localized message.
                    if (e.getMessage().equals("HTTP 504")){
                        Toast.makeText(QuestionBank.this, "Connection error", Toast.LENGTH_SHORT).show();
                    }else Toast.makeText(QuestionBank.this, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        }else if (getUserImageString.equals("No Image")){
            // Reached only when the stored value is not a valid URL and equals the default marker
            // returned when the key is absent.
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_account));
        }   else {imageView.setImageBitmap(CommonVariables.decodeBase64(getUserImageString));}
    }


    /* custom search */
    private void FindMathbySerialNumber() {
        // The typed text is validated in order: an empty field is rejected first, then text
        // shorter than 3 characters. For example "12" is rejected and "1.2" is sent on. Each
        // rejection shows a toast, hides the keyboard and collapses the bar.
        String rawText= mathFinder.getText().toString();

        String lastCharacter="";

        if (rawText.length()!=0) {
           lastCharacter=String.valueOf(rawText.charAt(rawText.length() - 1));
        }

        /* condition checker */
        if (rawText.equals("")){

            // The empty case returns without starting any screen. Setting the field to INVISIBLE
            // here keeps its layout space, while the success branch uses GONE.
            Toast.makeText(this, "Please enter a number first", Toast.LENGTH_SHORT).show();
            closeKeyboard();


            /* for animation control*/
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            mathFinder.setText("");
            mathFinder.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened=false;
            /*end control*/
            return;// if edit text is empty come out

        }else  if (rawText.length()<3) {
            // Any input of one or two characters ends here, whatever those characters are.
            Toast.makeText(this, "Please enter a valid chapter number", Toast.LENGTH_SHORT).show();
            closeKeyboard();

            /* for animation control*/
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            mathFinder.setText("");
            mathFinder.setVisibility(View.INVISIBLE);
            displaySearchcatagoery.setVisibility(View.GONE);
            mathGuide.setVisibility(View.VISIBLE);
            mathBarOpened=false;
            /*end control*/
            return;
        }else {

            /* for animation control*/
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            // The bar is reset before the next screen starts. rawText was already captured, so
            // clearing the field does not lose the query sent to FindMathPage.
            displaySearchcatagoery.setVisibility(View.GONE);
            mathFinder.setText("");
            mathFinder.setVisibility(View.GONE);
            mathBarOpened=false;
            mathGuide.setVisibility(View.VISIBLE);
            /*end control*/


            Intent intent= new Intent(this, FindMathPage.class);
            intent.putExtra("RawText",rawText);
            // Passes the current value of MathChapter's static isKosedekhi flag, read at the
            // moment of the search.
            intent.putExtra("IsKoseDekhi",MathChapter.isKosedekhi);/*put the boolean for check*/
            intent.putExtra("getDesiredClass",receivedClass);
            startActivity(intent);

        }

    }




    private void closeKeyboard()
    {
        // Uses whichever view holds focus. If nothing is focused, the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onBackPressed() {



        //condition check

        if (mathBarOpened) {
            // While the search bar is open, back only collapses it and resets the flag. A second
            // back press then takes the exit path below.
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);
            displaySearchcatagoery.setVisibility(View.GONE);

            mathFinder.setText("");
            mathFinder.setVisibility(View.GONE);

            mathGuide.setVisibility(View.VISIBLE);

            mathBarOpened = false;
        } else {


            if (CommonVariables.IsGeneral_User) {

                // General users see a loaded interstitial first, and the activity finishes when
                // the ad is closed. If no ad has loaded yet, the activity finishes at once.
                // Non-general users always finish at once.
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

            } else {backPressClose();}
        }// end check

    }




    /* ad service */
    private void prepareAd()
    {
        // The interstitial request starts at creation, so an ad can be loaded by the time the user
        // presses back.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (CommonVariables.IsGeneral_User)
        {

            // The inner check repeats onCreate's condition, so the banner is always loaded in this
            // path. It initialises MobileAds with the string resource and binds adp1 again to the
            // same banner view that Init found.
            MobileAds.initialize(this, getString(R.string.banner_ad_unit));
            adp1= findViewById(R.id.bannerAdHigherClassPage);
            adp1.loadAd(new AdRequest.Builder().build());

        }


    }
    /* End Ad Service*/
    private void backPressClose() {finish();}

    private void hideItem(){
        // Only non-general users lose the premium entry. General users keep the menu as defined.
        if (!CommonVariables.IsGeneral_User){

            Menu nav_Menu = navigationView.getMenu();

            nav_Menu.findItem(R.id.nav_go_premimum).setVisible(false);
        }
    }


    @Override
    protected void onPause() {
        // Both objects are checked for null before use, so pausing the activity is harmless when
        // neither has been created.
        super.onPause();

        /* Shutdown scheduler*/
        if (update_scheduler!=null)
        {
            // shutdown stops the scheduler from accepting new tasks and lets tasks already
            // submitted finish.
            update_scheduler.shutdown();

        }// End shutdown

        /*Check count down timer*/
        if (countDownTimer!=null)
        {
            // Cancelling stops any pending tick and finish callbacks of the timer.
            countDownTimer.cancel();
        }//end check count down timer
    }

    /* AsyncTask part */

    private class LoadDataForActivity extends AsyncTask<Void,Void,Void>{

        /**
         * The task has two stages. The list is built in doInBackground, and every view step then
         * runs in onPostExecute on the main thread, after doInBackground has returned.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // buildData builds the list and sets the messaging topic; the views that show the
            // list are set up in onPostExecute, on the main thread.
            buildData();
            // Void results must be returned as null. onPostExecute ignores the value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // buildRecyclerView comes first because the adapter is built from chapterNames, which
            // is complete only now.
            buildRecyclerView();

            findMathIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the bar is open, the click runs the search with the current text before
                    // clearing the field. FindMathbySerialNumber resets the views itself, and the
                    // field is then set to INVISIBLE here.
                    if (mathBarOpened) {
                        mathBarOpened = false;

                        FindMathbySerialNumber();
                        mathGuide.setVisibility(View.VISIBLE);
                        mathFinder.setText("");
                        mathFinder.setVisibility(View.INVISIBLE);

                    } else {
                        // Opening swaps the bar background, hides the guide text, shows and
                        // focuses the field, and asks for the keyboard through the posted request
                        // in showKeyboard.
                        mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.search_bar_bg);
                        mathBarOpened = true;
                        mathGuide.setVisibility(View.INVISIBLE);
                        mathFinder.setVisibility(View.VISIBLE);
                        mathFinder.requestFocus();
                        showKeyboard(mathFinder);
                    }
                }
            });

            shareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the same class-dependent share text as the drawer's share entry, but
                    // with a line break after the first sentence, then appends AppLink.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    String SHARE_STRING=null;

                    if (receivedClass.equals("Class - XII")){
                        SHARE_STRING="উচ্চ-মাধ্যমিকের অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ExampleApp app.\n" +
                                "এছাড়া ExampleApp App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";
                    }else {SHARE_STRING= receivedClass+" এর অঙ্কের (সৌরেন্দ্রনাথ দে) সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো ExampleApp app.\n" +
                            "এছাড়া ExampleApp App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";
                    }

                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, SHARE_STRING+AppLink);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ExampleApp");

                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                }
            });

            // Picasso loads the header picture only from the main thread.
            drawerSetup();

            // Suggestions are built per class from receivedClass, matching the class that
            // FindMathPage receives when a search is started.
            AllIdsAsJsonArray allIdsAsJsonArray= new AllIdsAsJsonArray(QuestionBank.this,
                                                                       receivedClass);

            suggestionList=allIdsAsJsonArray.addSuggestion(); // Adding all suggestion

            ArrayAdapter<String> autoCompleteText=new ArrayAdapter<String>(
                                                    QuestionBank.this,R.layout.suggestion_list_holder,
                                            R.id.text_view_suggestion,suggestionList);
            mathFinder.setAdapter(autoCompleteText);
            // With a threshold of 1, suggestions appear after the first typed character instead of
            // the default two.
            mathFinder.setThreshold(1);

            // The collapsed bar shows the class label, such as "Class - IX", with the collapsed
            // background that every close path also restores.
            mathGuide.setText(receivedClass);
            mathSearBarLayoutHigherMath.setBackgroundResource(R.drawable.math_chapter_bg3);

        }
    }// End ASynTask
}
