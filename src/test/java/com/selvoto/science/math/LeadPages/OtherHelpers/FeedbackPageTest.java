/*
 * Drives FeedbackPage's send path against the Realtime Database: an empty opinion is refused with
 * an error on the field, an offline send writes nothing and offers a Retry snackbar, and Retry
 * after reconnecting writes one record, clears the field and shows a toast. The saved helper finds
 * the record by its unique text, because the keys under UserFeedbacks are not known in advance.
 */
package com.selvoto.science.math.LeadPages.OtherHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {

    @Test
    public void opinionWithAFaceIsSentOnceOnline() {
        TestSupport.storeUser("Rina Das", "Class - VIII", true, "9000000001", "AsNotPremium", "");
        FeedbackPage page = Robolectric.buildActivity(FeedbackPage.class).setup().get();
        EditText field = page.findViewById(R.id.userFeedbackEditText);

        // an empty text is refused on the field
        page.findViewById(R.id.feedBackButton).performClick();
        assertEquals("Enter your opinion first", field.getError().toString());

        // offline nothing is sent and a Retry is offered
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the live network info so the connection can be given back before Retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // nanoTime makes the text unique, so records from earlier runs in the same database cannot
        // match.
        String opinion = "Clear steps " + System.nanoTime();
        // Choosing the fourth face; the record must later hold emojiValue 4.
        page.findViewById(R.id.emojiFour).performClick();
        field.setText(opinion);
        page.findViewById(R.id.feedBackButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Retry action is found by the Material library's own snackbar action id.
        TextView retry = page.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Retry", retry.getText().toString());
        assertNull(saved(opinion));

        // back online, Retry sends it to UserFeedbacks/<ms> and clears the field
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DataSnapshot sent = saved(opinion);
        assertNotNull(sent);
        // The key is parsed as a positive number, consistent with a millisecond time key.
        assertTrue(Long.parseLong(sent.getKey()) > 0);
        assertEquals("Class - VIII", sent.child("studentClass").getValue());
        assertTrue(((String) sent.child("dateTime").getValue()).startsWith("Date: "));
        // Firebase gives whole numbers back as Long, hence 4L.
        assertEquals(4L, sent.child("emojiValue").getValue());
        assertEquals("", field.getText().toString());
        assertEquals("Succeed", ShadowToast.getTextOfLatestToast());
    }

    /** The UserFeedbacks child holding this text, or null. */
    private static DataSnapshot saved(String opinion) {
        // One single-value read of the whole UserFeedbacks node; null is returned when no child's
        // studentFeedback equals the text.
        for (DataSnapshot child : TestSupport.read("UserFeedbacks").getChildren()) {
            if (opinion.equals(child.child("studentFeedback").getValue())) {
                return child;
            }
        }
        return null;
    }
}
