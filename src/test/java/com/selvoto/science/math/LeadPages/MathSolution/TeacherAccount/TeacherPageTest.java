/*
 * Checks that TeacherPage shows one tile per book of each class a teacher account stores, ordered
 * by class number and not by the stored order, and that tapping each tile opens the right page
 * with the right WhichClass extra. The stored list is XII, VI, X while the tiles come out VI, X,
 * XII. The premium classes are VI and XII, so after each tap the test also checks IsGeneral_User,
 * which must be true only for Class 10 tiles.
 */
package com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.QuestionBank;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeacherPageTest {

    @Test
    public void tilesOfEachTaughtClassSortedAndOpenTheirPages() {
        // Registers Picasso's content provider, which gives Picasso its context, so image loading
        // in the tiles can run.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.storeUser("Asha Roy", "Class - XII:Class - VI:Class - X", false, "9000000903", "Yearly", "Class - VI:Class - XII");
        // The same class list goes into this shared field as into storage, so both sources agree
        // whichever one the page reads.
        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = "Class - XII:Class - VI:Class - X";
        TeacherPage page = Robolectric.buildActivity(TeacherPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.teacherPageRecyclerView);

        // Seven tiles: two books for Class 6, four for Class 10 and one for Class 12.
        String[] titles = {"Class 6 Text Book", "Class 6 রায় ও মার্টিন", "Class 10 Text Book", "Class 10 WBHA",
                "Class 10 রায় ও মার্টিন", "Class 10 ABTA", "Class 12 সৌরেন্দ্রনাথ দে"};
        // Each pair holds the activity a tile must open and its WhichClass extra; test-paper tiles
        // carry a book key such as "WBHA" in place of a class.
        Object[][] opens = {{MathChapter.class, "Class - VI"}, {QuestionBank.class, "Class - VI"},
                {MathChapter.class, "Class - X"}, {TestPaperChapterPage.class, "WBHA"},
                {TestPaperChapterPage.class, "RayMartin"}, {TestPaperChapterPage.class, "ABTA"},
                {HigherClassPage.class, "Class - XII"}};
        // The adapter holds exactly the seven tiles and nothing else.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            RecyclerView.ViewHolder row = TestSupport.row(list, i);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.classIndicatorTeacherPage)).getText().toString());
            // Earlier taps' intents are cleared so getNextStartedActivity returns only this tap's
            // intent.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            row.itemView.performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) opens[i][0]).getName(), opened.getComponent().getClassName());
            assertEquals(opens[i][1], opened.getStringExtra("WhichClass"));
            // premium for VI and XII, not for X
            assertEquals(titles[i], titles[i].startsWith("Class 10"), CommonVariables.IsGeneral_User);
        }
        assertTrue(CommonVariables.isTeacherMode);
        // The flag is reset to free so later tests in the same process do not start as premium
        // users.
        CommonVariables.IsGeneral_User = true;
    }
}
