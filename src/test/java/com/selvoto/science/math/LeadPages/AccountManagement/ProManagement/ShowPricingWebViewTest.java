/*
 * Creates the pricing activity, drains the main looper and checks that the four plan-price views,
 * the class line and the student-price line are filled from the temporary splash values set in
 * CommonVariables beforehand.
 */
package com.selvoto.science.math.LeadPages.AccountManagement.ProManagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowPricingWebViewTest {

    @Test
    public void showsThePlanPricesAndTheStudentsPriceForHisClasses() {
        // Both static fields are set before buildActivity because the activity reads them during
        // setup. The class string holds colon-separated class names, and the test expects them
        // shown as numbers joined by commas: "Class - X:Class - XII" becomes "Class : 10 , 12".
        CommonVariables.USER_TEMPORARY_ACCOUNT_TYPE_SPLASH = true;
        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = "Class - X:Class - XII";

        ShowPricingWebView page = Robolectric.buildActivity(ShowPricingWebView.class).setup().get();
        // Idling the main looper runs any posted work, so the text views hold their final values
        // before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("₹ 199", text(page, R.id.proPriceDisplayS1));
        assertEquals("₹ 299", text(page, R.id.proPriceDisplayS2));
        assertEquals("₹ 499", text(page, R.id.proPriceDisplayT1));
        assertEquals("₹ 699", text(page, R.id.proPriceDisplayT2));
        assertEquals("Class : 10 , 12", text(page, R.id.purchasePageDisplayClass));
        assertEquals("মাত্র 299", text(page, R.id.layOutThree));
    }

    /**
     * Finds a view by id and returns its text as a String; the cast assumes each id passed refers
     * to a TextView.
     */
    private static String text(ShowPricingWebView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
