/*
 * Checks the per-class home pages: the tile grid of BooksHolderPage for Classes VI to X, and the
 * navigation drawer that BooksHolderPage, TeacherPage and HigherClassPage share. tap and
 * assertOpens are package-visible statics that ClassTenNewLaunchPageTest also uses. Both helpers
 * read started intents from the application's shadow and clear it before each click, so
 * getNextStartedActivity returns only what that one click started. User data is written through
 * TestSupport before any page is built, because pages read it while they are set up.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.ShowPricingWebView;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperChapterPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPage;
import com.selvoto.science.math.LeadPages.OtherHelpers.FeedbackPage;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BooksHolderPageTest {

    @Before
    public void picasso() {
        // Registers Picasso's content provider, which Picasso.get() relies on for its context when
        // pages load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static BooksHolderPage open(String userClass) {
        Intent intent = new Intent(TestSupport.app(), BooksHolderPage.class).putExtra("WhichClass", userClass);
        return Robolectric.buildActivity(BooksHolderPage.class, intent).setup().get();
    }

    /** Taps the grid's tile and returns what it opened. */
    static Intent tap(Activity page, int listId, int position) {
        // Clearing first is needed because getNextStartedActivity would otherwise return an older
        // start still queued from an earlier tap. Using the application's shadow rather than the
        // activity's also catches starts made through the application context.
        RecyclerView list = page.findViewById(listId);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestSupport.row(list, position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * For the Class X test paper tiles, the WhichClass extra carries a paper set key such as
     * "WBHA" rather than a class name.
     */
    static void assertOpens(Intent opened, Class<?> page, String whichClass) {
        assertEquals(page.getName(), opened.getComponent().getClassName());
        assertEquals(whichClass, opened.getStringExtra("WhichClass"));
    }

    @Test
    public void eachClassShowsItsTilesAndTheyOpenTheirPages() {
        // a plan for Class - IX only
        TestSupport.storeUser("Mita Das", "Class - IX", true, "9000000901", "Yearly", "Class - IX");
        String[] classes = {"Class - VI", "Class - VII", "Class - VIII", "Class - IX"};
        for (int i = 0; i < classes.length; i++) {
            BooksHolderPage page = open(classes[i]);
            assertEquals(classes[i], ((TextView) page.findViewById(R.id.mathGuideTextViewBookHolder)).getText().toString());
            RecyclerView list = page.findViewById(R.id.classTenNewLaunchPageRecyclerView);
            assertEquals(2, list.getAdapter().getItemCount());
            // The second tile's label holds the class number 6 + i; for example, i = 2 gives
            // "Class 8".
            assertEquals("Class " + (6 + i) + " রায় ও মার্টিন",
                    ((TextView) TestSupport.row(list, 1).itemView.findViewById(R.id.classIndicatorTeacherPage)).getText().toString());

            assertOpens(tap(page, R.id.classTenNewLaunchPageRecyclerView, 0), MathChapter.class, classes[i]);
            assertTrue(CommonVariables.isTeacherMode);
            assertEquals(!classes[i].equals("Class - IX"), CommonVariables.IsGeneral_User);
            assertOpens(tap(page, R.id.classTenNewLaunchPageRecyclerView, 1), QuestionBank.class, classes[i]);
        }

        BooksHolderPage ten = open("Class - X");
        // Class X has four tiles: the textbook and then three paper sets. IsGeneral_User stays
        // true here because the plan covers only Class IX.
        assertEquals(4, ((RecyclerView) ten.findViewById(R.id.classTenNewLaunchPageRecyclerView)).getAdapter().getItemCount());
        assertOpens(tap(ten, R.id.classTenNewLaunchPageRecyclerView, 0), MathChapter.class, "Class - X");
        assertTrue(CommonVariables.IsGeneral_User);
        assertOpens(tap(ten, R.id.classTenNewLaunchPageRecyclerView, 1), TestPaperChapterPage.class, "WBHA");
        assertOpens(tap(ten, R.id.classTenNewLaunchPageRecyclerView, 2), TestPaperChapterPage.class, "RayMartin");
        assertOpens(tap(ten, R.id.classTenNewLaunchPageRecyclerView, 3), TestPaperChapterPage.class, "ABTA");
    }

    /**
     * performIdentifierAction runs the item's selection as a tap in the open drawer would. The
     * queue is cleared first so the returned intent belongs to this item only.
     */
    private static Intent select(Activity page, int itemId) {
        NavigationView drawer = page.findViewById(R.id.nav_view_main_page);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        drawer.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerOfEachHomePageOpensWhatItNames() {
        TestSupport.storeUser("Mita Das", "Class - X", true, "9000000902", "AsNotPremium", "No Class");
        // A 7 by 5 PNG is stored as Base64 under "UserImageProfile". Later, a header image of
        // width 7 proves the page decoded the stored picture rather than showing another image.
        Bitmap picture = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        TestSupport.userDetails().edit()
                .putString("UserImageProfile", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).commit();
        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = "Class - X";

        List<Class<? extends Activity>> pages = Arrays.asList(BooksHolderPage.class, TeacherPage.class, HigherClassPage.class);
        // TeacherPage is given a null WhichClass extra. HigherClassPage gets "Class - XI".
        String[] classes = {"Class - X", null, "Class - XI"};
        for (int i = 0; i < pages.size(); i++) {
            // Reset on every pass so the go-premium item, asserted visible below, is judged for a
            // general user on each page.
            CommonVariables.IsGeneral_User = true;
            Intent intent = new Intent(TestSupport.app(), pages.get(i)).putExtra("WhichClass", classes[i]);
            Activity page = Robolectric.buildActivity(pages.get(i), intent).setup().get();
            // The header name fills in after setup, so the test waits until it shows the first
            // word of the stored name.
            TestSupport.waitFor(() -> "Mita".contentEquals(((TextView) page.findViewById(R.id.userNamePreview)).getText()));
            ImageView image = page.findViewById(R.id.userProfileImageOnNavigationView);
            assertEquals(pages.get(i).getName(), 7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

            NavigationView drawer = page.findViewById(R.id.nav_view_main_page);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            drawer.getHeaderView(0).performClick();
            assertEquals(NewMyAccount.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

            assertEquals(NewMyAccount.class.getName(), select(page, R.id.nav_my_account).getComponent().getClassName());
            assertTrue(drawer.getMenu().findItem(R.id.nav_go_premimum).isVisible());
            assertEquals(PurchaseAppPage.class.getName(), select(page, R.id.nav_go_premimum).getComponent().getClassName());
            assertEquals(ShowPricingWebView.class.getName(), select(page, R.id.nav_show_pricing).getComponent().getClassName());
            assertEquals(FeedbackPage.class.getName(), select(page, R.id.nav_send_feedback).getComponent().getClassName());
            Intent share = select(page, R.id.nav_share);
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        }

        // a premium user's drawer has no go premium
        CommonVariables.IsGeneral_User = false;
        Activity teacher = Robolectric.buildActivity(TeacherPage.class).setup().get();
        NavigationView drawer = teacher.findViewById(R.id.nav_view_main_page);
        assertFalse(drawer.getMenu().findItem(R.id.nav_go_premimum).isVisible());
        CommonVariables.IsGeneral_User = true;
    }
}
