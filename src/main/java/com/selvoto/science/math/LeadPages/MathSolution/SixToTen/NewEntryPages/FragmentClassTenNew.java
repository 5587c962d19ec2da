/*
 * Fragment form of the Class 10 source grid: it shows a loading animation, builds the four-entry
 * list on a pool thread, then fills a two-column grid and wires up the card clicks. The AsyncTask
 * splits the work. doInBackground only fills mExampleList, while onPostExecute, on the main
 * thread, creates the adapter on that list, hides the animation and calls buildRecyclerView. The
 * click handler then indexes the same list by adapter position, so the list, the adapter and the
 * handler must all refer to one instance.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.CommonItemSpaceDecoration;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherClassAdapter;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPageNewModel;
import com.selvoto.science.math.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentClassTenNew extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView mRecyclerView;
    LottieAnimationView animationViewLoadingClassTenNewPage;
    private TeacherClassAdapter mAdapter;
    private ArrayList<TeacherPageNewModel> mExampleList;

    private String mParam1;
    private String mParam2;

    public FragmentClassTenNew() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2;
     * onCreate reads them back into mParam1 and mParam2 when arguments are present.
     */
    public static FragmentClassTenNew newInstance(String param1, String param2) {
        FragmentClassTenNew fragment = new FragmentClassTenNew();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was made with the plain constructor, and
        // both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class_ten_new, container, false);
        mRecyclerView = view.findViewById(R.id.classTenNewLaunchPageRecyclerView);
        animationViewLoadingClassTenNewPage = view.findViewById(R.id.animationViewLoadingClassTenNewPage);

        // The animation starts here and is started again in onPreExecute; it stays visible until
        // onPostExecute hides it.
        animationViewLoadingClassTenNewPage.setVisibility(View.VISIBLE);
        animationViewLoadingClassTenNewPage.setAnimation(R.raw.loading_black);
        animationViewLoadingClassTenNewPage.playAnimation();

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the serial executor.
        new LoadDataForActivity().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }
    /**
     * Runs onPreExecute, then doInBackground, then onPostExecute; the first and last run on the
     * main thread, where views may be touched.
     */
    private class LoadDataForActivity extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            animationViewLoadingClassTenNewPage.setVisibility(View.VISIBLE);
            animationViewLoadingClassTenNewPage.setAnimation(R.raw.loading_black);
            animationViewLoadingClassTenNewPage.playAnimation();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            createList();
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            // The adapter is created only here, after the list exists, because mExampleList is
            // assigned in createList on the worker thread.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
            mAdapter = new TeacherClassAdapter(mExampleList, getContext());
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addItemDecoration(new CommonItemSpaceDecoration(10));
            animationViewLoadingClassTenNewPage.pauseAnimation();
            animationViewLoadingClassTenNewPage.setVisibility(View.GONE);
            // Must follow the adapter creation above, because buildRecyclerView calls
            // setOnItemClickListener on mAdapter.
            buildRecyclerView();
        }
    }

    /**
     * Same four entries and same ascending sort by order id as ClassTenNewLaunchPage; it runs off
     * the main thread and touches no views.
     */
    private void createList(){
        mExampleList = new ArrayList<>();
        mExampleList.add(new TeacherPageNewModel("Text Book", "10T", R.drawable.class_10_math, 1));
        mExampleList.add(new TeacherPageNewModel("WBHA", "10C", R.drawable.wbha, 2));
        mExampleList.add(new TeacherPageNewModel("RayMartin", "10R", R.drawable.roy_martin, 3));
        mExampleList.add(new TeacherPageNewModel("ABTA", "10A", R.drawable.abta, 4));

        Collections.sort(mExampleList, new Comparator<TeacherPageNewModel>() {
            @Override
            public int compare(TeacherPageNewModel t1, TeacherPageNewModel t2) {
                return (t1.getOrderIds() - t2.getOrderIds());
            }
        });
    }
    public void buildRecyclerView(){
        mAdapter.setOnItemClickListener(new TeacherClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String WhichClass = mExampleList.get(position).getClassName();
                // Same as ClassTenNewLaunchPage: "Text Book" opens Class X's chapters, the others
                // their TestPapers key.
                if(WhichClass.equals("Text Book")){
                    Intent i = new Intent(getContext(), MathChapter.class);
                    i.putExtra("WhichClass", "Class - X");
                    startActivity(i);
                }else {
                    Intent i = new Intent(getContext(), TestPaperChapterPage.class);
                    i.putExtra("WhichClass", WhichClass);
                    startActivity(i);
                }
            }
        });
    }
}
