/*
 * Shows that the ClassTenNewLaunchPage activity and the FragmentClassTenNew fragment build the
 * same four-tile grid. checkGrid holds the shared assertions and reuses tap and assertOpens from
 * BooksHolderPageTest.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import static com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.BooksHolderPageTest.assertOpens;
import static com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.BooksHolderPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassTenNewLaunchPageTest {

    /** The grid's four tiles, in order, open the textbook and the three test paper sets. */
    private static void checkGrid(FragmentActivity page) {
        // Tile 0 is labelled "Text Book" and opens MathChapter for Class X. Tiles 1 to 3 open
        // TestPaperChapterPage with the set keys WBHA, RayMartin and ABTA, in that order.
        RecyclerView list = page.findViewById(R.id.classTenNewLaunchPageRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Text Book", ((TextView) TestSupport.row(list, 0).itemView.findViewById(R.id.classIndicatorTeacherPage)).getText().toString());
        assertOpens(tap(page, R.id.classTenNewLaunchPageRecyclerView, 0), MathChapter.class, "Class - X");
        assertOpens(tap(page, R.id.classTenNewLaunchPageRecyclerView, 1), TestPaperChapterPage.class, "WBHA");
        assertOpens(tap(page, R.id.classTenNewLaunchPageRecyclerView, 2), TestPaperChapterPage.class, "RayMartin");
        assertOpens(tap(page, R.id.classTenNewLaunchPageRecyclerView, 3), TestPaperChapterPage.class, "ABTA");
    }

    @Test
    public void gridOpensTextBookAndTestPapers() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ClassTenNewLaunchPage page = Robolectric.buildActivity(ClassTenNewLaunchPage.class).setup().get();
        // Idling the main looper runs work posted during setup before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        checkGrid(page);
    }

    @Test
    public void fragmentFormOpensTheSame() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A bare FragmentActivity hosts the fragment in android.R.id.content, and commitNow
        // attaches it at once. The grid's adapter still appears later, so waitFor polls for it
        // before checkGrid runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentClassTenNew.newInstance("a", "b")).commitNow();
        TestSupport.waitFor(() -> ((RecyclerView) host.findViewById(R.id.classTenNewLaunchPageRecyclerView)).getAdapter() != null);
        checkGrid(host);
    }
}
