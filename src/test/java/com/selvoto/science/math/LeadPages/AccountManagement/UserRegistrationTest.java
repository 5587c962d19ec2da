/*
 * Drives the registration activity under Robolectric. Each test writes a device id, builds the
 * activity, fills the name and picks a class through the dialog, then answers the account chooser
 * with an account name; the helpers open, pickClass and register run in that order. The first test
 * then reads Firestore, the realtime database entry under the device id and several
 * shared-preference files through TestSupport. The other tests check the field error, dialog and
 * toast that bad input or an already registered account produces, and that a teacher's class pick
 * replaces the earlier one.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import static com.selvoto.science.math.TestSupport.app;
import static com.selvoto.science.math.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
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
public class UserRegistrationTest {

    /**
     * The device id goes into Settings.Secure before the activity is built so the activity can
     * read it during setup; each test uses a distinct id so its database entries stay apart.
     */
    private static UserRegistration open(String deviceId) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return Robolectric.buildActivity(UserRegistration.class).setup().get();
    }

    /** Opens the class dialog, ticks one box and presses Done. */
    private static void pickClass(UserRegistration page, int box) {
        page.findViewById(R.id.selectUserClass).performClick();
        // The class picker is taken as the most recently shown dialog, so this lookup has to
        // follow the click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(box).performClick();
        dialog.findViewById(R.id.doneButton).performClick();
    }

    /** Fills the form, presses Register and picks the account in the chooser. */
    private static void register(UserRegistration page, String name, int box, String account) {
        ((EditText) page.findViewById(R.id.userFullName)).setText(name);
        pickClass(page, box);
        // Submitting starts an activity for result; the test takes that intent and returns
        // RESULT_OK with the account name under AccountManager.KEY_ACCOUNT_NAME, as if the user
        // had chosen it.
        page.findViewById(R.id.submitButton).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        // Draining the main looper lets the activity handle the returned result before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullFormRegistersThePickedGoogleAccount() {
        UserRegistration page = open("reg-device-1");
        register(page, "Ria Sen", R.id.checkBoxEight, "ria.sen.reg@gmail.com");

        // The next screen starts only after asynchronous work finishes, so the test polls until an
        // activity is queued.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MathChapter.class.getName(), next.getComponent().getClassName());
        // Ticking checkBoxEight is expected to store the class string "Class - VIII", which the
        // next screen receives as WhichClass.
        assertEquals("Class - VIII", next.getStringExtra("WhichClass"));

        UserRegistrationModel user = TestSupport.result(FirebaseFirestore.getInstance().collection("Users").document("ria.sen.reg@gmail.com").get())
                .toObject(UserRegistrationModel.class);
        assertEquals("Ria Sen", user.getStudentName());
        assertEquals("Class - VIII", user.getStudentClass());
        assertEquals("AsNotPremium", user.getValidity());

        // The realtime database records a registration time under the device id, and the test
        // expects the same value in the DeviceIdStoreSelvoTo preferences as
        // SelvoToTrialExpiryDate; the default of 0 makes the match fail if nothing was saved.
        long registered = (Long) TestSupport.read("AndroidUID/reg-device-1/RegistrationTime").getValue();
        assertEquals(registered, app().getSharedPreferences("DeviceIdStoreSelvoTo", Context.MODE_PRIVATE).getLong("SelvoToTrialExpiryDate", 0));

        // The user-details preferences mirror the profile, and the chosen account name is expected
        // under the key SPUserPhoneNumber.
        assertEquals("Ria Sen", TestSupport.userDetails().getString("SPUserName", null));
        assertEquals("Class - VIII", TestSupport.userDetails().getString("SPUserCLass", null));
        assertEquals("ria.sen.reg@gmail.com", TestSupport.userDetails().getString("SPUserPhoneNumber", null));
        assertTrue(TestSupport.userDetails().getBoolean("SPUserAccountType", false));
        assertEquals("AsNotPremium", TestSupport.userDetails().getString("UserPremiumValidity", null));
        // firstStart is expected to be false after registering; reading it with a default of true
        // makes a missing key fail.
        assertFalse(app().getSharedPreferences("MySharedPrefs", Context.MODE_PRIVATE).getBoolean("firstStart", true));
    }

    @Test
    public void incompleteFormStopsWithItsMessage() {
        UserRegistration page = open("reg-device-2");
        EditText name = page.findViewById(R.id.userFullName);
        // An empty name is caught before anything else and is shown as the field's error.
        page.findViewById(R.id.submitButton).performClick();
        assertEquals("Please enter your name", name.getError().toString());

        name.setText("Ria Sen");
        // With a name but no class, submitting is expected to reopen the class dialog rather than
        // start sign-in.
        page.findViewById(R.id.submitButton).performClick();
        // the class dialog opens again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.checkBoxSix));
        ShadowDialog.getLatestDialog().dismiss();

        // A one-word name is refused with its own message even once a class is picked, and the
        // loading animation stays hidden.
        name.setText("Ria");
        pickClass(page, R.id.checkBoxSix);
        page.findViewById(R.id.submitButton).performClick();
        assertEquals("Please enter your full name", name.getError().toString());
        // sign-in was not started
        assertEquals(View.GONE, page.findViewById(R.id.animationViewLoadingRegistrationPage).getVisibility());

        // a class ticked and then unticked leaves none
        page.findViewById(R.id.selectUserClass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkBoxSix).performClick();
        // Clicking the same box twice toggles it off again, so Done leaves no class chosen and the
        // next submit reopens the dialog.
        dialog.findViewById(R.id.checkBoxSix).performClick();
        dialog.findViewById(R.id.doneButton).performClick();
        name.setText("Ria Sen");
        page.findViewById(R.id.submitButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.animationViewLoadingRegistrationPage).getVisibility());
    }

    @Test
    public void teacherPicksReplaceTheEarlierOnes() {
        UserRegistration page = open("reg-device-4");
        // In teacher mode each pick replaces the previous one, and the label shows the chosen
        // class followed by a colon: picking VI and then VII leaves "Class - VII:".
        page.findViewById(R.id.teacherAccountButton).performClick();
        pickClass(page, R.id.checkBoxSix);
        pickClass(page, R.id.checkBoxSeven);
        assertEquals("Class - VII:", ((TextView) page.findViewById(R.id.selectUserClass)).getText().toString());
    }

    @Test
    public void registeredAccountIsRefusedAndSignedOut() {
        // Seeds a user document keyed by the account name, so registering with that same account
        // finds an existing record.
        TestSupport.result(FirebaseFirestore.getInstance().collection("Users").document("amal.das.reg@gmail.com").set(
                new UserRegistrationModel("Amal Das", "Class - IX", "amal.das.reg@gmail.com", "Date", "No Image", true, "AsNotPremium", "No Class")));
        UserRegistration page = open("reg-device-3");
        register(page, "Amal Das", R.id.checkBoxNine, "amal.das.reg@gmail.com");

        // The refusal toast appears only after asynchronous lookups, hence the polling. The test
        // then expects the user signed out, the loader hidden, the activity still open and no user
        // details saved.
        waitFor(() -> "This account is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, page.findViewById(R.id.animationViewLoadingRegistrationPage).getVisibility());
        assertFalse(page.isFinishing());
        assertTrue(TestSupport.userDetails().getAll().isEmpty());
    }
}
