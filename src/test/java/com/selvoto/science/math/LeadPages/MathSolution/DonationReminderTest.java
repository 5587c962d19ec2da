/*
 * Checks the reminder each class page shows when it starts. Three static values in CommonVariables
 * drive it: the last day for the donation prompt, the last day for the share prompt, and whether
 * the user has donated. Before the donation date, a user who has not donated is sent to
 * CovidDonations and no dialog is shown. Once the user has donated, a share dialog appears
 * instead. When the share date is today, no activity starts and the only dialog ever shown is the
 * earlier one.
 */
package com.selvoto.science.math.LeadPages.MathSolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvoto.science.math.Common.CommonMehthod;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.CovidDonations.CovidDonations;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonationReminderTest {

    @Test
    public void classPagesAskForADonationThenForAShare() {
        // Stores a free class VIII user and clears the static update flag before any page is
        // built.
        TestSupport.storeUser("Rina Das", "Class - VIII", true, "9000000001", "AsNotPremium", "");
        MathChapter.isUpdateAvailable = false;
        // the dates SplashScreen seeds on a first start
        CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG = CommonMehthod.getDateAfter(5);
        // Offsets of five and ten days put today before both cut-off dates.
        CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG = CommonMehthod.getDateAfter(10);
        CommonVariables.TEMP_IS_DONATED = false;

        // before the donation date, a user who has not given is taken to CovidDonations
        MathChapter chapter = Robolectric.buildActivity(MathChapter.class,
                new Intent().putExtra("WhichClass", "Class - VIII")).setup().get();
        assertEquals(CovidDonations.class.getName(),
                shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // after giving, the share dialog shows until the share date
        CommonVariables.TEMP_IS_DONATED = true;
        HigherClassPage higher = Robolectric.buildActivity(HigherClassPage.class,
                new Intent().putExtra("WhichClass", "Class - XI")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(higher).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.helpAndShareNowButton));

        // A share date zero days ahead is expected to end the share prompt. The last MathChapter
        // therefore shows no dialog, and the count of shown dialogs stays at the single dialog
        // from the class XI page.
        CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG = CommonMehthod.getDateAfter(0);
        MathChapter later = Robolectric.buildActivity(MathChapter.class,
                new Intent().putExtra("WhichClass", "Class - VIII")).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
