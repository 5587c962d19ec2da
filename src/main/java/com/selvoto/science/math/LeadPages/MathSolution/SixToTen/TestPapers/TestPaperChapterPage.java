/*
 * Lists the test papers of one source, named by the "WhichClass" extra, and opens the tapped paper
 * in TestPaperWebView. onCreate sets the title, starts the loading animation and builds the list
 * and adapter. It then listens on TestPapers/<source> in Firebase; each snapshot replaces the list
 * contents and refreshes the adapter, and onDestroy removes that listener. The adapter holds
 * mExampleList itself, so updates work by clearing and refilling that one list, not by assigning a
 * new one. On each tap, matchClass sets CommonVariables.IsGeneral_User from the premium class and
 * validity saved in "userDetails".
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.CommonItemSpaceDecoration;
import com.selvoto.science.math.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class TestPaperChapterPage extends AppCompatActivity {
    private static final String TAG = "TestPaperChapterPage";

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference("TestPapers");
    RecyclerView mRecyclerView;
    private TestPaperHolder mAdapter;
    String classToSend, premimumClass, getvalidity;
    TextView testPaperNameIndicator;
    LottieAnimationView testPaperPageLottie;
    ArrayList<TestPaperDataModel> mExampleList = new ArrayList<>();
    ValueEventListener papersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_chapter_page);

        classToSend = getIntent().getStringExtra("WhichClass");
        testPaperNameIndicator = findViewById(R.id.testPaperNameIndicator);

        // Only "RayMartin" is renamed for display, giving the title "Class 10 Ray & Martin Test
        // Paper Solution"; other keys such as "WBHA" are shown as they are.
        String classToShow = classToSend.equals("RayMartin") ? "Ray & Martin" : classToSend;
        String pageClassToShow = "Class 10 " + classToShow + " Test Paper Solution";
        testPaperNameIndicator.setText(pageClassToShow);

        testPaperPageLottie = findViewById(R.id.animationViewLoadingTestPaperPage);
        testPaperPageLottie.setAnimation(R.raw.loading_black);
        testPaperPageLottie.playAnimation();
        testPaperPageLottie.setVisibility(View.VISIBLE);

        SharedPreferences preferences = getSharedPreferences("userDetails", 0);

        premimumClass = preferences.getString("UserPremiumClass", "No Class");
        getvalidity = preferences.getString("UserPremiumValidity", "AsNotPremium");
        // Built before the listener is added, so mAdapter exists when onDataChange calls
        // notifyDataSetChanged.
        buildRecyclerView();

        // addValueEventListener fires once with the current data and again on every change under
        // this node, until onDestroy removes it. Each call carries the full snapshot.
        papersListener = myRef.child(classToSend).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole node, so the old entries are cleared first;
                // otherwise every change would append duplicates.
                if (mExampleList.size() > 0 ){
                    mExampleList.clear();
                }
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    // Each child is mapped onto TestPaperDataModel by its displayName and
                    // htmlLinks keys.
                    TestPaperDataModel testPaperDataModel = ds.getValue(TestPaperDataModel.class);
                    mExampleList.add(testPaperDataModel);
                }
                mAdapter.notifyDataSetChanged();
                testPaperPageLottie.pauseAnimation();
                testPaperPageLottie.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // When the read is cancelled, the loader switches to the no-result animation and
                // stays visible.
                testPaperPageLottie.setAnimation(R.raw.noresult);
                testPaperPageLottie.playAnimation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Uses the same child path the listener was added to, so classToSend must not change
        // during the activity's life.
        myRef.child(classToSend).removeEventListener(papersListener);
        super.onDestroy();
    }

    public void buildRecyclerView(){
        mRecyclerView = findViewById(R.id.recylerViewTestPaper);
        mAdapter = new TestPaperHolder(mExampleList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        // Both equals calls run because | does not short-circuit, and here the result is the same
        // as with ||. "ABTA" and "Chaya" get a grid, and every other source gets a single-column
        // list.
        if (classToSend.equals("ABTA") | classToSend.equals("Chaya")){
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Log.e(TAG, "buildRecyclerView: "+displayMetrics.ydpi );
            float yDpi = displayMetrics.ydpi;
            // Vertical dpi picks the column count: a screen reporting 320 gets 2 columns, and one
            // reporting 400 gets 3.
            if (yDpi <= 350){
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            }else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            }

        }else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        mRecyclerView.addItemDecoration(new CommonItemSpaceDecoration(10));
        mAdapter.setOnItemClickListener(new TestPaperHolder.OnItemClickListner() {
            @Override
            public void onItemClick(int position) {
                // htmlLinks is passed to the web view as "chapterNumber", together with the source
                // and the display name.
                String chapterNumber = mExampleList.get(position).getHtmlLinks();
                Intent i = new Intent(TestPaperChapterPage.this, TestPaperWebView.class);
                i.putExtra("getDesiredClass", classToSend);
                i.putExtra("chapterNumber", chapterNumber);
                i.putExtra("displayName",mExampleList.get(position).getDisplayName());
                startActivity(i);
                // Runs after startActivity is called, and the check always uses "Class - X" as the
                // class to look for.
                matchClass(getvalidity, premimumClass,"Class - X");
            }
        });
    }

    private void matchClass(String getvalidity, String premimumClass, String WhichClass) {
        Log.e(TAG, "Current Class: "+ WhichClass);
        // "AsNotPremium" is the default returned when no validity was saved, so such a user is
        // treated as general.
        if (getvalidity.equals("AsNotPremium")){
            CommonVariables.IsGeneral_User = true;
            Log.e(TAG, "matchClass: 1");
        }else if (!getvalidity.equals("AsNotPremium")){
            // A colon-separated premium class lists several classes. The loop sets general to true
            // on each miss and returns on the first hit, setting it to false. For "Class -
            // IX:Class - X" it sets true at "Class - IX", then false at "Class - X", and stops. If
            // nothing matches, the last miss leaves it true.
            if (premimumClass.contains(":")){
                String[] ClassSplit = premimumClass.split(":");
                for (int i = 0; i < ClassSplit.length; i++) {
                    Log.e(TAG, "matchClass: " + ClassSplit[i]);
                    if (WhichClass.equals(ClassSplit[i])) {
                        CommonVariables.IsGeneral_User = false;
                        return;
                    } else {
                        CommonVariables.IsGeneral_User = true;
                        Log.e(TAG, "matchClass: 2");
                    }

                }
            }else {
                // A single class has to match exactly.
                if (WhichClass.equals(premimumClass)) {
                    CommonVariables.IsGeneral_User = false;
                } else {
                    CommonVariables.IsGeneral_User = true;
                    Log.e(TAG, "matchClass: 3");
                }
            }
        }
    }

}
