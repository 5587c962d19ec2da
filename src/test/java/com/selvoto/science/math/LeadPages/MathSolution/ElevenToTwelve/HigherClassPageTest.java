/*
 * Exercises the class XI and XII chapter-list page. open stores a free user, builds the page for
 * the given class and waits until the page heading shows that class before returning. The tests
 * check row counts and the first unit label, check that a chapter tap starts ChapterWiseViewer
 * with the class and sets MATH_ID, and take the search box through empty, malformed and valid
 * serials.
 */
package com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterWiseViewer;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HigherClassPageTest {

    private static HigherClassPage open(String userClass) {
        TestSupport.storeUser("Rohan Pal", userClass, true, "9000000904", "AsNotPremium", "No Class");
        CommonVariables.IsGeneral_User = true;
        Intent intent = new Intent(TestSupport.app(), HigherClassPage.class).putExtra("WhichClass", userClass);
        HigherClassPage page = Robolectric.buildActivity(HigherClassPage.class, intent).setup().get();
        // The heading text is filled asynchronously, so the helper polls until it equals the class
        // name.
        TestSupport.waitFor(() -> userClass.contentEquals(((TextView) page.findViewById(R.id.mathGuideTextView)).getText()));
        return page;
    }

    @Test
    public void chaptersWithTheirUnitsOpenTheirSolutions() {
        String[] classes = {"Class - XI", "Class - XII"};
        // The expected row counts are 47 for class XI and 48 for class XII; each pass of the loop
        // opens a fresh page.
        int[] counts = {47, 48};
        String[] units = {"Unit-1 সেট ও অপেক্ষক", "Unit-1  সম্বন্ধ ও চিত্রণ"};
        for (int i = 0; i < classes.length; i++) {
            HigherClassPage page = open(classes[i]);
            RecyclerView list = page.findViewById(R.id.higherClassPageRecyclerView);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            assertEquals(units[i], ((TextView) TestSupport.row(list, 0).itemView.findViewById(R.id.unitName)).getText().toString());

            // Starts are read from the application shadow. Clearing them first means the next read
            // returns only the intent from this tap.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            TestSupport.row(list, 1).itemView.findViewById(R.id.chapterName).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChapterWiseViewer.class.getName(), opened.getComponent().getClassName());
            assertEquals(classes[i], opened.getStringExtra("getDesiredClass"));
            // Tapping the second row is expected to set the static MATH_ID to the same value for
            // both classes.
            assertEquals("U12A", CommonVariables.MATH_ID);
        }
    }

    @Test
    public void searchRefusesShortInputSuggestsIdsAndFindsTheMath() {
        HigherClassPage page = open("Class - XI");
        AutoCompleteTextView search = page.findViewById(R.id.searchHigherMath);
        // The suggestion list is compared, at index 2, with the list AllIdsAsJsonArray builds for
        // the same class.
        assertEquals(new AllIdsAsJsonArray(page, "Class - XI").addSuggestion().get(2), search.getAdapter().getItem(2));

        String[] typed = {"", "12"};
        String[] messages = {"Please enter a number first", "Please enter a valid chapter number"};
        for (int i = 0; i < typed.length; i++) {
            // The icon is clicked once before typing and once after; the second click submits, and
            // the inputs "" and "12" each produce their own toast.
            page.findViewById(R.id.searchMathIcon).performClick();
            search.setText(typed[i]);
            page.findViewById(R.id.searchMathIcon).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }

        page.findViewById(R.id.searchMathIcon).performClick();
        search.setText("1.2A.1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // An IME send action with a dotted serial opens FindMathPage, passing the typed text as
        // RawText and the class as getDesiredClass.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindMathPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("1.2A.1", opened.getStringExtra("RawText"));
        assertEquals("Class - XI", opened.getStringExtra("getDesiredClass"));
    }
}
