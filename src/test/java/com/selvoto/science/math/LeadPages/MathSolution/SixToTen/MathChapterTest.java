/*
 * Exercises the chapter list activity under Robolectric. Each test launches it through open with a
 * "WhichClass" extra and waits for the expandable list's adapter. It then drives clicks, typed
 * search input, swipes and sharing, and checks the intents the activity starts and the latest
 * toast. The activity keeps state in static fields (isKosedekhi, mathBarOpened, the two suggestion
 * lists) and in CommonVariables. setUp therefore resets them before every test, so no test sees
 * what an earlier one left behind.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selvoto.science.math.Adapter.MathAdapters.AnimatedExpandableListView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer.ExampleAdapter;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MathChapterTest {

    @Before
    public void setUp() {
        // The stored user and the two CommonVariables flags describe a general user with no
        // premium plan. Setting isKosedekhi to "Yes" fixes the search mode that the swipe test
        // expects to flip away from on its first swipe.
        TestSupport.storeUser("Rina Das", "Class - X", true, "+919800000010", "AsNotPremium", "No Class");
        CommonVariables.IsGeneral_User = true;
        CommonVariables.CommonPremiumValidity = "AsNotPremium";
        MathChapter.isKosedekhi = "Yes";
        MathChapter.mathBarOpened = false;
    }

    /**
     * The adapter may not be attached yet when setup() returns, so waitFor polls until it exists.
     * Idling the main looper for a simulated second then runs posted work, such as the expansion
     * of group 0, before tests read child rows.
     */
    private MathChapter open(String whichClass) {
        Intent intent = new Intent(TestSupport.app(), MathChapter.class).putExtra("WhichClass", whichClass);
        MathChapter activity = Robolectric.buildActivity(MathChapter.class, intent).setup().get();
        AnimatedExpandableListView list = activity.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void showsTheChaptersAndOpensAnExercise() {
        MathChapter activity = open("Class - X");
        AnimatedExpandableListView list = activity.findViewById(R.id.listView);
        // Class X has 26 chapter groups. Because group 0 is expanded, row 0 of the list is its
        // header and row 1 is its first exercise row.
        assertEquals(26, list.getExpandableListAdapter().getGroupCount());
        assertEquals("একচলবিশিষ্ট দ্বিঘাত সমীকরণ", ((TextView) list.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
        assertTrue(list.isGroupExpanded(0));

        // The first row under the first chapter: কষে দেখি 1.1 and 1.2.
        TextView exercise = list.getChildAt(1).findViewById(R.id.textTitleitem);
        assertEquals("কষে দেখি 1.1", exercise.getText().toString());
        // Clicking the title starts ChapterWiseViewer and leaves the chosen exercise id in the
        // static CommonVariables.MATH_ID, which the last assertion reads.
        exercise.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterWiseViewer.class.getName(), next.getComponent().getClassName());
        assertEquals("Class - X", next.getStringExtra("getDesiredClass"));
        assertEquals("কষে দেখি 1.1", CommonVariables.MATH_ID);
    }

    @Test
    public void classSixListsEachExerciseOnceUnderATitledChapter() {
        AnimatedExpandableListView list = open("Class - VI").findViewById(R.id.listView);
        // Each of the 24 groups must have at least one child. Each child holds one or two exercise
        // ids, and HashSet.add returns false on a repeat, so an id appearing twice fails with that
        // id as the message. A null second id means the row has a single exercise and is not
        // counted.
        ExampleAdapter adapter = (ExampleAdapter) list.getExpandableListAdapter();
        assertEquals(24, adapter.getGroupCount());
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            assertTrue(adapter.getGroup(g).title, adapter.getRealChildrenCount(g) > 0);
            for (ExampleAdapter.ChildItem child : adapter.getGroup(g).childItems) {
                assertTrue(child.title.getNumber1(), seen.add(child.title.getNumber1()));
                assertTrue(child.title.getNumber2(), child.title.getNumber2() == null || seen.add(child.title.getNumber2()));
            }
        }
    }

    @Test
    public void searchRefusesShortInputSuggestsAndOpensFindMathPage() {
        MathChapter activity = open("Class - X");
        View searchIcon = activity.findViewById(R.id.searchMath);
        AutoCompleteTextView field = activity.findViewById(R.id.mathId);

        // The first tap opens the search bar. Tapping again with the field empty is refused with
        // the toast checked below.
        searchIcon.performClick();
        searchIcon.performClick();
        assertEquals("Please enter a number first", ShadowToast.getTextOfLatestToast());

        searchIcon.performClick();
        field.setText("12");
        // Sending IME_ACTION_SEND to the field submits it as the keyboard's send key would. The
        // input "12" is refused as a chapter number.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("Please enter a valid chapter number", ShadowToast.getTextOfLatestToast());

        // Suggestions come from AllIds.json: Class - X's কষে দেখি ids starting with 1.1.
        searchIcon.performClick();
        field.setText("1.1");
        // Suggestions fill in after typing, so the test waits until exactly three ids match "1.1",
        // with "1.1.1" first.
        TestSupport.waitFor(() -> field.getAdapter().getCount() == 3);
        assertEquals("1.1.1", field.getAdapter().getItem(0));
        field.setText("1.1.1");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // Submitting "1.1.1" starts FindMathPage with the raw text, the class and the current
        // search mode, which setUp left at "Yes".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindMathPage.class.getName(), next.getComponent().getClassName());
        assertEquals("1.1.1", next.getStringExtra("RawText"));
        assertEquals("Class - X", next.getStringExtra("getDesiredClass"));
        assertEquals("Yes", next.getStringExtra("IsKoseDekhi"));
    }

    @Test
    public void aSwipeSwitchesTheSearchBetweenKoseDekhiAndNijeKori() {
        MathChapter activity = open("Class - VIII");
        AutoCompleteTextView field = activity.findViewById(R.id.mathId);

        // One swipe turns isKosedekhi from "Yes" to "No", changes the hint and swaps the field's
        // adapter to the static nijeKori list. items copies the adapter so List.equals compares
        // content and order. A second swipe restores the first mode and its list.
        swipe(field);
        assertEquals("No", MathChapter.isKosedekhi);
        assertEquals("Search Solution: নিজে করি", field.getHint().toString());
        assertEquals(MathChapter.nijeKorisuggestionList, items(field.getAdapter()));
        assertTrue(MathChapter.nijeKorisuggestionList.contains("2.1"));

        swipe(field);
        assertEquals("Yes", MathChapter.isKosedekhi);
        assertEquals("Search Solution: কষে দেখি", field.getHint().toString());
        assertEquals(MathChapter.koseDekhisuggestionList, items(field.getAdapter()));
    }

    @Test
    public void shareSendsTheClassText() {
        MathChapter activity = open("Class - VIII");
        // The share button starts a chooser whose EXTRA_INTENT is an ACTION_SEND whose text begins
        // with the class name.
        activity.findViewById(R.id.shareApp).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Class - VIII এর অঙ্কের সমস্ত সমাধান"));
    }

    /** A quick right-to-left fling across the view. */
    private static void swipe(View view) {
        // All four events share downTime t and are spaced 20 ms apart. x runs 400, 300, 200, 100,
        // so the finger moves 300 px leftward in 60 ms while y drifts only 5 px, which reads as a
        // horizontal fling.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 22, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 24, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 25, 0));
    }

    /**
     * Gathers getItem(0..getCount()-1) in order, so an adapter can be compared with a List through
     * assertEquals.
     */
    private static java.util.List<Object> items(ListAdapter adapter) {
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }
}
