/*
 * Shows a teacher's home screen: a two-column grid of book tiles built from the class list in
 * CommonVariables, and a navigation drawer with the user's name, picture and links. onCreate runs
 * createList, drawerSetup and buildRecyclerView in that order, because the adapter is handed the
 * list that createList fills. A tile tap finds its target screen by the tile's display name.
 * Before starting that screen it calls matchClass, which sets the shared
 * CommonVariables.IsGeneral_User flag from the premium class and validity stored in the
 * "userDetails" preferences. drawerSetup runs again on every resume, so the drawer's name, picture
 * and premium item follow the latest preferences and flag.
 */
package com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.ShowPricingWebView;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.QuestionBank;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.LeadPages.OtherHelpers.FeedbackPage;
import com.selvoto.science.math.R;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself as the drawer's item listener, so onNavigationItemSelected handles every drawer
 * menu tap.
 */
public class TeacherPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{

    private static final String TAG = "TeacherPage";

    private RecyclerView mRecyclerView;
    private TeacherClassAdapter mAdapter;
    /**
     * Shared with the adapter; click positions index straight into it, so its sorted order is also
     * the grid order.
     */
    private ArrayList<TeacherPageNewModel> mExampleList;
    DrawerLayout drawer;
    NavigationView navigationView;
    boolean mathBarOpened = false;
    /**
     * Set by the first back press at the root and cleared 2000 ms later; a second press while it
     * is true closes the app.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Used only by onBackPressed to pop fragment entries before the double-press exit logic
     * applies.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    TextView mathGuideTextView;
    ImageView shareApp;
    private ImageView drawerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_page);

        shareApp = findViewById(R.id.shareAppHigherMathPage);
        mathGuideTextView = findViewById(R.id.mathGuideTextView);
        // Shares the same plain-text message through a chooser as the drawer's share item, so both
        // strings must be edited together.
        shareApp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, " Class 6 - 12 এর অঙ্কের সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো শিক্ষা সাথী app.এছাড়া শিক্ষা-সাথী App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n"
                        + "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share শিক্ষা সাথী");
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        });

        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // createList must run before buildRecyclerView, which passes mExampleList to the adapter.
        createList();
        drawerSetup();
        buildRecyclerView();
    }

    /**
     * Turns the colon-separated class labels into tiles, then sorts them by class rank.
     */
    private void createList()
    {
        mExampleList = new ArrayList<>();

        // When the labels are null the list stays empty, no sort happens and the grid shows
        // nothing.
        String classes = CommonVariables.USER_CLASS_TEMPORARY_SPLASH;
        if (classes != null)
        {
            // For example "Class - X:Class - VI" gives ["Class - X", "Class - VI"].
            String[] eachClasses = classes.split(":");
            for (int i = 0; i < eachClasses.length; i++)
            {
                String classLabel = eachClasses[i];
                // Labels must match exactly; an unknown label adds nothing, and a repeated label
                // adds its tiles twice.
                if (classLabel.equals("Class - X"))
                {
                    // The last argument is the sort rank: classes 6 to 10 use 1 to 5, and classes
                    // 11 and 12 both use 7.
                    mExampleList.add(new TeacherPageNewModel("Class 10 Text Book", "10T", R.drawable.class_10_math, 5));
                    mExampleList.add(new TeacherPageNewModel("Class 10 WBHA", "10C", R.drawable.wbha, 5));
                    mExampleList.add(new TeacherPageNewModel("Class 10 রায় ও মার্টিন", "10R", R.drawable.roy_martin, 5));
                    mExampleList.add(new TeacherPageNewModel("Class 10 ABTA", "10A", R.drawable.abta, 5));
                }
                else if (classLabel.equals("Class - IX"))
                {
                    mExampleList.add(new TeacherPageNewModel("Class 9 Text Book", "9T", R.drawable.class_9_math, 4));
                    mExampleList.add(new TeacherPageNewModel("Class 9 রায় ও মার্টিন", "9R", R.drawable.question_bank_9, 4));
                }
                else if (classLabel.equals("Class - VIII"))
                {
                    mExampleList.add(new TeacherPageNewModel("Class 8 Text Book", "8T", R.drawable.class_8_math, 3));
                    mExampleList.add(new TeacherPageNewModel("Class 8 রায় ও মার্টিন", "8R", R.drawable.question_bank_8, 3));
                }
                else if (classLabel.equals("Class - VII"))
                {
                    mExampleList.add(new TeacherPageNewModel("Class 7 Text Book", "7T", R.drawable.class_7_math, 2));
                    mExampleList.add(new TeacherPageNewModel("Class 7 রায় ও মার্টিন", "7R", R.drawable.question_bank_7, 2));
                }
                else if (classLabel.equals("Class - VI"))
                {
                    mExampleList.add(new TeacherPageNewModel("Class 6 Text Book", "6T", R.drawable.class_6_math, 1));
                    mExampleList.add(new TeacherPageNewModel("Class 6 রায় ও মার্টিন", "6R", R.drawable.question_bank_6, 1));
                }
                else if (classLabel.equals("Class - XI"))
                {
                    mExampleList.add(new TeacherPageNewModel("Class 11 সৌরেন্দ্রনাথ দে", "11T", R.drawable.class_11_math, 7));
                }
                else if (classLabel.equals("Class - XII"))
                {
                    mExampleList.add(new TeacherPageNewModel("Class 12 সৌরেন্দ্রনাথ দে", "12T", R.drawable.class_12_math, 7));
                }
            }

            // Collections.sort is stable, so tiles with equal rank keep insertion order. For
            // example "Class - XII:Class - VI" adds 12T(7), 6T(1) and 6R(1), which sorts to 6T,
            // 6R, 12T.
            Collections.sort(mExampleList, new Comparator<TeacherPageNewModel>()
            {
                @Override
                public int compare(TeacherPageNewModel o1, TeacherPageNewModel o2)
                {
                    // Subtracting ranks gives ascending order; the ranks are small, so the
                    // subtraction cannot overflow.
                    return o1.getOrderIds() - o2.getOrderIds();
                }
            });
        }
    }

