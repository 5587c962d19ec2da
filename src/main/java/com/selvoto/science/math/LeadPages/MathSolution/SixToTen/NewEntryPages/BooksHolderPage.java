/*
 * Shows a two-column grid of math books for one school class, where the class label arrives in the
 * "WhichClass" intent extra. onCreate builds and sorts the card list, then binds it to the grid
 * and fills the navigation drawer from the "userDetails" preferences. A card tap first calls
 * matchClass, which rewrites the shared static CommonVariables.IsGeneral_User from stored premium
 * data, and then opens a chapter, higher-class, question-bank or test-paper page. That same flag
 * decides whether an interstitial ad is loaded and shown. Back handling closes the drawer first,
 * then either finishes, or asks for a second press within two seconds before closing the whole
 * task affinity.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.ShowPricingWebView;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.CommonItemSpaceDecoration;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherClassAdapter;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPageNewModel;
import com.selvoto.science.math.LeadPages.OtherHelpers.FeedbackPage;
import com.selvoto.science.math.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BooksHolderPage extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Backing list handed to the adapter; click positions index straight into it, so it must stay
     * in the order the adapter shows.
     */
    private ArrayList<TeacherPageNewModel> mExampleList;
    private static final String TAG = "BooksHolderPage";
    RecyclerView mRecyclerView;
    private TeacherClassAdapter mAdapter;
    /**
     * Class label from the intent; createList recognises only "Class - VI" through "Class - X",
     * and any other label leaves the grid empty.
     */
    String receivedClass;
    TextView textView;
    private ImageView drawerIcon;
    DrawerLayout drawer;
    NavigationView navigationView;
    /**
     * True only during the two seconds after a first back press; see backPressClose.
     */
    private boolean doubleBackToExitPressedOnce=false;
    SharedPreferences sharedPreferences;
    /**
     * Created only by prepareAd, so it stays null for users who were premium when the page opened;
     * onBackPressed checks for that.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_holder_page);
        Intent intent= getIntent();
        receivedClass= intent.getStringExtra("WhichClass");
        textView= findViewById(R.id.mathGuideTextViewBookHolder);
        Log.e(TAG, "onCreate: "+receivedClass);
        // Must run before buildRecyclerView, because the adapter is given this same list.
        createList();
        buildRecyclerView();
        drawerSetup();
        //ad call here..
        if (CommonVariables.IsGeneral_User){
            // Decided once, from whatever value the shared flag holds at creation, for example one
            // left by an earlier matchClass call.
            prepareAd();
        }

    }

    /**
     * Sets the drawer up again, so a name or picture changed on the account page shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        drawerSetup();
    }

    /**
     * Reads the preferences on every call, so running it from both onCreate and onResume keeps the
     * header current; it also re-attaches the click listeners each time.
     */
    private void drawerSetup() {
        navigationView= findViewById(R.id.nav_view_main_page);
        navigationView.setNavigationItemSelectedListener(this);

        drawerIcon=findViewById(R.id.drawerIconBookHolder);

        drawer=findViewById(R.id.landingPageDrawer);
        sharedPreferences = getSharedPreferences("userDetails",
                MODE_PRIVATE);
        String getUserName = sharedPreferences.getString("SPUserName","No Name");

        // Keeps the text before the first space: "First Last" becomes "First", a single word is
        // kept whole, and the default "No Name" becomes "No".
        String firstName = "";
        if (getUserName.contains(" ")){
            firstName = getUserName.substring(0,getUserName.indexOf(' '));
        }else{
            firstName = getUserName;
        }
        View headerView = navigationView.getHeaderView(0);
        TextView userNameOnNavigationView = headerView.findViewById(R.id.userNamePreview);
        userNameOnNavigationView.setText(firstName);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BooksHolderPage.this, NewMyAccount.class);
                // Flag is set before startActivity so the account page can read it when it starts.
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(intent);
                if (drawer.isDrawerOpen(GravityCompat.START)){
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });


        CircleImageView userProfileImage = headerView.findViewById(R.id.userProfileImageOnNavigationView);
        decodetheImage(userProfileImage);
        // Toggles the drawer from its current state, so one icon both opens and closes it.
        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)){
                    drawer.closeDrawer(GravityCompat.START);
                }else{
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }


    /**
     * Treats the stored value three ways: a valid URL is loaded with Picasso, the default "No
     * Image" shows the account icon, and anything else is decoded as Base64 into a bitmap.
     */
    private void decodetheImage(ImageView view){
        sharedPreferences = getSharedPreferences("userDetails",
                MODE_PRIVATE);
        String getImageString = sharedPreferences.getString("UserImageProfile","No Image");
        if(URLUtil.isValidUrl(getImageString)){
            // The account icon is shown as a placeholder while the download runs; a failed load
            // leaves it there and only shows a toast.
            Picasso.get().load(getImageString).placeholder(R.drawable.ic_account).into(view, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // A gateway timeout gets a short fixed message; any other failure shows the
                    // exception's own localized text.
                    if ("HTTP 504".equals(e.getMessage())){
                        Toast.makeText(BooksHolderPage.this, "Connection error", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(BooksHolderPage.this, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }else{
            if (getImageString.equals("No Image")){
                view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_account));
            }else{
                view.setImageBitmap(CommonVariables.decodeBase64(getImageString));
            }
        }


    }
    /**
     * Class X gets four cards with order id 5, while classes VI to IX each get a text book and a
     * question bank with order id 1; the header text is set to the label it matched.
     */
    private void createList() {
        mExampleList = new ArrayList<>();
        // Local view shadows the field of the same name; both refer to the same layout view.
        TextView textView = findViewById(R.id.mathGuideTextViewBookHolder);
         if (receivedClass.equals("Class - X")){
             mExampleList.add(new TeacherPageNewModel("Class 10 Text Book","10T",R.drawable.class_10_math,5));
             mExampleList.add(new TeacherPageNewModel("Class 10 WBHA","10C",R.drawable.wbha,5));
             mExampleList.add(new TeacherPageNewModel("Class 10 রায় ও মার্টিন", "10R",R.drawable.roy_martin,5));
             mExampleList.add(new TeacherPageNewModel("Class 10 ABTA", "10A",R.drawable.abta, 5));
             textView.setText("Class - X");

        }else if(receivedClass.equals("Class - IX")){
             mExampleList.add(new TeacherPageNewModel("Class 9 Text Book","9T",R.drawable.class_9_math,1));
             mExampleList.add(new TeacherPageNewModel("Class 9 রায় ও মার্টিন", "9R",R.drawable.question_bank_9,1));
             textView.setText("Class - IX");
         }else if(receivedClass.equals("Class - VIII")){
             mExampleList.add(new TeacherPageNewModel("Class 8 Text Book","8T",R.drawable.class_8_math,1));
             mExampleList.add(new TeacherPageNewModel("Class 8 রায় ও মার্টিন", "8R",R.drawable.question_bank_8,1));
             textView.setText("Class - VIII");

        }else if(receivedClass.equals("Class - VII")){
             mExampleList.add(new TeacherPageNewModel("Class 7 Text Book","7T",R.drawable.class_7_math,1));
             mExampleList.add(new TeacherPageNewModel("Class 7 রায় ও মার্টিন", "7R",R.drawable.question_bank_7,1));
             textView.setText("Class - VII");

        }else if(receivedClass.equals("Class - VI")){
             mExampleList.add(new TeacherPageNewModel("Class 6 Text Book","6T",R.drawable.class_6_math,1));
             mExampleList.add(new TeacherPageNewModel("Class 6 রায় ও মার্টিন", "6R",R.drawable.question_bank_6,1));
             textView.setText("Class - VI");
         }
         Collections.sort(mExampleList, new Comparator<TeacherPageNewModel>() {
             @Override
             public int compare(TeacherPageNewModel o1, TeacherPageNewModel o2) {
                 // Ascending by order id. Collections.sort is stable, so cards with equal ids keep
                 // their insertion order: the four Class X cards stay Text Book, WBHA, রায় ও
                 // মার্টিন, ABTA.
                 return o1.getOrderIds()-o2.getOrderIds();
             }
         });
    }

    /**
     * Premium data is read once here and captured as final values by the click listener, so a
     * purchase made while this page stays open is not seen until the activity is created again.
     */
    public void buildRecyclerView() {
        SharedPreferences sharedPreferences = getSharedPreferences("userDetails",
                MODE_PRIVATE);
        final String userClass = sharedPreferences.getString("SPUserCLass","No Class");
        final String getPremimumClass = sharedPreferences.getString("UserPremiumClass","No Class");
        final String getValidity = sharedPreferences.getString("UserPremiumValidity","AsNotPremium");
        mRecyclerView = findViewById(R.id.classTenNewLaunchPageRecyclerView);
        // The grid's own size does not depend on its contents, so item changes need not re-measure
        // the RecyclerView.
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new TeacherClassAdapter(mExampleList,BooksHolderPage.this);
        // Two columns, with the 10-unit spacing applied by CommonItemSpaceDecoration between
        // cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new CommonItemSpaceDecoration(10));
        mAdapter.setOnItemClickListener(new TeacherClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dispatch is on the displayed name, so each string here must match the name given
                // in createList exactly, or the tap does nothing.
                String getClickedClassName = mExampleList.get(position).getClassName();
                if (getClickedClassName.equals("Class 6 Text Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, MathChapter.class);
                    // Only the text-book branches set teacher mode; the question-bank and
                    // test-paper branches leave it as it was.
                    CommonVariables.isTeacherMode = true;
                    // matchClass runs before startActivity so the next page already sees the
                    // IsGeneral_User value for the class it opens.
                    matchClass(getValidity,getPremimumClass,"Class - VI");
                    intent.putExtra("WhichClass", "Class - VI");
                    startActivity(intent);
                } else if (getClickedClassName.equals("Class 7 Text Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;
                    matchClass(getValidity,getPremimumClass,"Class - VII");
                    intent.putExtra("WhichClass", "Class - VII");
                    startActivity(intent);
                } else if (getClickedClassName.equals("Class 8 Text Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;
                    matchClass(getValidity,getPremimumClass,"Class - VIII");
                    intent.putExtra("WhichClass", "Class - VIII");
                    startActivity(intent);

                } else if (getClickedClassName.equals("Class 9 Text Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;
                    matchClass(getValidity,getPremimumClass,"Class - IX");
                    intent.putExtra("WhichClass", "Class - IX");
                    startActivity(intent);

                } else if (getClickedClassName.equals("Class 10 Text Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;
                    matchClass(getValidity,getPremimumClass,"Class - X");
                    intent.putExtra("WhichClass", "Class - X");
                    startActivity(intent);

                } else if (getClickedClassName.equals("Class 11 Reference Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, HigherClassPage.class);
                    CommonVariables.isTeacherMode = true;
                    matchClass(getValidity,getPremimumClass,"Class - XI");
                    intent.putExtra("WhichClass", "Class - XI");
                    startActivity(intent);

                }else if (getClickedClassName.equals("Class 12 Reference Book")) {
                    Intent intent = new Intent(BooksHolderPage.this, HigherClassPage.class);
                    CommonVariables.isTeacherMode = true;
                    matchClass(getValidity,getPremimumClass,"Class - XII");
                    intent.putExtra("WhichClass", "Class - XII");
                    startActivity(intent);

                } else if (getClickedClassName.equals("Class 6 রায় ও মার্টিন")) {
                    // Question banks use the same class label as the text books, so premium status
                    // is checked against the class itself.
                    matchClass(getValidity,getPremimumClass,"Class - VI");
                    Intent intent = new Intent(BooksHolderPage.this, QuestionBank.class);
                    intent.putExtra("WhichClass", "Class - VI");
                    startActivity(intent);
                } else if (getClickedClassName.equals("Class 7 রায় ও মার্টিন")) {
                    matchClass(getValidity,getPremimumClass,"Class - VII");
                    Intent intent = new Intent(BooksHolderPage.this, QuestionBank.class);
                    intent.putExtra("WhichClass", "Class - VII");
                    startActivity(intent); }
                else if (getClickedClassName.equals("Class 8 রায় ও মার্টিন")) {
                    matchClass(getValidity,getPremimumClass,"Class - VIII");
                    Intent intent = new Intent(BooksHolderPage.this, QuestionBank.class);
                    intent.putExtra("WhichClass", "Class - VIII");
                    startActivity(intent); }
                else if (getClickedClassName.equals("Class 9 রায় ও মার্টিন")) {
                    matchClass(getValidity,getPremimumClass,"Class - IX");
                    Intent intent = new Intent(BooksHolderPage.this, QuestionBank.class);
                    intent.putExtra("WhichClass", "Class - IX");
                    startActivity(intent); }
                else if (getClickedClassName.equals("Class 10 WBHA")) {
                    // All three Class X test-paper cards check premium for "Class - X", but the
                    // extra carries the publisher key ("WBHA", "RayMartin" or "ABTA") instead of
                    // the class label.
                    matchClass(getValidity,getPremimumClass,"Class - X");
                    Intent intent = new Intent(BooksHolderPage.this, TestPaperChapterPage.class);
                    intent.putExtra("WhichClass", "WBHA");
                    startActivity(intent); }
                else if (getClickedClassName.equals("Class 10 রায় ও মার্টিন")) {
                    matchClass(getValidity,getPremimumClass,"Class - X");
                    Intent intent = new Intent(BooksHolderPage.this, TestPaperChapterPage.class);
                    intent.putExtra("WhichClass", "RayMartin");
                    startActivity(intent); }
                else if (getClickedClassName.equals("Class 10 ABTA")) {
                    matchClass(getValidity,getPremimumClass,"Class - X");
                    Intent intent = new Intent(BooksHolderPage.this, TestPaperChapterPage.class);
                    intent.putExtra("WhichClass", "ABTA");
                    startActivity(intent);  }
            }
        });
    }



    /**
     * Only the "AsNotPremium" sentinel marks a non-premium user, and any other validity string
     * sends the class on to be compared. A list such as "Class - IX:Class - X" checked against
     * "Class - X" sets true on the first item, then false on the second and breaks, giving false.
     */
    private void matchClass(String getValidity, String getPremimumClass,String whichClass) {
        if (getValidity.equals("AsNotPremium")){
            CommonVariables.IsGeneral_User= true;
        }else if(!getValidity.equals("AsNotPremium")){
            // premium classes are stored as a ':'-separated list
            if(getPremimumClass.contains(":")){
                // String.split drops trailing empty strings, so "Class - X:" yields the single
                // item "Class - X".
                String [] arr = getPremimumClass.split(":");
                for(int i=0;i<arr.length;i++){
                if(whichClass.equals(arr[i])){
                    CommonVariables.IsGeneral_User= false;
                    break;
                }else{
                    CommonVariables.IsGeneral_User=true;
                }
                }
            }else{
              // With no separator the whole stored value must equal the class label exactly; the
              // default "No Class" never matches a real label.
              if (whichClass.equals(getPremimumClass)){
                  CommonVariables.IsGeneral_User= false;
              }else{
                  CommonVariables.IsGeneral_User= true;
              }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every branch only starts another screen or a chooser; the drawer is then closed and true
        // is returned so the item counts as handled.
        switch (item.getItemId()){
            case R.id.nav_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Class X gets its own fixed message, and every other class gets one that begins
                // with its label; the store link is appended after it.
                String shareBody = (receivedClass.equals("Class - X"))?
                        "মাধ্যমিকের অঙ্কের সমস্ত সমাধান পেতে নীচের লিংকে ক্লিক করে এখনই install করো অঙ্ক সাথী app.এছাড়া অঙ্ক-সাথী App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n"
                        :receivedClass+" এর অঙ্কের সমস্ত সমাধান পেতে নীচের লিংকে ক্লিক করে এখনই install করো অঙ্ক সাথী app.এছাড়া অঙ্ক-সাথী App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n";

                String shareLink = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody+shareLink);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share অঙ্ক সাথী");
                // The chooser lets the user pick the sharing app each time rather than fall back
                // on a default.
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
                break;

            case R.id.nav_my_account:
                Intent intent = new Intent(BooksHolderPage.this, NewMyAccount.class);
                // CLEAR_TOP reuses an account page already in the task and removes the activities
                // above it, unlike the header click, which opens a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(intent);
                break;
            case R.id.nav_about_us:
                // Opened by whatever app handles ACTION_VIEW for the URL, normally a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mathsolutions.example/")));

                break;
            case R.id.nav_more:
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID&hl=en")));
                break;
            case R.id.nav_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.mathsolutions.example/home")));

                break;
            case R.id.nav_go_premimum:
                Intent go_premium_intent = new Intent(BooksHolderPage.this,PurchaseAppPage.class);
                // The profile-edit flag is also set before the purchase page, as on both paths to
                // the account page.
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(go_premium_intent);
                break;
            case R.id.nav_show_pricing:
                startActivity(new Intent(BooksHolderPage.this, ShowPricingWebView.class));
                break;
            case R.id.nav_send_feedback:
                startActivity(new Intent(this,FeedbackPage.class));
                break;

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    // ad run here..
    private void prepareAd(){
        if (CommonVariables.IsGeneral_User){
            mInterstitialAd= new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * An open drawer always takes the press first. Class X then simply finishes this page, with no
     * ad and no double press, while other classes reach backPressClose, after an ad if the user is
     * general and an ad has loaded.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)){
                drawer.closeDrawer(GravityCompat.START);
        }else{
            if (  receivedClass.equals("Class - X")){
                finish();
            }else{
                if (CommonVariables.IsGeneral_User){
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        // The listener is attached after show, and backPressClose runs only once
                        // the ad is dismissed, so that first press shows the ad and then the exit
                        // toast.
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                backPressClose();
                            }

                        });
                    }else {
                        // With no loaded ad the press falls straight through to the double-press
                        // check.
                        backPressClose();
                    }
                }else{
                    backPressClose();
                }
            }

        }


    }


    /**
     * The first call arms the flag and shows a toast, and a Handler on the main looper clears it
     * after 2000 ms. A second call inside that window finishes this activity and those below it
     * with the same affinity.
     */
    private void backPressClose(){
        if (doubleBackToExitPressedOnce){
            finishAffinity();
        }else{
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please press back again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            },2000);
        }
    }
}
