/*
 * Robolectric tests of TestPaperWebView, the activity that shows one test paper in a WebView and
 * opens a single problem from it. The open helper builds and resumes the activity with the book
 * key and paper id as extras. The first test serves paper files from the local content server,
 * waits for the HTML to be loaded, then calls the page's JavaScript bridge to open a problem. The
 * second test checks that a free user is sent to the purchase page and that an offline premium
 * user gets a status message instead. Each test sets the process-wide
 * CommonVariables.IsGeneral_User flag itself, because the asserted route depends on it.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.MathSolution.ShowMathPage;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TestPaperWebViewTest {

    private static TestPaperWebView open(String key, String paper) {
        // The paper id, e.g. "WBHA_1", goes into both chapterNumber and displayName, while
        // getDesiredClass carries the book key such as "WBHA".
        Intent intent = new Intent(TestSupport.app(), TestPaperWebView.class)
                .putExtra("getDesiredClass", key).putExtra("chapterNumber", paper).putExtra("displayName", paper);
        // setup() runs create, start and resume, so work begun in onCreate is under way on return,
        // but results from background threads still have to be waited for.
        return Robolectric.buildActivity(TestPaperWebView.class, intent).setup().get();
    }

    @Test
    public void premiumUserSeesThePaperAndOpensAProblem() throws Exception {
        TestSupport.startContentServer();
        TestSupport.storeUser("Dipa Sen", "Class - X", true, "9000001103", "Yearly", "Class - X");
        CommonVariables.IsGeneral_User = false;
        TestPaperWebView page = open("WBHA", "WBHA_1");
        WebView webView = page.findViewById(R.id.web1);
        ShadowWebView shadow = shadowOf(webView);
        // The HTML comes from a background fetch, so the main looper is polled until
        // loadDataWithBaseURL has been called.
        TestSupport.waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        // The base URL is the content server folder for the book, with the space in "Class 10"
        // percent-encoded, so relative links inside the paper resolve against it.
        assertEquals("http://127.0.0.1:8931/files/Class%2010/WBHA/", shadow.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("12 ও 18 এর গ.সা.গু. কত?"));
        assertEquals(View.VISIBLE, webView.getVisibility());

        // The bridge registered under the name "element" is called by reflection with the card id
        // "Q2", just as the page's script would call it on a tap.
        Object element = shadow.getJavascriptInterface("element");
        element.getClass().getMethod("performClick", String.class).invoke(element, "Q2");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowMathPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("Q2", opened.getStringExtra("receivedData"));
        assertEquals("WBHA", opened.getStringExtra("WhichClass"));
        // MATH_CONTENT must begin at the Q2 card's own div, so only that problem's markup is
        // handed to the next page.
        assertTrue(CommonVariables.MATH_CONTENT.startsWith("<div class=\"card\" id=\"Q2\">"));
        assertTrue(CommonVariables.MATH_CONTENT.contains("31 3/7"));
    }

    @Test
    public void freeUserIsSentToBuyAndNoNetworkIsSaid() {
        TestSupport.storeUser("Dipa Sen", "Class - X", true, "9000001104", "AsNotPremium", "No Class");
        CommonVariables.IsGeneral_User = true;
        TestPaperWebView page = open("RayMartin", "RM_1");
        // Idling the main looper runs the posted work, including the redirect to the purchase
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PurchaseAppPage.class.getName(), opened.getComponent().getClassName());
        assertEquals("Pre", opened.getStringExtra("sendToPremium"));
        assertTrue(page.isFinishing());

        CommonVariables.IsGeneral_User = false;
        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page's connectivity check see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestPaperWebView offline = open("ABTA", "ABTA_1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ((TextView) offline.findViewById(R.id.statusText)).getText().toString());
        // Offline, the page only shows the status text and starts no other activity.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
