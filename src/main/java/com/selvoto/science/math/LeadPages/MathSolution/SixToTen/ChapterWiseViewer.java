/*
 * Shows one chapter's worked math answers in a WebView, gated by trial and premium status.
 * onCreate reads the chapter id from CommonVariables.MATH_ID and the class from the intent, then
 * either calls fetchValues or starts runTimer, which polls connectivity until the device is
 * online. fetchValues decides whether the user may see the chapter and sends them to
 * PurchaseAppPage if not. Otherwise fetchValueAndPostIt pulls Remote Config values,
 * postUrlToWebview stores them in fields, and htmlBodyFetcher posts the request with jsoup. The
 * returned body is wrapped in a MathJax page by loadHigherClassData or loadLowerClassData, and a
 * JavaScript bridge hands a tapped element's HTML to ShowMathPage.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.MathSolution.ShowMathPage;
import com.selvoto.science.math.NotificationDealer.Offline.MyReceiver;
import com.selvoto.science.math.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ChapterWiseViewer extends AppCompatActivity{
    WebView webView;
    AdView adp1;
    CountDownTimer countDownTimer;
    TextView statusViewer;
    /**
     * Chapter id copied from CommonVariables.MATH_ID in onCreate. It is sent to the server, picks
     * the page's base folder and, through its prefix, sets the chapter number that fetchValues
     * gates on.
     */
    String finalNumberToThrow;
    SwipeRefreshLayout swipeRefreshLayout;
    LottieAnimationView loadingView;
    /**
     * Form field names read from Remote Config in postUrlToWebview. htmlBodyFetcher uses them as
     * keys of the POST data, so they stay null until the first config fetch completes.
     */
    String mathFinderclassKey = null, mathFinderMathIdKey = null, getDeviceStatus = null;
    String classToSend;
    /**
     * Connectivity poller created by runTimer. At most one is kept, because runTimer shuts down
     * the old one before making a new one, and onDestroy shuts it down.
     */
    ScheduledExecutorService checkInternetTimer;
    SharedPreferences sp;
    /**
     * Read from sp in onCreate, with defaults false and 0. isTrialExpired gates chapters in
     * fetchValues, and trialExpiry is sent as text with every request.
     */
    boolean isTrialExpired;
    long trialExpiry;
    String folderAuthUserName = null;
    String folderAuthPassword = null;
    String PremiumValidity = null;
    String phpUrl = null;
    /**
     * Parsed body of the last server response. It is written on the background thread in
     * htmlBodyFetcher and read by the bridge's performClick to find the tapped element by id. It
     * stays null until a request succeeds.
     */
    Element gotBody = null;
    private final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:65.0) Gecko/20100101 Firefox/65.0";
    String concreteBase = null;
    InterstitialAd mInterstitialAd;
    boolean userHasRated = false;
    ReviewInfo reviewInfo = null;
    ReviewManager reviewManager;
    SharedPreferences sharedPreferences;
    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    String TrialExpiray;
    /**
     * Base URL of the loaded page, built by the two load methods and passed to ShowMathPage so it
     * can resolve the same relative paths.
     */
    String throwBase = null;
    /**
     * "Yes" when the chapter id contains the first Bengali label (the one checked in onCreate),
     * otherwise "No"; forwarded to ShowMathPage.
     */
    String isKoseDekhi = null;
    /**
     * HTTP auth credentials that the WebView answers with in onReceivedHttpAuthRequest. They are
     * filled from Remote Config before any page is loaded.
     */
    private String authSrcU = null;
    private String authSrcP = null;
    /**
     * Class names the user has paid for, read from userDetails with "No Class" as the default.
     * fetchValues lets a non-general user in only when this text contains classToSend.
     */
    private String premimumClass =null;
    /**
     * Set once the premium dialog has been dismissed. Later JavaScript alerts are then confirmed
     * without the dialog for the rest of this activity's life.
     */
    boolean isPremiumBoxShown = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_viewer);
        // CommonVariables.MATH_ID is a static set before this screen opens; finalNumberToThrow
        // keeps this activity's own copy.
        finalNumberToThrow = CommonVariables.MATH_ID;


        sp = getSharedPreferences("DeviceIdStoreSelvoTo", Context.MODE_PRIVATE);
        trialExpiry = sp.getLong("SelvoToTrialExpiryDate",0L);



        isTrialExpired = sp.getBoolean("SelvoToTrialExpiryStatus",false);

        // classToSend must be non-null, because initAndSetups calls equals on it right away, so an
        // intent without getDesiredClass fails there.
        classToSend = getIntent().getStringExtra("getDesiredClass");


        // Ids containing the first label get "Yes"; every other id, including one with neither
        // label, gets "No".
        if (finalNumberToThrow.contains("কষে দেখি")){
            isKoseDekhi= "Yes";
        }
        else
            isKoseDekhi = "No";

        // Views are bound before the branch below, which uses loadingView and statusViewer in the
        // offline case.
        initAndSetups();

        if (CommonVariables.isInternetOn(ChapterWiseViewer.this)) {
            fetchValues();
        } else {
            // Offline: show the no-internet animation and let runTimer retry every two seconds.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setAnimation(R.raw.no_internet);
            loadingView.playAnimation();
            statusViewer.setText("No internet connection");
            runTimer();
        }

        // Only builds the touch-block timer; performClick starts it.
        clickCounter();

        // Non-general users get no banner: the AdView is destroyed and hidden.
        if (!CommonVariables.IsGeneral_User) {
            adp1.destroy();
            adp1.setVisibility(View.GONE);
        }

    }



    /**
     * Polls every 2000 ms, after a first delay of 2000 ms, on one background thread, but runs the
     * check and all view work on the UI thread through runOnUiThread. When online it calls
     * fetchValues, switches to the loading animation and label, and shuts itself down. While
     * offline it keeps the no-internet state. Shutting down the previous executor first means
     * repeated calls from the refresh handler do not leave several pollers running.
     */
    private void runTimer() {

        if (checkInternetTimer != null)
            checkInternetTimer.shutdown();
        checkInternetTimer = Executors.newSingleThreadScheduledExecutor();
        checkInternetTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (CommonVariables.isInternetOn(ChapterWiseViewer.this)) {
                            fetchValues();
                            loadingView.setVisibility(View.VISIBLE);

                            loadingView.setAnimation(R.raw.book_loading);
                            loadingView.playAnimation();

                            // Class XI and XII ids are unit and chapter codes, so they get the
                            // formatted label; lower classes show the raw id.
                            if (classToSend.equals("Class - XI") | classToSend.equals("Class - XII"))
                            {
                                statusViewer.setText(getDisplayNameForHigherClass(CommonVariables.MATH_ID));
                            }
                            else
                                statusViewer.setText("Loading..."+ CommonVariables.MATH_ID +"\nPlease wait....");

                            // Stops polling once a fetch has been started.
                            checkInternetTimer.shutdown();
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.setAnimation(R.raw.no_internet);
                            loadingView.playAnimation();
                            statusViewer.setText("No internet connection");
                        }
                    }
                });

            }
        }, 2000, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a two-second CountDownTimer. While it runs, the WebView's touch listener swallows
     * every touch by returning true; onFinish restores normal handling by returning false.
     * performClick starts it right after opening ShowMathPage, so a second tap within those two
     * seconds cannot launch another detail screen. onPause cancels it and restores touch itself,
     * because a cancelled timer never reaches onFinish.
     */
    private void clickCounter(){
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                webView.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            @Override
            public void onFinish() {
                webView.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        };
    }

    /**
     * Binds views, shows the loading text and animation, configures the WebView, and loads the
     * rating flag and purchased classes from userDetails. The review request starts here only for
     * users who have not rated, so reviewInfo can be ready if onBackPressed needs it.
     */
    private void initAndSetups() {
        webView = (WebView) findViewById(R.id.web1);
        loadingView = (LottieAnimationView) findViewById(R.id.loadingViewLottie);
        statusViewer = (TextView) findViewById(R.id.statusText);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshlayout);
        swipeRefreshLayout.setRefreshing(false);


        adp1 = (AdView) findViewById(R.id.banneradChapterWiseViewer);

        if (classToSend.equals("Class - XI") | classToSend.equals("Class - XII"))
        {
            statusViewer.setText(getDisplayNameForHigherClass(CommonVariables.MATH_ID));
        }
        else
            statusViewer.setText("Loading..."+ CommonVariables.MATH_ID +"\nPlease wait....");

        loadingView.setAnimation(R.raw.book_loading);
        loadingView.playAnimation();
        webViewSetUp();

        // userDetails holds IfUserRated, which openReview sets, and UserPremiumClass, which the
        // fetchValues gate reads.
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        userHasRated = sharedPreferences.getBoolean("IfUserRated", false);
        premimumClass = sharedPreferences.getString("UserPremiumClass","No Class");

        if (!userHasRated) {
            initReviewInfo();
        }


    }

    /**
     * Shows the custom premium dialog for a page JavaScript alert. Both buttons confirm the
     * JsResult, which lets the page script resume after alert(), and set isPremiumBoxShown so
     * showBuyMessage skips the dialog next time. The buy button also opens PurchaseAppPage.
     * setCancelable(false) means back and outside taps do not close the dialog.
     */
    private void showPremiumAlert(String mess, String title, final JsResult result) {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(ChapterWiseViewer.this);
        final View customLayout = getLayoutInflater().inflate(R.layout.show_premium_alert, null);
        builder1.setView(customLayout);
        final TextView showInfo = customLayout.findViewById(R.id.showInfo);
        final TextView yesButtonNextLesson = customLayout.findViewById(R.id.yesButton);
        final Button buyNowBTN = customLayout.findViewById(R.id.buyNowAlert);
        final TextView displaTitleDialogue = customLayout.findViewById(R.id.displaTitleDialogueTitle);

        displaTitleDialogue.setText(title);
        showInfo.setText(mess);

        final AlertDialog dialog = builder1.create();
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(false);
        yesButtonNextLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result.confirm();
                isPremiumBoxShown = true;
                dialog.cancel();
            }
        });
        buyNowBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result.confirm();
                isPremiumBoxShown = true;
                dialog.cancel();
                Intent buyProPage = new Intent(ChapterWiseViewer.this, PurchaseAppPage.class);
                startActivity(buyProPage);
            }
        });
        // Called after show() so the dialog window already exists; sizes it to 80% of the screen
        // width.
        setParameters(dialog, 0.6f, 0.8f);
    }

    /**
     * Copies the dialog window's current attributes and replaces only the width with the screen
     * width times widthFactor, truncated to int. For example, a 1080 px wide screen with 0.8 gives
     * 864 px. The height keeps its existing value.
     */
    private void setParameters(AlertDialog dialog, float heightFactor, float widthFactor) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * widthFactor);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Configures the WebView before any content arrives: zoom gestures on but no on-screen zoom
     * buttons, JavaScript on, cache and history cleared. It installs the alert handler for
     * non-premium users, the auth and link handlers, and the "element" bridge, then hides the view
     * until a load method shows it.
     */
    private void webViewSetUp() {

        webView.getSettings().setBuiltInZoomControls(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks its
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        webView.clearHistory();
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(true);

        // Page alerts become the premium dialog only when CommonPremiumValidity is exactly
        // "AsNotPremium"; otherwise the WebView's default alert handling applies.
        if (CommonVariables.CommonPremiumValidity!=null && CommonVariables.CommonPremiumValidity.equals("AsNotPremium")) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    if (ChapterWiseViewer.this != null) {
                        try {
                            showBuyMessage(message,result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning true tells the WebView the app handles the alert, so the JsResult
                    // must be confirmed by showBuyMessage or by a dialog button.
                    return true;
                }
            });
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

                // Answers every HTTP auth challenge with the Remote Config credentials, whatever
                // the host or realm.
                handler.proceed(authSrcU, authSrcP);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with either of the two store prefixes open in an external app.
                // The WebView then reloads and returns true, so it does not navigate there itself.
                // If no app can handle the link, the exception is swallowed and only the reload
                // happens. Any other URL returns false and loads inside the WebView.
                if(url.startsWith("https://play.google.com/")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }

                    view.reload();
                    return true;
                }
                else if(url.startsWith("https://www.amazon")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }

                    view.reload();
                    return true;
                }
                return false;
            }
        });
        // Exposes performClick to page scripts as window.element; it runs on the WebView's
        // JavaScript bridge thread, not the UI thread. It takes the tapped element's outer HTML
        // from gotBody by id and passes it through the static CommonVariables.MATH_CONTENT, since
        // the extras carry only the id, base URL, class and KoseDekhi flag. If the id is not in
        // gotBody, getElementById returns null and the call throws.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void performClick(String elementId) {
                String sendContent = gotBody.getElementById(elementId).outerHtml();
                CommonVariables.MATH_CONTENT = "";
                CommonVariables.MATH_CONTENT = sendContent;
                Intent goToDetails = new Intent(ChapterWiseViewer.this,ShowMathPage.class);
                goToDetails.putExtra("receivedData", elementId);
                goToDetails.putExtra("throwBase", throwBase);
                goToDetails.putExtra("WhichClass",classToSend);
                goToDetails.putExtra("isKoseDekhi",isKoseDekhi);
                startActivity(goToDetails);
                // Blocks touches for two seconds so a quick second tap does not open a duplicate
                // ShowMathPage.
                countDownTimer.start();

            }
        }, "element");
        // Stays hidden until loadHigherClassData or loadLowerClassData has content to show.
        webView.setVisibility(View.GONE);

    }
    /**
     * Routes a page alert: the first one shows the "Free Trial" premium dialog, and later ones are
     * confirmed at once so the page keeps running.
     */
    private void showBuyMessage(String message, JsResult result) {
        if (!isPremiumBoxShown) {
            showPremiumAlert(message, "Free Trial", result);
        }
        else {
            result.confirm();
        }
    }
    /**
     * Requests a ReviewInfo from Play in advance. reviewInfo stays null if the request fails or
     * has not completed yet, and openReview then just finishes.
     */
    private void initReviewInfo() {
        reviewManager = ReviewManagerFactory.create(this);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
        });

    }
    /**
     * Initialises the Mobile Ads SDK with the banner unit string and loads a banner into adp1.
     */
    private void buildBannerAd() {
        MobileAds.initialize(this, getString(R.string.banner_ad_unit));
        AdRequest adRequestOne = new AdRequest.Builder().build();
        adp1.loadAd(adRequestOne);
    }

    /**
     * Shows a Class XI or XII chapter. The literal "No Data" is htmlBodyFetcher's marker for a
     * failed request and switches to the error state. Otherwise the base URL is concreteBase +
     * class + "/" + the first two characters of the id + "/". For example, id "U205" in "Class -
     * XI" gives concreteBase + "Class - XI/U2/", so relative links in the fetched body resolve
     * against that folder.
     */
    private void loadHigherClassData(String bodyHtml) {


        if (!bodyHtml.equals("No Data")) {

            webView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            String chapterNO = finalNumberToThrow.substring(0,2);

            throwBase = concreteBase+ classToSend+ "/" + chapterNO + "/";

            // Loading about:blank first clears the previous page before the new document is
            // written.
            webView.loadUrl("about:blank");
            // Wraps bodyHtml in a page that configures MathJax line breaks, opens the first
            // card-link on load, blocks text selection and mouse-down, and pulls scripts and
            // styles from the app's assets. bodyHtml is the body element's own outer HTML and
            // follows the opening body tag written here.
            webView.loadDataWithBaseURL(concreteBase+ classToSend+ "/" + chapterNO + "/", "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "<meta charset=\"utf-8\">\n" +
                    "  <script type=\"text/x-mathjax-config\">\n" +
                    "MathJax.Hub.Config({\n" +
                    "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                    "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                    "         SVG: { linebreaks: { automatic: true } }\n" +
                    "}); MathJax.Hub.Config({showMathMenu: false}) \n" +
                    " </script>" +
                    "<script type=\"text/javascript\">\n" +
                    "\t//Open the first collapsible element\n" +
                    "window.onload = function() {\n" +
                    "  var elements = document.getElementsByClassName('card-link');\n" +
                    "  elements[0].click();\n" +
                    "}\n" +
                    "\n" +
                    "</script><style>\n" +
                    "\n" +
                    "body{\n" +
                    "    margin: 20px;\n" +
                    " background-color: #fff7f7; }\n" +
                    "\n" +
                    "</style>\n" +
                    "    <script> document.onselectstart = () => {\n" +
                    "    return false;\n" +
                    "  };\n" +
                    "\n" +
                    "document.onmousedown = () =>{\n" +
                    "return false;\n" +
                    "};\n" +
                    "    \n" +
                    "    </script><script type=\"text/javascript\" async\n" +
                    "  src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.7/latest.js?config=TeX-MML-AM_CHTML\">\n" +
                    "</script>" +
                    "<script src=\"file:///android_asset/Setup_Files/NewJs_File.js\" type=\"text/javascript\"></script>  \n"+
                    "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptOne.js\" type=\"text/javascript\"></script>  \n" +
                    "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptTwo.js\" type=\"text/javascript\"></script>  \n" +
                    "<script type=\"text/javascript\"> window.MathJax = { AuthorInit: function () { $.getScript( 'file:///android_asset/Setup_Files/mathjaxConfig.js' ); } }; </script>" +
                    "<script src=\"file:///android_asset/Setup_Files/commonScript.js\" type=\"text/javascript\"></script>  \n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/collapsibleStyle.css\">\n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/commonStyle.css\">\n" +

                    "</head>\n" +
                    "\n" +
                    "<body>"+bodyHtml,"text/html", "UTF-8", null);

            // Content is on screen, so the animation and status text are hidden.
            loadingView.setVisibility(View.GONE);
            statusViewer.setVisibility(View.GONE);
        }
        else {
            // Failure: stop the refresh spinner and show the no-result animation; the user can
            // pull to refresh and try again.
            swipeRefreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.VISIBLE);
            statusViewer.setVisibility(View.VISIBLE);
            loadingView.setAnimation(R.raw.noresult);
            loadingView.playAnimation();
            statusViewer.setText("Oops...Something went wrong.\nPlease check your internet connection and try again...");
        }

    }

    /**
     * Shows a chapter below Class XI with the same wrapper and error handling as
     * loadHigherClassData. The base URL is concreteBase + class + "/", followed by "KoseDekhi/"
     * when the id contains the first label and "NijeKori/" otherwise. throwBase is set before
     * loading so ShowMathPage gets the same folder.
     */
    private void loadLowerClassData(String bodyHtml) {


        if (!bodyHtml.equals("No Data")) {

            webView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            throwBase = concreteBase+ classToSend+ "/";
            if (finalNumberToThrow.contains("কষে দেখি")){
                throwBase= throwBase+"KoseDekhi/" ;
            }
            else
                throwBase= throwBase+"NijeKori/" ;


            webView.loadUrl("about:blank");
            Log.e("loadLowerClassData: ", throwBase );
            webView.loadDataWithBaseURL(throwBase, "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "<meta charset=\"utf-8\">\n" +
                    "  <script type=\"text/x-mathjax-config\">\n" +
                    "MathJax.Hub.Config({\n" +
                    "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                    "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                    "         SVG: { linebreaks: { automatic: true } }\n" +
                    "}); MathJax.Hub.Config({showMathMenu: false}) \n" +
                    " </script>" +
                    "<script type=\"text/javascript\">\n" +
                    "\t//Open the first collapsible element\n" +
                    "window.onload = function() {\n" +
                    "  var elements = document.getElementsByClassName('card-link');\n" +
                    "  elements[0].click();\n" +
                    "}\n" +
                    "\n" +
                    "</script><style>\n" +
                    "\n" +
                    "body{\n" +
                    "    margin: 20px;\n" +
                    " background-color: #fff7f7; }\n" +
                    "\n" +
                    "</style>\n" +
                    "    <script> document.onselectstart = () => {\n" +
                    "    return false;\n" +
                    "  };\n" +
                    "\n" +
                    "document.onmousedown = () =>{\n" +
                    "return false;\n" +
                    "};\n" +
                    "    \n" +
                    "    </script><script type=\"text/javascript\" async\n" +
                    "  src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.7/latest.js?config=TeX-MML-AM_CHTML\">\n" +
                    "</script>" +
                    "<script src=\"file:///android_asset/Setup_Files/NewJs_File.js\" type=\"text/javascript\"></script>  \n"+
                    "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptOne.js\" type=\"text/javascript\"></script>  \n" +
                    "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptTwo.js\" type=\"text/javascript\"></script>  \n" +
                    "<script type=\"text/javascript\"> window.MathJax = { AuthorInit: function () { $.getScript( 'file:///android_asset/Setup_Files/mathjaxConfig.js' ); } }; </script>" +
                    "<script src=\"file:///android_asset/Setup_Files/commonScript.js\" type=\"text/javascript\"></script>  \n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/collapsibleStyle.css\">\n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/commonStyle.css\">\n" +

                    "</head>\n" +
                    "\n" +
                    "<body>"+bodyHtml,"text/html", "UTF-8", null);

            loadingView.setVisibility(View.GONE);
            statusViewer.setVisibility(View.GONE);
        }
        else {
            swipeRefreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.VISIBLE);
            statusViewer.setVisibility(View.VISIBLE);
            loadingView.setAnimation(R.raw.noresult);
            loadingView.playAnimation();
            statusViewer.setText("Oops...Something went wrong.\nPlease check your internet connection and try again...");
        }

    }

    /**
     * Sets a minimum Remote Config fetch interval of 1800 seconds (30 minutes), computes a chapter
     * number from the id, and gates access on it. For Class XI or XII it is the id's second
     * character, so "U205" gives "2". For lower classes, the label and its trailing space are
     * removed and everything from the first dot on is dropped, so the label plus " 3.2" gives "3".
     * An id with neither label leaves the value null, which, like any unparsable value, falls back
     * to 2.
     */
    private void fetchValues() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        String valueForAlgo = null;

        if (classToSend.equals("Class - XI") | classToSend.equals("Class - XII"))
        {
            valueForAlgo = finalNumberToThrow.substring(1,2);
        }
        else {
            if (finalNumberToThrow.contains("কষে দেখি")) {
                valueForAlgo = finalNumberToThrow.replace("কষে দেখি ", "").trim();
            } else if (finalNumberToThrow.contains("নিজে করি")) {
                valueForAlgo = finalNumberToThrow.replace("নিজে করি ", "").trim();
            }
            if (valueForAlgo != null && valueForAlgo.contains("."))
                valueForAlgo = valueForAlgo.substring(0, valueForAlgo.indexOf("."));
        }


        fetchValueAndPostIt();
        int toMatch;
        try {
            toMatch = Integer.parseInt(valueForAlgo);
        }
        catch (Exception e) {
            e.printStackTrace();
            toMatch = 2;
        }

        // General users with an expired trial may open only chapter numbers below 2. From 2 on,
        // they are sent to PurchaseAppPage and this activity finishes.
        if (toMatch >= 2 & CommonVariables.IsGeneral_User & isTrialExpired) {

            Intent goBuyPage = new Intent(ChapterWiseViewer.this, PurchaseAppPage.class);
            goBuyPage.putExtra("sendToPremium", "Pre");
            startActivity(goBuyPage);
            this.finish();
            fetchValueAndPostIt();
        }
        else if (!CommonVariables.IsGeneral_User){
            if (premimumClass.contains(classToSend)){
                fetchValueAndPostIt();
            }
            else{
                Intent goBuyPage = new Intent(ChapterWiseViewer.this, PurchaseAppPage.class);
                goBuyPage.putExtra("sendToPremium", "Pre");
                startActivity(goBuyPage);
                this.finish();
            }

        }
        else {

            // Remaining case, a general user whose trial has not expired: content is fetched only
            // for chapter numbers up to and including 2.
            boolean greaterThanTwo = toMatch <= 2;

            if (CommonVariables.IsGeneral_User & greaterThanTwo){
                fetchValueAndPostIt();
            }


        }

    }

    /**
     * Fetches and activates Remote Config, and runs postUrlToWebview on completion whether or not
     * the fetch succeeded. When offline or within the 1800-second interval, cached or default
     * values are used. The listener is bound to this activity, so Play services drops it if the
     * activity stops first.
     */
    private void fetchValueAndPostIt() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                        }
                        postUrlToWebview();


                    }
                });

    }
    /**
     * Copies the active Remote Config strings (form keys, endpoint, credentials, base URL) into
     * fields, then starts htmlBodyFetcher. The order matters because doInBackground reads these
     * fields. A key missing from the config yields an empty string, not null.
     */
    private void postUrlToWebview() {


        mathFinderclassKey = mFirebaseRemoteConfig.getString("BodyClass");
        mathFinderMathIdKey = mFirebaseRemoteConfig.getString("ChapterClass");
        getDeviceStatus = mFirebaseRemoteConfig.getString("details");
        folderAuthUserName = mFirebaseRemoteConfig.getString("CurrentFilesFolderUserName");
        folderAuthPassword = mFirebaseRemoteConfig.getString("CurrentFilesFolderPassword");
        phpUrl = mFirebaseRemoteConfig.getString("phpTrial");
        authSrcU = mFirebaseRemoteConfig.getString("AuthSRCU");
        authSrcP = mFirebaseRemoteConfig.getString("AuthSRCP");
        concreteBase = mFirebaseRemoteConfig.getString("ConcreteBase");
        PremiumValidity = mFirebaseRemoteConfig.getString("PremiumValidity");
        TrialExpiray = mFirebaseRemoteConfig.getString("RegDate");

        new htmlBodyFetcher().execute();
    }

    /**
     * Non-general users who have not rated see the in-app review before leaving; everyone else
     * leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (!userHasRated && !CommonVariables.IsGeneral_User) {
            openReview();
        }
        else{
            ChapterWiseViewer.this.finish();
        }

    }

    /**
     * Launches the Play review flow when a ReviewInfo is ready. When the flow completes,
     * IfUserRated is stored whatever the user did, since the flow does not report whether a review
     * was left, and the activity finishes. Without a ReviewInfo it just finishes.
     */
    private void openReview() {


        if (reviewInfo != null) {
            com.google.android.play.core.tasks.Task<Void> flow = reviewManager.launchReviewFlow(ChapterWiseViewer.this, reviewInfo);
            flow.addOnCompleteListener(task1 -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putBoolean("IfUserRated", true);
                editor.apply();

                ChapterWiseViewer.this.finish();
            });
        }
        else {
            ChapterWiseViewer.this.finish();
        }
    }

    /**
     * Cancels a running touch-block timer and restores normal touch handling. A cancelled
     * CountDownTimer never calls onFinish, so the WebView would otherwise stay unresponsive on
     * return.
     */
    @Override
    protected void onPause() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        webView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        super.onPause();
    }

    /**
     * Stops the poller so it does not keep calling fetchValues and touching views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (checkInternetTimer != null)
            checkInternetTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Posts the chapter request on a background thread and hands the result to the UI thread.
     * mydata starts as "No Data" and keeps that value when anything throws, which the load methods
     * treat as failure. An AsyncTask runs only once, so postUrlToWebview creates a new instance
     * for each request.
     */
    public class htmlBodyFetcher extends AsyncTask<Void,Void,Void> {

        String mydata = "No Data";

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The Basic auth value is the Base64 of "user:password", built from the two Remote
                // Config folder credentials.
                String dataPass = folderAuthUserName +":"+ folderAuthPassword;
                String encodedBytes = new String(Base64.encodeBase64(dataPass.getBytes()));

                // Field names come from Remote Config and values from this activity. If two config
                // keys are equal, the later put overwrites the earlier value.
                Map<String, String> data = new HashMap<>();
                data.put(mathFinderMathIdKey, finalNumberToThrow);
                data.put(mathFinderclassKey, classToSend);
                data.put(getDeviceStatus, "7.1");
                data.put(TrialExpiray, String.valueOf(trialExpiry));
                data.put(PremiumValidity, CommonVariables.CommonPremiumValidity);

                // jsoup POST with content-type checking off, so a non-HTML response still parses;
                // a desktop browser user agent is sent with it.
                Document doc = Jsoup.connect(phpUrl).ignoreContentType(true).userAgent(USER_AGENT).data(data).header("Authorization","Basic "+encodedBytes).post();

                // gotBody keeps the parsed element for performClick, and mydata keeps its HTML
                // text for display.
                gotBody = doc.body();
                mydata = doc.body().outerHtml();


            } catch (Exception ignored) {
            }
            return null;
        }

        /**
         * Runs on the UI thread. The pull-to-refresh listener is installed here and again on each
         * response, so pulling before the first response arrives triggers nothing. Online
         * refreshes call fetchValues; offline ones show the no-internet state, start runTimer and
         * stop the spinner.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (CommonVariables.isInternetOn(ChapterWiseViewer.this)) {
                        fetchValues();
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setAnimation(R.raw.no_internet);
                        loadingView.playAnimation();
                        statusViewer.setText("No internet connection");
                        runTimer();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            // A response containing the expiry message marks the trial expired in sp, which the
            // next fetchValues gate reads, and schedules daily reminders at 08:00 and 21:00.
            if (mydata.contains("Your Trial Period Has expired")) {
                SharedPreferences.Editor spEdit = sp.edit();
                spEdit.putBoolean("SelvoToTrialExpiryStatus",true);
                spEdit.apply();
                ScheduleNotification(8);
                ScheduleNotification(21);
            }

            // Dispatch by class, matching the branches in fetchValues and the status label.
            if (classToSend.equals("Class - XI") | classToSend.equals("Class - XII")){
                loadHigherClassData(mydata);
            }
            else
                loadLowerClassData(mydata);

        }
    }


    /**
     * Builds the loading label from a Class XI or XII id: the first two characters are the unit
     * and the rest is the chapter, with any "U" in the unit replaced by "Unit: ". For example,
     * "U205" gives "Loading...Unit: 2 Chapter: 05" and "0710" gives "Loading...07 Chapter: 10",
     * each followed by a wait line. An id shorter than two characters makes substring throw.
     */
    private String getDisplayNameForHigherClass(String finalNumberToThrow) {

        String unitNo = finalNumberToThrow.substring(0,2);
        String chapterNo = finalNumberToThrow.substring(unitNo.length(),finalNumberToThrow.length());

        boolean isThisUnit = unitNo.contains("U");

        if (isThisUnit){
            unitNo = unitNo.replace("U","Unit: ");
        }

        return "Loading..."+unitNo+" Chapter: "+chapterNo+"\nPlease wait....";
    }

    /**
     * Sets a repeating RTC_WAKEUP alarm for MyReceiver at timeInDay:00:00 today, repeating every
     * day. Each hour gets its own request code, 1199181 plus the hour, so the 8 and 21 alarms are
     * separate PendingIntents. Scheduling the same hour again replaces that earlier alarm rather
     * than adding a second one.
     */
    private void ScheduleNotification(int timeInDay) {
        Intent intent = new Intent(this, MyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1199181 + timeInDay, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, timeInDay);
        alarmTime.set(Calendar.MINUTE, 0);
        alarmTime.set(Calendar.SECOND, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

}
