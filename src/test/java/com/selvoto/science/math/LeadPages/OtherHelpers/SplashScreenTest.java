/*
 * Tests SplashScreen's routing: on a first start it opens registration after 2 seconds, a stored
 * student goes to the page for their class with IsGeneral_User showing whether their plan covers
 * that class, a teacher goes to TeacherPage, an "openPurchase" extra opens the purchase page at
 * once, and a tapped shared link opens the answer or donation page. launch() passes the 2-second
 * delay by advancing the main looper's clock rather than waiting. tapped() first asks the package
 * manager which activities accept the link, so the manifest's intent filter is checked as well.
 */
package com.selvoto.science.math.LeadPages.OtherHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selvoto.science.math.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.CovidDonations.CovidDonations;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.AccountManagement.UserRegistration;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.BooksHolderPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPage;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Starts the splash with the intent and returns what it opened after its 2 s. */
    private static Intent launch(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        // Moves the main looper's clock forward 2000 ms, running the splash's delayed task at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // null when the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent launcher() {
        return new Intent(TestSupport.app(), SplashScreen.class);
    }

    /** A shared link tapped: the system finds SplashScreen as the one activity that takes it. */
    private static Intent tapped(Uri link) {
        // ACTION_VIEW with the BROWSABLE category, as a link tapped in a browser or another app is
        // delivered.
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> takers = TestSupport.app().getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity, SplashScreen, must accept the link, so no chooser would appear.
        assertEquals(1, takers.size());
        assertEquals(SplashScreen.class.getName(), takers.get(0).activityInfo.name);
        // The intent is made explicit so Robolectric can build SplashScreen from it.
        return view.setClass(TestSupport.app(), SplashScreen.class);
    }

    /** The link FindMathPage shares. */
    private static Intent linkIntent(String userClass) {
        // The built link carries the deep link with its user_class query parameter inside its own
        // URI; the splash has to read user_class back out of it.
        return tapped(FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://app.example/").buildUpon().appendQueryParameter("user_class", userClass).build())
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.selvoto.science.math").build())
                .buildDynamicLink()
                .getUri());
    }

    @Test
    public void firstStartOpensRegistrationAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher()).setup().get();
        // The version text appearing shows onCreate's setup is done, while nothing has been
        // started before the 2 s have passed.
        waitFor(() -> "Version 7.1".equals(((TextView) splash.findViewById(R.id.versionText)).getText().toString()));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(UserRegistration.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after opening registration.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserOpensTheirClassPageWithTheirPlan() {
        // A student on a yearly plan for Class IX and X, stored as Class X, goes to
        // BooksHolderPage as a premium user.
        TestSupport.storeUser("Ria Sen", "Class - X", true, "9000000101", "Yearly", "Class - IX:Class - X");
        Intent next = launch(launcher());
        assertEquals(BooksHolderPage.class.getName(), next.getComponent().getClassName());
        assertEquals("Class - X", next.getStringExtra("WhichClass"));
        assertFalse(CommonVariables.IsGeneral_User);

        // a plan for Class - X does not cover Class - XI
        TestSupport.storeUser("Ria Sen", "Class - XI", true, "9000000101", "Yearly", "Class - X");
        next = launch(launcher());
        assertEquals(HigherClassPage.class.getName(), next.getComponent().getClassName());
        assertEquals("Class - XI", next.getStringExtra("WhichClass"));
        // The plan names only Class X, so the Class XI student is treated as a free user.
        assertTrue(CommonVariables.IsGeneral_User);

        // student false marks a teacher account; the class list here ends with a trailing colon.
        TestSupport.storeUser("Amal Das", "Class - VI:Class - X:", false, "9000000102", "AsNotPremium", "No Class");
        assertEquals(TeacherPage.class.getName(), launch(launcher()).getComponent().getClassName());
    }

    @Test
    public void storedPictureIsKeptOnceTheSplashHasLoaded() {
        TestSupport.storeUser("Ria Sen", "Class - X", true, "9000000101", "AsNotPremium", "No Class");
        String picture = "https://photos.example/ria-" + System.nanoTime() + ".jpg";
        // commit() writes at once, so the splash reads this picture rather than "No Image".
        TestSupport.userDetails().edit().putString("UserImageProfile", picture).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher()).setup().get();
        waitFor(() -> "Version 7.1".equals(((TextView) splash.findViewById(R.id.versionText)).getText().toString()));
        // The stored picture is copied into the shared field once the splash has loaded.
        assertEquals(picture, CommonVariables.USER_IMAGE_STRING_TEMPORARY_SPLASH);
    }

    @Test
    public void openPurchaseExtraOpensPurchasePage() {
        // No looper idling is needed: the purchase page is opened during setup itself.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher().putExtra("openPurchase", "yes")).setup().get();
        assertEquals(PurchaseAppPage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dynamicLinksOpenTheAnswerOrDonations() {
        // "Class - VIII:3.2:No" is split on colons: the class becomes getDesiredClass and the
        // second part, "3.2", becomes RawText.
        Intent next = launch(linkIntent("Class - VIII:3.2:No"));
        assertEquals(FindMathPage.class.getName(), next.getComponent().getClassName());
        assertEquals("3.2", next.getStringExtra("RawText"));
        assertEquals("Class - VIII", next.getStringExtra("getDesiredClass"));

        // the donation link ThankYouPage shares
        Intent donation = tapped(Uri.parse("https://studybuddy.example?amv=48&apn=com.selvoto.science.math"
                + "&link=https%3A%2F%2Fstudybuddy.example%2F%3Fuser_class%3DdonationPage"));
        // This link's inner link decodes to a user_class of donationPage, which selects the
        // donation page.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, donation).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(CovidDonations.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the link takes the place of the timed route to registration
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void linkWithoutItsThirdPartOpensTheAnswer() {
        // With only class and problem number, the link still opens the answer page.
        Intent next = launch(linkIntent("Class - VIII:3.2"));
        assertEquals(FindMathPage.class.getName(), next.getComponent().getClassName());
        assertEquals("3.2", next.getStringExtra("RawText"));
    }
}
