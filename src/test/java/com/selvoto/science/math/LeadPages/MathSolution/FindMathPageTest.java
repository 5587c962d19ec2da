/*
 * Covers the serial-number lookup page against a local content server that TestSupport starts
 * before each test. A premium class X user gets the solution loaded into the WebView, with the
 * server's class folder as the base URL. That user can share the solution as a watermarked image
 * with a link, and sees a not-found message for a serial the server lacks. A user without a plan
 * is sent to PurchaseAppPage, and the page finishes.
 */
package com.selvoto.science.math.LeadPages.MathSolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindMathPageTest {

    @Before
    public void setUp() {
        TestSupport.startContentServer();
        // isKosedekhi set to "Yes" matches the KoseDekhi folder in the expected base URL and the
        // trailing ":Yes" in the expected share link.
        MathChapter.isKosedekhi = "Yes";
    }

    private static FindMathPage find(String serial) {
        Intent intent = new Intent(TestSupport.app(), FindMathPage.class)
                .putExtra("RawText", serial).putExtra("getDesiredClass", "Class - X");
        return Robolectric.buildActivity(FindMathPage.class, intent).setup().get();
    }

    /**
     * Sets both the stored profile and the matching static flags for a yearly plan that covers
     * Class - X.
     */
    private static void premiumOfClassTen() {
        TestSupport.storeUser("Rina Das", "Class - X", true, "+919800000012", "Yearly", "Class - X");
        CommonVariables.IsGeneral_User = false;
        CommonVariables.CommonPremiumValidity = "Yearly";
    }

    @Test
    public void findsTheAnswerAndSharesItAsAWatermarkedImage() throws Exception {
        premiumOfClassTen();
        FindMathPage activity = find("1.1.1");
        WebView webView = activity.findViewById(R.id.web1);
        // Content arrives from the server asynchronously, so the test polls until the WebView has
        // received data.
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);

        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("http://127.0.0.1:8931/files/Class - X/KoseDekhi/", page.baseUrl);
        assertTrue(page.data.contains("x² − 5x + 6 = 0 সমীকরণটির বীজ দুটি নির্ণয় করো।"));
        assertTrue(page.data.contains("সুতরাং x = 2 অথবা x = 3"));
        assertEquals("কষে দেখি 1.1", ((TextView) activity.findViewById(R.id.chapterDisplayerGotSolution)).getText().toString());

        // Robolectric's WebView renders nothing, so it measures 0: give it the size its content would have.
        webView.setMinimumWidth(200);
        webView.setMinimumHeight(300);
        activity.findViewById(R.id.shareSingleMath).performClick();
        // Sharing starts a chooser, and the actual send intent is carried inside its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvoto.science.math.fileprovider", image.getAuthority());
        // The image is shared through the app's FileProvider authority; the test reopens it from
        // the external pictures folder, using the Uri's last path segment as the file name.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment());
        Bitmap shared;
        try (InputStream in = new FileInputStream(file)) {
            shared = BitmapFactory.decodeStream(in);
        }
        // The grey watermark sits a quarter in from the left, 40 % down, half the width wide.
        assertEquals(0xFFBDBDBD, shared.getPixel(100, 170));
        assertTrue(shared.getPixel(10, 10) != 0xFFBDBDBD);

        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link is the last line of the share text. Its link parameter joins the class, the
        // serial and the isKosedekhi value with colons.
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        assertEquals("https://app.example/?user_class=Class - X:1.1.1:Yes", link.getQueryParameter("link"));
        assertEquals("com.selvoto.science.math", link.getQueryParameter("apn"));
    }

    @Test
    public void aSerialTheServerLacksIsReported() {
        premiumOfClassTen();
        FindMathPage activity = find("1.1.9");
        TextView status = activity.findViewById(R.id.currentStatusTextView);
        // Polls until the status text switches to the failure message, then checks the whole text.
        TestSupport.waitFor(() -> status.getText().toString().startsWith("Sorry"));
        assertEquals("Sorry, No answer found.\nPlease check the serial number you entered.", status.getText().toString());
    }

    @Test
    public void withoutAPlanItOpensPurchase() {
        TestSupport.storeUser("Rina Das", "Class - X", true, "+919800000012", "AsNotPremium", "No Class");
        CommonVariables.IsGeneral_User = true;
        FindMathPage activity = find("1.1.1");
        // Without a plan, the page is expected to start purchase and finish during setup.
        assertEquals(PurchaseAppPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