    public void buildRecyclerView()
    {

        // Premium values are read once here and captured by the click listener, so later
        // preference changes are not seen until the activity is created again.
        SharedPreferences prefForResult = getSharedPreferences("userDetails", MODE_PRIVATE);
        prefForResult.getString("SPUserCLass", "No Class");
        // The defaults "No Class" and "AsNotPremium" are what matchClass treats as having no
        // premium.
        final String premimumClass = prefForResult.getString("UserPremiumClass", "No Class");
        final String getValidity = prefForResult.getString("UserPremiumValidity", "AsNotPremium");

        mRecyclerView = findViewById(R.id.teacherPageRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TeacherClassAdapter(mExampleList, this);
        // Lays the tiles out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        int space_column = 10;
        // Adds the 10-unit column spacing on top of the two-column grid.
        mRecyclerView.addItemDecoration(new CommonItemSpaceDecoration(space_column));

        mAdapter.setOnItemClickListener(new TeacherClassAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Picks the target by display name, so these strings must match the ones created
                // in createList exactly; a name with no matching branch does nothing.
                String classNameOnly = mExampleList.get(position).getClassName();

                if (classNameOnly.equals("Class 6 Text Book"))
                {
                    Intent chapterClass = new Intent(TeacherPage.this, MathChapter.class);
                    // Only the Text Book and class 11/12 branches set isTeacherMode; the
                    // question-bank and test-paper branches leave it unchanged.
                    CommonVariables.isTeacherMode = true;

                    // matchClass runs before startActivity, so IsGeneral_User already matches the
                    // chosen class when the next screen is launched.
                    matchClass(getValidity, premimumClass, "Class - VI");

                    chapterClass.putExtra("WhichClass", "Class - VI");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 7 Text Book"))
                {
                    Intent chapterClass = new Intent(TeacherPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;

                    matchClass(getValidity, premimumClass, "Class - VII");

                    chapterClass.putExtra("WhichClass", "Class - VII");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 8 Text Book"))
                {
                    Intent chapterClass = new Intent(TeacherPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;

                    matchClass(getValidity, premimumClass, "Class - VIII");

                    chapterClass.putExtra("WhichClass", "Class - VIII");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 9 Text Book"))
                {
                    Intent chapterClass = new Intent(TeacherPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;

                    matchClass(getValidity, premimumClass, "Class - IX");

                    chapterClass.putExtra("WhichClass", "Class - IX");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 10 Text Book"))
                {
                    Intent chapterClass = new Intent(TeacherPage.this, MathChapter.class);
                    CommonVariables.isTeacherMode = true;

                    matchClass(getValidity, premimumClass, "Class - X");

                    chapterClass.putExtra("WhichClass", "Class - X");
                    startActivity(chapterClass);

                }
                else if (classNameOnly.equals("Class 11 সৌরেন্দ্রনাথ দে"))
                {
                    // Classes 11 and 12 open HigherClassPage instead of MathChapter, with the same
                    // "WhichClass" extra.
                    Intent chapterClass = new Intent(TeacherPage.this, HigherClassPage.class);
                    CommonVariables.isTeacherMode = true;

                    matchClass(getValidity, premimumClass, "Class - XI");

                    chapterClass.putExtra("WhichClass", "Class - XI");
                    startActivity(chapterClass);

                }
                else if (classNameOnly.equals("Class 12 সৌরেন্দ্রনাথ দে"))
                {
                    Intent chapterClass = new Intent(TeacherPage.this, HigherClassPage.class);
                    CommonVariables.isTeacherMode = true;

                    matchClass(getValidity, premimumClass, "Class - XII");
                    chapterClass.putExtra("WhichClass", "Class - XII");
                    startActivity(chapterClass);

                }
                else if (classNameOnly.equals("Class 6 রায় ও মার্টিন"))
                {
                    // Question-bank tiles check the premium class first, then open QuestionBank
                    // for that class.
                    matchClass(getValidity, premimumClass, "Class - VI");

                    Intent chapterClass = new Intent(TeacherPage.this, QuestionBank.class);
                    chapterClass.putExtra("WhichClass", "Class - VI");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 7 রায় ও মার্টিন"))
                {
                    matchClass(getValidity, premimumClass, "Class - VII");

                    Intent chapterClass = new Intent(TeacherPage.this, QuestionBank.class);
                    chapterClass.putExtra("WhichClass", "Class - VII");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 8 রায় ও মার্টিন"))
                {
                    matchClass(getValidity, premimumClass, "Class - VIII");

                    Intent chapterClass = new Intent(TeacherPage.this, QuestionBank.class);
                    chapterClass.putExtra("WhichClass", "Class - VIII");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 9 রায় ও মার্টিন"))
                {
                    matchClass(getValidity, premimumClass, "Class - IX");

                    Intent chapterClass = new Intent(TeacherPage.this, QuestionBank.class);
                    chapterClass.putExtra("WhichClass", "Class - IX");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 10 WBHA"))
                {
                    // The three class 10 test-paper tiles all check premium against "Class - X",
                    // but their "WhichClass" extra holds the series key ("WBHA", "RayMartin",
                    // "ABTA") rather than a class label.
                    matchClass(getValidity, premimumClass, "Class - X");

                    Intent chapterClass = new Intent(TeacherPage.this, TestPaperChapterPage.class);
                    chapterClass.putExtra("WhichClass", "WBHA");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 10 রায় ও মার্টিন"))
                {
                    matchClass(getValidity, premimumClass, "Class - X");

                    Intent chapterClass = new Intent(TeacherPage.this, TestPaperChapterPage.class);
                    chapterClass.putExtra("WhichClass", "RayMartin");
                    startActivity(chapterClass);
                }
                else if (classNameOnly.equals("Class 10 ABTA"))
                {
                    matchClass(getValidity, premimumClass, "Class - X");

                    Intent chapterClass = new Intent(TeacherPage.this, TestPaperChapterPage.class);
                    chapterClass.putExtra("WhichClass", "ABTA");
                    startActivity(chapterClass);
                }
            }
        });
    }

    // Marks the user as general unless a premium validity exists and the class is among the premium classes.
    private void matchClass(String getValidity, String premimumClass, String whichClass)
    {
        // The default "AsNotPremium" means no validity is stored, so the user counts as general
        // whatever the class.
        if (getValidity.equals("AsNotPremium"))
        {
            CommonVariables.IsGeneral_User = true;
        }
        else if (!getValidity.equals("AsNotPremium"))
        {
            // Several premium classes are stored colon-separated, like the list in createList.
            if (premimumClass.contains(":"))
            {
                String[] eachClasses = premimumClass.split(":");
                for (int i = 0; i < eachClasses.length; i++)
                {
                    String retClasss = eachClasses[i];
                    if (whichClass.equals(retClasss))
                    {
                        CommonVariables.IsGeneral_User = false;
                        break;
                    }
                    else
                    {
                        // A mismatch sets true and a match sets false and stops the loop, so the
                        // flag ends false only if some entry equals whichClass. For example "Class
                        // - IX:Class - X" with "Class - X" gives true, then false.
                        CommonVariables.IsGeneral_User = true;
                    }
                }
            }
            else
            {
                // A single stored class must equal whichClass exactly; the default "No Class"
                // matches no real label, so it gives true.
                if (whichClass.equals(premimumClass))
                    CommonVariables.IsGeneral_User = false;
                else
                    CommonVariables.IsGeneral_User = true;
            }
        }

    }

    /**
     * Finds the drawer views, shows the user's first name and picture, hides the premium item when
     * the flag allows, and attaches the header and drawer-icon listeners. It is called from both
     * onCreate and onResume, so it must stay safe to run again.
     */
    private void drawerSetup()
    {
        navigationView = findViewById(R.id.nav_view_main_page);
        navigationView.setNavigationItemSelectedListener(this);
        drawerIcon = findViewById(R.id.drawerIconTeacherPage);
        drawer = findViewById(R.id.drawerTeacherPage);

        SharedPreferences prefForResult = getSharedPreferences("userDetails", MODE_PRIVATE);
        final String storedName = prefForResult.getString("SPUserName", "No Name");
        String finalName;
        // Keeps only the text before the first space: "Asha Roy" becomes "Asha", and the default
        // "No Name" becomes "No".
        if (storedName.contains(" "))
            finalName = storedName.substring(0, storedName.indexOf(' '));
        else
            finalName = storedName;

        // Assumes the drawer layout has a header view at index 0.
        View navHeader = navigationView.getHeaderView(0);

        TextView userNameTextView = navHeader.findViewById(R.id.userNamePreview);
        userNameTextView.setText(finalName);

        // Reads IsGeneral_User at the moment this runs, so after resuming from a class screen it
        // follows the flag that matchClass last set.
        hideItem();

        navHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent profileIntent = new Intent(TeacherPage.this, NewMyAccount.class);
                // IS_PROFILE_EDIT is set before the account screen starts, as the drawer's account
                // and premium items also do.
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(profileIntent);

                if (drawer.isDrawerOpen(GravityCompat.START))
                {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        CircleImageView profileNavigation = navHeader.findViewById(R.id.userProfileImageOnNavigationView);
        decodetheImage(profileNavigation);

        // The icon toggles the drawer on the start edge: it closes when open and opens when
        // closed.
        drawerIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawer.isDrawerOpen(GravityCompat.START))
                {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else
                {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Chooses how to fill the avatar from the stored "UserImageProfile": a valid URL is loaded
     * with Picasso, any other non-default text is decoded as Base64, and the default "No Image"
     * shows the ic_account drawable.
     */
    private void decodetheImage(final ImageView profileNavigation)
    {
        SharedPreferences prefForResult = getSharedPreferences("userDetails", MODE_PRIVATE);
        final String getImage = prefForResult.getString("UserImageProfile", "No Image");
        if (URLUtil.isValidUrl(getImage))
        {
            // ic_account shows while loading; the callback only reports failures.
            Picasso.get().load(getImage).placeholder(R.drawable.ic_account).into(profileNavigation, new Callback()
            {
                @Override
                public void onSuccess()
                {

                }

                @Override
                public void onError(Exception e)
                {
                    // The message is compared exactly with "HTTP 504"; any other error shows its
                    // own localized message.
                    if ("HTTP 504".equals(e.getMessage()))
                    {
                        Toast.makeText(TeacherPage.this, "Connection error", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Concatenating with "" shows "null" instead of failing when the exception
                        // has no message.
                        Toast.makeText(TeacherPage.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
        else if (!getImage.equals("No Image"))
        {
            Bitmap decodeProfileImage = CommonVariables.decodeBase64(getImage);
            profileNavigation.setImageBitmap(decodeProfileImage);
        }
        else
        {
            profileNavigation.setImageDrawable(ContextCompat.getDrawable(TeacherPage.this, R.drawable.ic_account));
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back presses are handled in this order: close an open drawer, then pop a fragment and
        // reset the title, and only then the double-press exit.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            int backStackCount = fragmentManager.getBackStackEntryCount();
            if (backStackCount > 0)
            {
                fragmentManager.popBackStackImmediate();
                mathGuideTextView.setText("শিক্ষা সাথী");
            }
            else
            {
                if (doubleBackToExitPressedOnce)
                {
                    // finishAffinity finishes this activity and every activity below it in the
                    // same task.
                    finishAffinity();
                    return;
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please press back again to exit", Toast.LENGTH_SHORT).show();

                // The no-argument Handler posts to this thread's looper (the main thread here),
                // giving a 2000 ms window for the second press.
                new Handler().postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.nav_my_account:
            {
                Intent profIntent = new Intent(TeacherPage.this, NewMyAccount.class);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(profIntent);
                break;
            }
            case R.id.nav_about_us:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://shikshasathi.example/"));
                startActivity(intent);
                break;
            }
            case R.id.nav_privacy_policy:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.shikshasathi.example/"));
                startActivity(intent);
                break;
            }
            case R.id.nav_send_feedback:
            {
                Intent feedbackIntent = new Intent(TeacherPage.this, FeedbackPage.class);
                startActivity(feedbackIntent);
                break;
            }
            case R.id.nav_share:
            {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, " Class 6 - 12 এর অঙ্কের সমস্ত সমাধান পেতে নীচের লিঙ্কে ক্লিক করে এখনই install করো শিক্ষা সাথী app.এছাড়া শিক্ষা-সাথী App -এ Class 6 থেকে Class 12 -এর সমস্ত অঙ্কের সমাধান রয়েছে ।\n"
                        + "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share শিক্ষা সাথী");
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
                break;
            }
            case R.id.nav_more:
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en"));
                startActivity(intent);
                break;
            }
            case R.id.nav_go_premimum:
            {
                Intent intent = new Intent(TeacherPage.this, PurchaseAppPage.class);
                CommonVariables.IS_PROFILE_EDIT = true;
                startActivity(intent);
                break;
            }
            case R.id.nav_show_pricing:
            {
                Intent intent = new Intent(TeacherPage.this, ShowPricingWebView.class);
                startActivity(intent);
                break;
            }
        }
        // The drawer closes after any item, including ids not listed above. Returning true tells
        // NavigationView to show the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void hideItem()
    {
        // Only hides the premium item; nothing here makes it visible again, even if the flag later
        // turns true.
        if (!CommonVariables.IsGeneral_User)
        {
            Menu nav_menu = navigationView.getMenu();
            nav_menu.findItem(R.id.nav_go_premimum).setVisible(false);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs drawerSetup again so name, picture and menu changes made on other screens appear on
        // return; each run replaces the listeners set by the last one.
        drawerSetup();
    }
}
