package com.selvoto.science.math.Adapter.HorizontalScrollView;

import android.content.Context;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.R;

import java.util.ArrayList;

/**
 * Attaches itself to the view. A horizontal swipe, either way, switches MathChapter's search
 * between কষে দেখি and নিজে করি: the flag, the hint and the suggestions. Taps and vertical
 * scrolls are left to the view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final Context context;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context, View view) {
        this.context = context;
        gestureDetector = new GestureDetector(context, new GestureListener());
        view.setOnTouchListener(this);
    }

    /**
     * True only for the event that ends a horizontal swipe; every other event also reaches the
     * view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            // The view saw the swipe start; a cancel ends its press, so the swipe is no tap or
            // long press.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            view.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    private void switchSearch() {
        if (MathChapter.isKosedekhi.equals("Yes")) {
            showSearch("No", "নিজে করি", MathChapter.nijeKorisuggestionList);
        } else {
            showSearch("Yes", "কষে দেখি", MathChapter.koseDekhisuggestionList);
        }
    }

    /**
     * The hint reads "Search Solution: " and the name, the text MathChapter compares. The label
     * beside the field changes too when it is showing.
     */
    private void showSearch(String isKoseDekhi, String searchName, ArrayList<String> suggestionList) {
        MathChapter.isKosedekhi = isKoseDekhi;
        MathChapter.autoCompleteTextView.setHint(Html.fromHtml("Search Solution: " + "<font color=\"#FFFFFF\"" + ">" + searchName + "</font>"));
        if (MathChapter.displaySearchcatagoery.getVisibility() == View.VISIBLE) {
            MathChapter.displaySearchcatagoery.setText(searchName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.suggestion_list_holder, R.id.text_view_suggestion, suggestionList);
        MathChapter.autoCompleteTextView.setAdapter(adapter);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A swipe is mostly sideways, at least SWIPE_THRESHOLD pixels long and fast enough.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                switchSearch();
                return true;
            }
            return false;
        }
    }
}
