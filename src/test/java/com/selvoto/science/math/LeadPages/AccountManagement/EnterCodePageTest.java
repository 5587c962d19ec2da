/*
 * Tests the six-box code page that LogInPage opens for a registered number. A correct code signs
 * the user in, records the trial date and user details, and opens the class page. A wrong or empty
 * code is refused with a snackbar. In registration mode the profile is loaded from Firestore, and
 * resend restarts the countdown. open() sets the static CommonVariables state the page reads at
 * creation, and sentCode() reads the code back from the newest log line under the
 * "PhoneAuthProvider" tag. Each test must therefore call open before sentCode.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import static com.selvoto.science.math.TestSupport.app;
import static com.selvoto.science.math.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnterCodePageTest {

    /** Opens the page as LogInPage does for a registered number. */
    private static EnterCodePage open(String mobile) {
        // A per-number ANDROID_ID gives each test its own AndroidUID/<id> node, so the
        // registration time read later belongs to this test alone.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "code-device-" + mobile);
        // The page takes the pending account from this static holder, not from its intent, so it
        // must be set before the build. IS_REGISTRATION false picks the log-in path.
        CommonVariables.temporaryHolder = new UserRegistrationModel("Ria Sen", "Class - IX", mobile, "Date", "No Image", true, "AsNotPremium", "No Class");
        CommonVariables.IS_REGISTRATION = false;
        Intent intent = new Intent(app(), EnterCodePage.class).putExtra("mobile", mobile);
        EnterCodePage page = Robolectric.buildActivity(EnterCodePage.class, intent).setup().get();
        // Idling runs the code request made at start, so a log line exists before sentCode reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The code in the last SMS the stand-in sent. */
    private static String sentCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // The message ends in six digits followed by " is your verification code."; the pattern
        // keeps only those digits. Taking the last entry picks the newest code after a resend.
        return sms.get(sms.size() - 1).msg.replaceAll(".*: (\\d{6}) is your verification code\\.", "$1");
    }

    private static void typeAndVerify(EnterCodePage page, String code) {
        int[] boxes = {R.id.enterCode1, R.id.enterCode2, R.id.enterCode3, R.id.enterCode4, R.id.enterCode5, R.id.enterCode6};
        // Each box gets one character, character i of the code, so the code must be at least six
        // characters long or substring throws.
        for (int i = 0; i < 6; i++) {
            ((EditText) page.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        page.findViewById(R.id.userVerify).performClick();
    }

    @Test
    public void sentCodeSignsInAndOpensTheClassPage() {
        EnterCodePage page = open("9000000301");
        typeAndVerify(page, sentCode());

        // Sign-in finishes asynchronously, so waitFor polls. peek leaves the intent queued, so
        // getNextStartedActivity can still return it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MathChapter.class.getName(), next.getComponent().getClassName());
        assertEquals("Class - IX", next.getStringExtra("WhichClass"));
        // The registration time stored under this device's node must equal the trial expiry the
        // page saved locally under SelvoToTrialExpiryDate.
        long registered = (Long) TestSupport.read("AndroidUID/code-device-9000000301/RegistrationTime").getValue();
        assertEquals(registered, app().getSharedPreferences("DeviceIdStoreSelvoTo", Context.MODE_PRIVATE).getLong("SelvoToTrialExpiryDate", 0));
        assertEquals("9000000301", TestSupport.userDetails().getString("SPUserPhoneNumber", null));
        assertEquals("Class - IX", TestSupport.userDetails().getString("SPUserCLass", null));
    }

    @Test
    public void wrongCodeIsRefused() {
        EnterCodePage page = open("9000000302");
        String sent = sentCode();
        // Only the first digit is changed, '1' to '2' and anything else to '1', so the typed code
        // always differs from the sent one; for example 123456 becomes 223456.
        typeAndVerify(page, sent.charAt(0) == '1' ? "2" + sent.substring(1) : "1" + sent.substring(1));

        // The rejection arrives asynchronously, so the test waits until the Material snackbar text
        // view exists.
        waitFor(() -> page.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Invalid code entered", ((TextView) page.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The button reads "Verify" again after the failure, so the user can retry.
        assertEquals("Verify", ((TextView) page.findViewById(R.id.userVerify)).getText().toString());
    }

    @Test
    public void emptyCodeIsRefusedWithoutSigningIn() {
        EnterCodePage page = open("9000000304");
        // No box is filled, so the page must refuse before any sign-in starts; the button is left
        // enabled.
        page.findViewById(R.id.userVerify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid code entered", ((TextView) page.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertTrue(page.findViewById(R.id.userVerify).isEnabled());
    }

    @Test
    public void registrationCodeFetchesTheProfileAndOpensTheClassPage() {
        // The profile is written first so the registration path has a class and name to fetch;
        // result waits for the write.
        TestSupport.result(FirebaseFirestore.getInstance().collection("Users").document("9000000305").set(
                new UserRegistrationModel("Amal Das", "Class - VII", "9000000305", "Date", "No Image", true, "AsNotPremium", "No Class")));
        EnterCodePage page = open("9000000305");
        // Set after open, because open resets it to false. The finally resets it because the flag
        // is static and would change the path of later tests.
        CommonVariables.IS_REGISTRATION = true;
        try {
            typeAndVerify(page, sentCode());
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        } finally {
            CommonVariables.IS_REGISTRATION = false;
        }
        // open put "Class - IX" in temporaryHolder, so "Class - VII" proves the class came from
        // the Firestore document.
        assertEquals("Class - VII", shadowOf(page).getNextStartedActivity().getStringExtra("WhichClass"));
        assertEquals("Amal Das", TestSupport.userDetails().getString("SPUserName", null));
    }

    @Test
    public void resendStartsTheTimerAgain() {
        EnterCodePage page = open("9000000303");
        String first = sentCode();
        View resend = page.findViewById(R.id.sendAgain);
        View timer = page.findViewById(R.id.tickTokTimeViewEnter);
        // The resend link stays hidden while the countdown runs.
        assertEquals(View.GONE, resend.getVisibility());

        // Advancing the looper clock 18 seconds runs the countdown out, which shows resend and
        // hides the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, timer.getVisibility());

        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // A different code proves a new request was sent, and that sentCode picked the newest log
        // line.
        assertNotEquals(first, sentCode());
        // The restarted countdown also ends within 18 seconds and brings the link back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        assertEquals(View.VISIBLE, resend.getVisibility());
    }
}
