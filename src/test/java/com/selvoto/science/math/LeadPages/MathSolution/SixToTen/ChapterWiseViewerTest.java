/*
 * Tests the class X exercise viewer against the local content server, with a free user stored
 * before each test. trial backdates the registration time saved in preferences to control whether
 * the free trial has run out. open sets the static MATH_ID before building the activity, since the
 * intent itself carries only the class. The tests cover loading the exercise and the JavaScript
 * bridge into ShowMathPage, and the offline message with its two-second recheck and that recheck
 * executor's shutdown. They also cover the trial-expiry alarm and its notification, which plans
 * count for which classes, and the purchase redirect for a later chapter.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.MathSolution.ShowMathPage;
import com.selvoto.science.math.LeadPages.OtherHelpers.SplashScreen;
import com.selvoto.science.math.NotificationDealer.Offline.MyReceiver;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChapterWiseViewerTest {

    /**
     * The base URL the server is expected to serve class X exercise files from; both the list page
     * and the single-problem page should use it.
     */
    private static final String BASE = "http://127.0.0.1:8931/files/Class - X/KoseDekhi/";

    @Before
    public void setUp() {
        TestSupport.startContentServer();
        TestSupport.storeUser("Rina Das", "Class - X", true, "+919800000011", "AsNotPremium", "No Class");
        CommonVariables.IsGeneral_User = true;
        CommonVariables.CommonPremiumValidity = "AsNotPremium";
    }

    /** A free account registered registeredDaysAgo days ago, with the trial-over flag as given. */
    private static SharedPreferences trial(int registeredDaysAgo, boolean over) {
        // Stores now minus registeredDaysAgo days in milliseconds: trial(30, ...) stores now minus
        // 2,592,000,000 ms. commit writes synchronously, so the value is in place before the
        // activity reads it.
        SharedPreferences sp = TestSupport.app().getSharedPreferences("DeviceIdStoreSelvoTo", Context.MODE_PRIVATE);
        sp.edit().putLong("SelvoToTrialExpiryDate", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(registeredDaysAgo))
                .putBoolean("SelvoToTrialExpiryStatus", over).commit();
        return sp;
    }

    private static ChapterWiseViewer open(String exercise) {
        CommonVariables.MATH_ID = exercise;
        Intent intent = new Intent(TestSupport.app(), ChapterWiseViewer.class).putExtra("getDesiredClass", "Class - X");
        return Robolectric.buildActivity(ChapterWiseViewer.class, intent).setup().get();
    }

    private static ShadowWebView.LoadDataWithBaseURL waitForPage(WebView webView) {
        // Loading is asynchronous, so this polls until the WebView has received data and then
        // returns that load.
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void loadsTheExerciseAndATapOpensOneProblem() throws Exception {
        trial(1, false);
        ChapterWiseViewer activity = open("কষে দেখি 1.1");
        WebView webView = activity.findViewById(R.id.web1);

        ShadowWebView.LoadDataWithBaseURL page = waitForPage(webView);
        assertEquals(BASE, page.baseUrl);
        // The rendered list contains a call to element.performClick for problem KD1.1.2, which is
        // the hook the bridge below handles.
        assertTrue(page.data.contains("element.performClick('KD1.1.2')"));

        // The page's script calls element.performClick with the problem's id.
        Object element = shadowOf(webView).getJavascriptInterface("element");
        // The registered JavaScript interface is invoked by reflection with the problem id, the
        // same way the page script would call it.
        element.getClass().getMethod("performClick", String.class).invoke(element, "KD1.1.2");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowMathPage.class.getName(), next.getComponent().getClassName());
        assertEquals("KD1.1.2", next.getStringExtra("receivedData"));
        assertEquals(BASE, next.getStringExtra("throwBase"));

        // The intent from the tap is used to build ShowMathPage, which is expected to show only
        // that problem: its content, and not its neighbour KD1.1.1.
        ShowMathPage problem = Robolectric.buildActivity(ShowMathPage.class, next).setup().get();
        assertEquals("Class - X : KD1.1.2", ((TextView) problem.findViewById(R.id.showMathTitle)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) problem.findViewById(R.id.showMathWebView)).getLastLoadDataWithBaseURL();
        assertEquals(BASE, shown.baseUrl);
        assertTrue(shown.data.contains("x² = 9"));
        assertFalse(shown.data.contains("KD1.1.1"));
    }

    @Test
    public void offlineItSaysSoAndLoadsOnceTheNetworkIsBack() {
        trial(1, false);
        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored once the offline case has been
        // checked.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChapterWiseViewer activity = open("কষে দেখি 1.1");
        // With no active network, the status text is set during setup, before any load.
        assertEquals("No internet connection", ((TextView) activity.findViewById(R.id.statusText)).getText().toString());

        // It checks again every two seconds.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network lets the periodic recheck find it and load the page, which
        // waitForPage then picks up.
        assertEquals(BASE, waitForPage(activity.findViewById(R.id.web1)).baseUrl);
    }

    @Test
    public void offlineChecksStopWhenARefreshStartsNewOnesAndWithThePage() throws Exception {
        trial(1, false);
        CommonVariables.MATH_ID = "কষে দেখি 1.1";
        Intent intent = new Intent(TestSupport.app(), ChapterWiseViewer.class).putExtra("getDesiredClass", "Class - X");
        ActivityController<ChapterWiseViewer> controller = Robolectric.buildActivity(ChapterWiseViewer.class, intent).setup();
        ChapterWiseViewer activity = controller.get();
        // Waits for the first load so the refreshes below start from a loaded page.
        waitForPage(activity.findViewById(R.id.web1));

        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The refresh listener is read from SwipeRefreshLayout's private field by reflection so
        // the test can trigger refreshes directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshlayout));
        refresh.onRefresh();
        // While offline, each refresh is expected to start a new checkInternetTimer and shut down
        // the one before it, so after the second call the first executor is shut down.
        ScheduledExecutorService first = activity.checkInternetTimer;
        refresh.onRefresh();
        assertTrue(first.isShutdown());

        // Destroying the activity is expected to shut down the executor that is still running.
        controller.pause().stop().destroy();
        assertTrue(activity.checkInternetTimer.isShutdown());
    }

    @Test
    public void aFreeTrialOverSetsTheFlagAndItsNotificationLeadsToPurchase() throws Exception {
        // Thirty days since registration is expected to be past the trial, so the viewer sets
        // SelvoToTrialExpiryStatus to true asynchronously and the test polls for it.
        SharedPreferences sp = trial(30, false);
        open("কষে দেখি 1.1");
        TestSupport.waitFor(() -> sp.getBoolean("SelvoToTrialExpiryStatus", false));

        AlarmManager alarms = (AlarmManager) TestSupport.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The viewer is expected to schedule a daily repeating alarm whose PendingIntent targets
        // MyReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The alarm fires: MyReceiver posts the notification.
        alarm.operation.send();
        // Sending the PendingIntent delivers the broadcast, and idling the looper lets the
        // receiver run so its notification is posted.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your free trial is over", shadowOf(notification).getContentTitle().toString());

        // Its tap opens SplashScreen with openPurchase, which goes on to PurchaseAppPage.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, tap).setup().get();
        assertEquals(PurchaseAppPage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlanCountsOnlyForTheClassesItCovers() {
        // Ninety days since registration puts the trial past its end, so only a plan that covers
        // Class - X lets the solution load.
        trial(90, false);
        // a Class - X student whose plan covers Class - VI to IX: the splash counts them as free
        TestSupport.storeUser("Rina Das", "Class - X", true, "+919800000011", "Student Class 6 - 9", "Class - IX");
        // The static validity is set to match the stored plan, and IsGeneral_User stays true from
        // setUp.
        CommonVariables.CommonPremiumValidity = "Student Class 6 - 9";
        ShadowWebView.LoadDataWithBaseURL page = waitForPage(open("কষে দেখি 1.1").findViewById(R.id.web1));
        assertTrue(page.data.contains("Your Trial Period Has expired"));
        assertFalse(page.data.contains("x² = 9"));

        // a plan for Class - X to XII reads on after the trial
        TestSupport.storeUser("Rina Das", "Class - X", true, "+919800000011", "Student Class 10 - 12", "Class - X:Class - XI:Class - XII");
        CommonVariables.CommonPremiumValidity = "Student Class 10 - 12";
        // With the plan now covering class X and the general flag cleared, the same exercise is
        // expected to show its solution.
        CommonVariables.IsGeneral_User = false;
        assertTrue(waitForPage(open("কষে দেখি 1.1").findViewById(R.id.web1)).data.contains("x² = 9"));
    }

    @Test
    public void withTheTrialOverALaterChapterOpensPurchase() {
        // With the trial already marked over, opening the second chapter is expected to start
        // purchase and finish the viewer during setup.
        trial(30, true);
        ChapterWiseViewer activity = open("কষে দেখি 2");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseAppPage.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
