/*
 * Tests the plan page for a student in Class X. It lists two plans with prices, highlights only
 * the last tapped row, and a checkout that does not succeed leaves premium unchanged. A paid plan
 * stores the plan and its classes in preferences, CommonVariables and Firestore, and closes the
 * page. FindMathPage then loads a premium answer from TestSupport's content server.
 */
package com.selvoto.science.math.LeadPages.AccountManagement.ProManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.FindMathPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAppPageTest {

    @Test
    public void listsTheStudentPlansHighlightsTheTappedOneAndAnUnpaidCheckoutChangesNothing() {
        TestSupport.storeUser("Rina Das", "Class - X", true, "9000012001", "AsNotPremium", "No Class");
        PurchaseAppPage page = Robolectric.buildActivity(PurchaseAppPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.proRecyclerView);
        // Idling lets the adapter bind and lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // A student account sees exactly two plans, in this order and at these prices.
        assertEquals(2, list.getChildCount());
        assertEquals("Student Class 6 - 9", text(list.getChildAt(0), R.id.proModeDisplay));
        assertEquals("₹ 199", text(list.getChildAt(0), R.id.proPriceDisplay));
        assertEquals("Student Class 10 - 12", text(list.getChildAt(1), R.id.proModeDisplay));
        assertEquals("₹ 299", text(list.getChildAt(1), R.id.proPriceDisplay));

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 1 and then row 0 moves the highlight, so only the last tapped row has a
        // background.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.getBackground());
        assertNull(list.findViewHolderForAdapterPosition(1).itemView.getBackground());

        // Buying without a success callback ends in the cancelled toast; validity stays
        // "AsNotPremium" and the page stays open.
        page.findViewById(R.id.buyPlanButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment failed: Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("AsNotPremium", TestSupport.userDetails().getString("UserPremiumValidity", null));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPaidPlanMakesTheUserPremiumAndFindMathPageShowsAnAnswer() {
        // The content server supplies the answer page that FindMathPage loads at the end.
        TestSupport.startContentServer();
        TestSupport.storeUser("Amit Roy", "Class - X", true, "9000012002", "AsNotPremium", "No Class");
        DocumentReference user = FirebaseFirestore.getInstance().collection("Users").document("9000012002");
        user.set(new UserRegistrationModel("Amit Roy", "Class - X", "9000012002", "1", "No Image", true, "AsNotPremium", "No Class"));
        // Set true first, so finding it false afterwards proves the payment cleared it.
        CommonVariables.IsGeneral_User = true;
        PurchaseAppPage page = Robolectric.buildActivity(PurchaseAppPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.proRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(1).performClick();
        // Row 1, "Student Class 10 - 12", is selected, and the checkout's success callback is
        // invoked directly.
        page.onPaymentSuccess("pay_1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Student Class 10 - 12", TestSupport.userDetails().getString("UserPremiumValidity", null));
        // The plan covers classes X to XII, which are stored joined by ':'.
        assertEquals("Class - X:Class - XI:Class - XII", TestSupport.userDetails().getString("UserPremiumClass", null));
        assertEquals("Student Class 10 - 12", CommonVariables.CommonPremiumValidity);
        assertFalse(CommonVariables.IsGeneral_User);
        Task<DocumentSnapshot> read = user.get();
        shadowOf(Looper.getMainLooper()).idle();
        UserRegistrationModel stored = read.getResult().toObject(UserRegistrationModel.class);
        assertEquals("Student Class 10 - 12", stored.getValidity());
        assertEquals("Class - X:Class - XI:Class - XII", stored.getPremimum_class());
        assertTrue(page.isFinishing());

        // isKosedekhi is static and read by FindMathPage; "1.1.1" with Class - X asks for one
        // answer.
        MathChapter.isKosedekhi = "Yes";
        Intent find = new Intent().putExtra("RawText", "1.1.1").putExtra("getDesiredClass", "Class - X");
        FindMathPage answer = Robolectric.buildActivity(FindMathPage.class, find).setup().get();
        WebView web = answer.findViewById(R.id.web1);
        // The answer loads asynchronously, so the test waits for loadDataWithBaseURL before
        // checking its content.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("x = 2 অথবা x = 3"));
    }

    /**
     * Reads the text of one view in a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
