/*
 * Shows the four Class 10 sources as a two-column grid and opens the next screen for the tapped
 * card. onCreate fills mExampleList first and only then builds the adapter on it, so the adapter
 * and the click handler read the same list by position. Tapping "Text Book" opens MathChapter with
 * "Class - X". Any other card opens TestPaperChapterPage with the card's own name, which that
 * screen uses as the child key under "TestPapers".
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.CommonItemSpaceDecoration;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherClassAdapter;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPageNewModel;
import com.selvoto.science.math.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClassTenNewLaunchPage extends AppCompatActivity {
    RecyclerView mRecyclerView;
    private TeacherClassAdapter mAdapter;
    private ArrayList<TeacherPageNewModel> mExampleList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_ten_new_launch_page);
        // createList must run before buildRecyclerView, because the adapter is built on
        // mExampleList and would otherwise get null.
        createList();
        buildRecyclerView();
    }
    private void createList(){
        mExampleList = new ArrayList<>();
        mExampleList.add(new TeacherPageNewModel("Text Book", "10T", R.drawable.class_10_math, 1));
        mExampleList.add(new TeacherPageNewModel("WBHA", "10C", R.drawable.wbha, 2));
        mExampleList.add(new TeacherPageNewModel("RayMartin", "10R", R.drawable.roy_martin, 3));
        mExampleList.add(new TeacherPageNewModel("ABTA", "10A", R.drawable.abta, 4));

        // Sorts in ascending order of order id: 1 minus 2 gives -1, so "Text Book" comes before
        // "WBHA". The entries are already added in that order, so the sort leaves them as they are
        // unless the ids are edited.
        Collections.sort(mExampleList, new Comparator<TeacherPageNewModel>() {
            @Override
            public int compare(TeacherPageNewModel t1, TeacherPageNewModel t2) {
                return (t1.getOrderIds() - t2.getOrderIds());
            }
        });
    }
    public void buildRecyclerView(){

        SharedPreferences preferences = getSharedPreferences("userDetails", 0);

        String SPUserCLass = preferences.getString("SPUserCLass", "No Class");
        String premimumClass = preferences.getString("UserPremiumClass", "No Class");
        String getvalidity = preferences.getString("UserPremiumValidity", "AsNotPremium");

        mRecyclerView = findViewById(R.id.classTenNewLaunchPageRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so the four cards fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(ClassTenNewLaunchPage.this,2));
        mAdapter = new TeacherClassAdapter(mExampleList, ClassTenNewLaunchPage.this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new CommonItemSpaceDecoration(10));

        mAdapter.setOnItemClickListener(new TeacherClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter and indexes the same sorted list, so the
                // name matches the tapped card.
                String WhichClass = mExampleList.get(position).getClassName();
                    if(WhichClass.equals("Text Book")){
                        Intent i = new Intent(ClassTenNewLaunchPage.this, MathChapter.class);
                        // MathChapter gets "Class - X" rather than the card name.
                        WhichClass = "Class - X";
                        i.putExtra("WhichClass", WhichClass);
                        startActivity(i);
                    }else {
                        Intent i = new Intent(ClassTenNewLaunchPage.this, TestPaperChapterPage.class);
                        // Passes "WBHA", "RayMartin" or "ABTA" unchanged; TestPaperChapterPage
                        // reads it as both the database child and the title text.
                        i.putExtra("WhichClass", WhichClass);
                        startActivity(i);
                    }
            }
        });
    }
}
