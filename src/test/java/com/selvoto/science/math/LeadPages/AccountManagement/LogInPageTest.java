/*
 * Tests the log-in page's two ways in, a phone number or a Google account, which the user picks in
 * a dialog shown at start. A number that matches a stored Firestore account goes on to
 * EnterCodePage, while a matching Google account goes straight to the class page. Bad input sets
 * field errors, and an unknown number or an offline lookup leaves the form usable. storeAccount
 * writes the account before the page opens, and open gives each way its own ANDROID_ID.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import static com.selvoto.science.math.TestSupport.app;
import static com.selvoto.science.math.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInPageTest {

    /**
     * The document id is the number or Gmail address typed later, which is the key the page looks
     * up; result waits for the write.
     */
    private static void storeAccount(String id, String name, String userClass) {
        TestSupport.result(FirebaseFirestore.getInstance().collection("Users").document(id).set(
                new UserRegistrationModel(name, userClass, id, "Date", "No Image", true, "AsNotPremium", "No Class")));
    }

    /** Opens the page and picks one of the two ways offered in its dialog. */
    private static LogInPage open(int way) {
        // Each way gets its own device id, so the two ways never share a device record.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "login-device-" + way);
        LogInPage page = Robolectric.buildActivity(LogInPage.class).setup().get();
        // The dialog is the latest one shown, and clicking the view whose id is passed in picks
        // that way.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        return page;
    }

    private static void logIn(LogInPage page, String text) {
        ((EditText) page.findViewById(R.id.loggdPhoneNumber)).setText(text);
        page.findViewById(R.id.logInButton).performClick();
        // Idling runs the lookup's callbacks, so callers see its outcome right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredNumberGoesOnToTheCode() {
        storeAccount("9000000201", "Ria Sen", "Class - IX");
        LogInPage page = open(R.id.phone_number_password);
        logIn(page, "9000000201");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EnterCodePage.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000201", next.getStringExtra("mobile"));
        // The found account is left in the static temporaryHolder for EnterCodePage to use, the
        // same state EnterCodePageTest's open sets up by hand.
        assertEquals("Ria Sen", CommonVariables.temporaryHolder.getStudentName());
    }

    @Test
    public void wrongNumbersAreRefused() {
        LogInPage page = open(R.id.phone_number_password);
        EditText number = page.findViewById(R.id.loggdPhoneNumber);
        // Three inputs in order: an empty field, a number that is too short, and a well-formed
        // number with no account behind it. Each call replaces the field's error.
        logIn(page, "");
        assertEquals("Enter a number first", number.getError().toString());
        logIn(page, "90000");
        assertEquals("Enter a valid number", number.getError().toString());
        // No document exists for this number, so the lookup fails and only a toast reports it.
        logIn(page, "9000000299");
        assertEquals("The number is not registered with us", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void registeredGoogleAccountOpensTheClassPage() {
        storeAccount("ria.sen.login@gmail.com", "Ria Sen", "Class - XI");
        LogInPage page = open(R.id.googleSignInLayout);
        // The Google way starts an account chooser for a result; the test answers it with an
        // account name, as a chosen account would.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ria.sen.login@gmail.com"));

        // The Firestore lookup after the chooser is asynchronous, so the test waits for the next
        // activity.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HigherClassPage.class.getName(), next.getComponent().getClassName());
        assertEquals("Class - XI", next.getStringExtra("WhichClass"));
        // A Gmail id is saved under the same SPUserPhoneNumber key that a number uses.
        assertEquals("ria.sen.login@gmail.com", TestSupport.userDetails().getString("SPUserPhoneNumber", null));
    }

    @Test
    public void failedLookupLetsTheUserTryAgain() {
        storeAccount("9000000202", "Ria Sen", "Class - IX");
        // With the network off, the lookup fails with the offline message. The finally turns it
        // back on because the Firestore instance is shared by every test.
        FirebaseFirestore.getInstance().disableNetwork();
        try {
            LogInPage page = open(R.id.phone_number_password);
            logIn(page, "9000000202");
            assertEquals("Failed to get document because the client is offline.", ShadowToast.getTextOfLatestToast());
            // After the failure the field and button are enabled again, so the user can retry.
            assertTrue(page.findViewById(R.id.loggdPhoneNumber).isEnabled());
            assertTrue(page.findViewById(R.id.logInButton).isEnabled());

            // The Google way must recover the same way: button enabled and the loading animation
            // hidden.
            page = open(R.id.googleSignInLayout);
            Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
            shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ria.sen.login@gmail.com"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.findViewById(R.id.logInButton).isEnabled());
            assertEquals(View.GONE, page.findViewById(R.id.animationViewloadingBlack).getVisibility());
        } finally {
            FirebaseFirestore.getInstance().enableNetwork();
        }
    }

    @Test
    public void typedGmailWithoutAtIsNotLookedUp() {
        LogInPage page = open(R.id.googleSignInLayout);
        // the chooser closed without an account
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // A cancelled chooser returns no data, which leaves the user to type an address.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // In Google mode the typed text must contain "@"; "riasen" fails that check before any
        // lookup.
        logIn(page, "riasen");
        EditText text = page.findViewById(R.id.loggdPhoneNumber);
        assertEquals("Enter a valid gmail Id", text.getError().toString());
        assertTrue(text.isEnabled());
        // No toast proves no lookup ran.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
