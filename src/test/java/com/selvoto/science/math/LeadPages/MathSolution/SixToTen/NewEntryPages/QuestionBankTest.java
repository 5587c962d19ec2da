/*
 * Checks the question bank page: its three summative groups per class, the search field, and the
 * navigation drawer. open swaps the AsyncTask executor so the page's background step waits until
 * setup has finished, as on a device. It returns only once the search field has an adapter. setUp
 * registers Picasso and stores a general Class IX user, and IsGeneral_User decides whether the
 * drawer offers an upgrade.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.NewMyAccount;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassAdapter;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers.TestPaperWebView;
import com.selvoto.science.math.LeadPages.OtherHelpers.FeedbackPage;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.storeUser("Asha Roy", "Class - IX", true, "9000001101", "AsNotPremium", "No Class");
        CommonVariables.IsGeneral_User = true;
    }

    /** Opens the page as a device does: its background step runs after the first frame. */
    private static QuestionBank open(String whichClass) {
        // Each background step runs on a new thread that blocks on the latch until countDown,
        // which comes after setup() has created, resumed and shown the page. If the thread is
        // interrupted, the step is dropped without running.
        CountDownLatch drawn = new CountDownLatch(1);
        ShadowPausedAsyncTask.overrideExecutor(step -> new Thread(() -> {
            try {
                drawn.await();
            } catch (InterruptedException e) {
                return;
            }
            step.run();
        }).start());
        Intent intent = new Intent(TestSupport.app(), QuestionBank.class).putExtra("WhichClass", whichClass);
        QuestionBank page = Robolectric.buildActivity(QuestionBank.class, intent).setup().get();
        drawn.countDown();
        AutoCompleteTextView finder = page.findViewById(R.id.searchHigherMath);
        // The test waits for the adapter because it is set on the field only after the released
        // background step completes.
        TestSupport.waitFor(() -> finder.getAdapter() != null);
        return page;
    }

    /**
     * Returns null when the click started nothing, which the search test relies on to show that a
     * refused query opens no page.
     */
    private static Intent tap(QuestionBank page, int id) {
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(id).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void eachClassListsThreeGroupsAndOpensAPaper() {
        String[] classes = {"Class - VI", "Class - VII", "Class - VIII", "Class - IX"};
        // where the Second and Third Summative groups start, and the rows in all
        int[][] groups = {{26, 47, 69}, {26, 45, 64}, {27, 49, 67}, {24, 48, 68}};
        String[] headings = {"First Summative", "Second Summative", "Third Summative"};
        for (int i = 0; i < classes.length; i++) {
            QuestionBank page = open(classes[i]);
            assertEquals(classes[i], ((TextView) page.findViewById(R.id.mathGuideTextView)).getText().toString());
            RecyclerView list = page.findViewById(R.id.higherClassPageRecyclerView);
            assertEquals(groups[i][2], list.getAdapter().getItemCount());
            int[] starts = {0, groups[i][0], groups[i][1]};
            for (int g = 0; g < 3; g++) {
                HigherClassAdapter.ExampleViewHolder row = (HigherClassAdapter.ExampleViewHolder) TestSupport.row(list, starts[g]);
                assertEquals(headings[g], row.unitName.getText().toString());
                assertEquals("MODEL QUESTION PAPER - 1", row.chapterName.getText().toString());
            }

            // the group's last paper: "Class_6_3_22" is split into "Class_6" and "_3_22"
            shadowOf(page).clearNextStartedActivities();
            ((HigherClassAdapter.ExampleViewHolder) TestSupport.row(list, groups[i][2] - 1)).chapterName.performClick();
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(TestPaperWebView.class.getName(), opened.getComponent().getClassName());
            assertEquals("Class_" + (6 + i), opened.getStringExtra("getDesiredClass"));
            assertEquals("_3_" + (groups[i][2] - groups[i][1]), opened.getStringExtra("chapterNumber"));
        }
    }

    @Test
    public void searchRefusesShortInputAndOpensTheAnswer() {
        QuestionBank page = open("Class - IX");
        AutoCompleteTextView finder = page.findViewById(R.id.searchHigherMath);
        assertTrue(finder.getAdapter().getCount() > 0);

        // The first tap opens the search. Tapping again with nothing typed is refused with a toast
        // and starts no page.
        tap(page, R.id.searchMathIcon);
        assertNull(tap(page, R.id.searchMathIcon));
        assertEquals("Please enter a number first", ShadowToast.getTextOfLatestToast());

        tap(page, R.id.searchMathIcon);
        finder.setText("12");
        assertNull(tap(page, R.id.searchMathIcon));
        assertEquals("Please enter a valid chapter number", ShadowToast.getTextOfLatestToast());

        // choosing a suggestion searches for it
        String id = (String) finder.getAdapter().getItem(0);
        tap(page, R.id.searchMathIcon);
        finder.setText(id);
        shadowOf(page).clearNextStartedActivities();
        // The item click listener is invoked directly for position 0 with a null parent and view,
        // in place of touching the dropdown. The intent carries the text already typed into the
        // field.
        finder.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FindMathPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("RawText"));
        assertEquals("Class - IX", opened.getStringExtra("getDesiredClass"));
    }

    /** Lets the drawer's slide finish; Robolectric does not draw, so its scroll is stepped here. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerShowsTheUserAndOpensItsPages() throws Exception {
        // a picture stored as a link: Picasso loads it
        File file = File.createTempFile("profile", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestSupport.userDetails().edit().putString("UserImageProfile", Uri.fromFile(file).toString()).commit();
        QuestionBank page = open("Class - VIII");
        assertEquals("Asha", ((TextView) page.findViewById(R.id.userNamePreview)).getText().toString());
        ImageView image = page.findViewById(R.id.userProfileImageOnNavigationView);
        // Picasso hands its results over after a short delay: let the clock run
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper's clock by 250 ms, giving Picasso's delayed
            // handover a chance to land before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 7;
        });

        DrawerLayout drawer = page.findViewById(R.id.landingPageHigherClassDrawer);
        // Tapping drawerIcon opens the start drawer. Choosing "send feedback" starts FeedbackPage
        // and closes the drawer again, which the second settle lets complete.
        tap(page, R.id.drawerIcon);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = page.findViewById(R.id.nav_view_main_page);
        assertTrue(navigation.getMenu().findItem(R.id.nav_go_premimum).isVisible());
        shadowOf(page).clearNextStartedActivities();
        navigation.getMenu().performIdentifierAction(R.id.nav_send_feedback, 0);
        assertEquals(FeedbackPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        shadowOf(page).clearNextStartedActivities();
        navigation.getHeaderView(0).performClick();
        assertEquals(NewMyAccount.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // a premium user is offered no upgrade
        CommonVariables.IsGeneral_User = false;
        NavigationView premium = open("Class - VIII").findViewById(R.id.nav_view_main_page);
        assertFalse(premium.getMenu().findItem(R.id.nav_go_premimum).isVisible());
    }
}
