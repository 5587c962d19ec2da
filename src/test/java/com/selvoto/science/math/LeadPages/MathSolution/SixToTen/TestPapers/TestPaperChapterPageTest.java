/*
 * Checks the test paper list page for the three Class 10 paper sets, and shows that it follows the
 * Firebase Realtime Database path TestPapers/<key> only while the page is alive. The first test
 * opens each set by key and checks the heading and the second row. It also checks the
 * TestPaperWebView intent that clicking the row starts. The second test writes a new paper after
 * the page is destroyed and checks that the page's mExampleList does not grow.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestPaperChapterPageTest {

    @Test
    public void listsTheStoredPapersAndOpensOne() {
        TestSupport.storeUser("Dipa Sen", "Class - X", true, "9000001102", "AsNotPremium", "No Class");
        // The three arrays line up by index: the key passed as WhichClass, the name shown, and the
        // link sent as chapterNumber. For i = 1, the heading reads "Class 10 Ray & Martin Test
        // Paper Solution", row 1 reads "Ray & Martin Test Paper 2", and the link is "RM_2".
        String[] keys = {"WBHA", "RayMartin", "ABTA"};
        String[] names = {"WBHA", "Ray & Martin", "ABTA"};
        String[] links = {"WBHA_2", "RM_2", "ABTA_2"};
        for (int i = 0; i < keys.length; i++) {
            Intent intent = new Intent(TestSupport.app(), TestPaperChapterPage.class).putExtra("WhichClass", keys[i]);
            TestPaperChapterPage page = Robolectric.buildActivity(TestPaperChapterPage.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Class 10 " + names[i] + " Test Paper Solution",
                    ((TextView) page.findViewById(R.id.testPaperNameIndicator)).getText().toString());
            RecyclerView list = page.findViewById(R.id.recylerViewTestPaper);
            assertEquals(2, list.getAdapter().getItemCount());
            TestPaperHolder.TestPaperViewHolder row = (TestPaperHolder.TestPaperViewHolder) TestSupport.row(list, 1);
            assertEquals(names[i] + " Test Paper 2", row.testPaperDataHolderTV.getText().toString());

            shadowOf(page).clearNextStartedActivities();
            row.itemView.performClick();
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(TestPaperWebView.class.getName(), opened.getComponent().getClassName());
            assertEquals(keys[i], opened.getStringExtra("getDesiredClass"));
            assertEquals(links[i], opened.getStringExtra("chapterNumber"));
            assertEquals(names[i] + " Test Paper 2", opened.getStringExtra("displayName"));
        }
    }

    @Test
    public void aClosedPageStopsFollowingThePapers() {
        TestSupport.storeUser("Dipa Sen", "Class - X", true, "9000001102", "AsNotPremium", "No Class");
        Intent intent = new Intent(TestSupport.app(), TestPaperChapterPage.class).putExtra("WhichClass", "WBHA");
        ActivityController<TestPaperChapterPage> controller = Robolectric.buildActivity(TestPaperChapterPage.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TestPaperChapterPage page = controller.get();
        // The page is destroyed before the write, so a listener still attached would add p3 and
        // grow the list from 2 to 3.
        controller.pause().stop().destroy();

        DatabaseReference added = FirebaseDatabase.getInstance().getReference("TestPapers/WBHA/p3");
        // The first stored paper is reused as the value, so the new entry has the same shape as
        // the others.
        added.setValue(page.mExampleList.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The size is read before p3 is removed. The removal comes before the assertion, so the
        // extra paper is gone even when the assertion fails.
        int papers = page.mExampleList.size();
        added.setValue(null);
        assertEquals(2, papers);
    }
}
