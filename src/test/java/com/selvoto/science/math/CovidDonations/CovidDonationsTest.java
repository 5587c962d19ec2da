/*
 * Drives the donation page and its thank-you page under Robolectric. The first test checks that a
 * donation counts as made only once the checkout reports success, and that the typed name and
 * amount then reach ThankYouPage and the CovidDonations database node. It also checks that the
 * thank-you picture is shared as an image. The second test checks that the thank-you page writes
 * one record even when it is rebuilt. Both tests share that database node with earlier runs, so
 * each donor name carries System.nanoTime() to keep its records apart.
 */
package com.selvoto.science.math.CovidDonations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CovidDonationsTest {

    @Test
    public void donationIsUnpaidUntilCheckoutAnswersSuccess() {
        // TEMP_IS_DONATED is static and outlives a single test, so it is set false before the page
        // is built; a true value left by an earlier test would make the later assertFalse prove
        // nothing.
        CommonVariables.TEMP_IS_DONATED = false;
        CovidDonations page = Robolectric.buildActivity(CovidDonations.class).setup().get();
        TextView appeal = page.findViewById(R.id.donationTextView);
        // The appeal must be rendered as markup: it ends with the donor-list link text and holds
        // no literal "<br>", which would show up if the HTML were set as plain text.
        assertTrue(appeal.getText().toString().endsWith("View Donor List"));
        assertFalse(appeal.getText().toString().contains("<br>"));

        // The unique name lets amountGivenBy find only this run's entry among every record ever
        // written under CovidDonations.
        String donor = "Rina " + System.nanoTime();
        ((EditText) page.findViewById(R.id.donarNameEditText)).setText(donor);
        ((EditText) page.findViewById(R.id.donationAmountEditText)).setText("50");
        // Only the name and amount boxes are filled; the click hands them to the checkout, whose
        // answer decides what happens next.
        page.findViewById(R.id.donateNowButton).performClick();
        // Idling the main looper runs the work the click posted, so the checks below see the page
        // after the checkout has answered.
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in answers unpaid: nothing more happens
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(CommonVariables.TEMP_IS_DONATED);

        // Checkout answering success takes the typed name and amount to ThankYouPage
        page.onPaymentSuccess("pay_test");
        Intent thanks = shadowOf(page).getNextStartedActivity();
        assertEquals(ThankYouPage.class.getName(), thanks.getComponent().getClassName());
        assertTrue(CommonVariables.TEMP_IS_DONATED);
        // Success is also saved to shared preferences under these keys, so the donation outlives
        // the static flag and a restart.
        assertTrue(page.getSharedPreferences("SelvoToCovidDonatioN", Context.MODE_PRIVATE)
                .getBoolean("SelvoToCovidaDonationSuccessfull", false));

        // The captured intent is replayed into a new ThankYouPage, so the page reads exactly the
        // extras the donation page put in it.
        ThankYouPage thankYou = Robolectric.buildActivity(ThankYouPage.class, thanks).setup().get();
        assertEquals(donor, ((TextView) thankYou.findViewById(R.id.donarNameDisplay)).getText().toString());
        // The amount is shown with a "Rs - " prefix, so typing "50" displays "Rs - 50".
        assertEquals("Rs - 50", ((TextView) thankYou.findViewById(R.id.donarAmountDisplay)).getText().toString());
        // Idling lets the toast and the database write queued during setup run before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank you " + donor, ShadowToast.getTextOfLatestToast());
        // The amount is stored as the String "50", the text that was typed, not as a number.
        assertEquals("50", amountGivenBy(donor));

        // the thank-you picture is shared through the FileProvider
        thankYou.findViewById(R.id.appShreButton).performClick();
        // The share button starts a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(thankYou).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture Uri must carry the app's FileProvider authority so the receiving app is
        // granted read access to the file.
        assertEquals("com.selvoto.science.math.fileprovider", picture.getAuthority());
        assertEquals("image/*", share.getType());
    }

    @Test
    public void thankYouPageWritesTheDonationOnceWhenTurned() {
        // The name is unique so that counting records by name sees only this test's writes.
        String donor = "Mita " + System.nanoTime();
        Intent thanks = new Intent(TestSupport.app(), ThankYouPage.class)
                .putExtra("donarName", donor).putExtra("donationAmount", "20");
        ActivityController<ThankYouPage> page = Robolectric.buildActivity(ThankYouPage.class, thanks).setup();
        // A full second of looper time lets the write made at start finish before recreate, so any
        // second record can only come from the rebuilt page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // recreate() destroys and rebuilds the activity with the same intent, as a rotation does,
        // so its onCreate runs a second time.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every record with this donor name; exactly one must exist after two onCreate
        // calls.
        int records = 0;
        for (DataSnapshot child : TestSupport.read("CovidDonations").getChildren()) {
            if (donor.equals(child.child("donarName").getValue())) {
                records++;
            }
        }
        assertEquals(1, records);
    }

    /** The amount stored under CovidDonations/<ms> for this donor. */
    private static Object amountGivenBy(String donor) {
        // Scans the children of CovidDonations and returns the amount of the first one whose
        // donarName matches.
        for (DataSnapshot child : TestSupport.read("CovidDonations").getChildren()) {
            if (donor.equals(child.child("donarName").getValue())) {
                return child.child("donationAmount").getValue();
            }
        }
        // Null when no record matches, so the caller's assertEquals against "50" fails instead of
        // throwing.
        return null;
    }
}
