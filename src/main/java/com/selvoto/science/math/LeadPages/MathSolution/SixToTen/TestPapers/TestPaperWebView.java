/*
 * Shows a test paper for the class and chapter passed in the starting Intent, and opens a single
 * solution from it when the page asks. onCreate reads the extras and wires the views. fetchValues
 * then either sends the user to the purchase page or calls fetchValueAndPostIt, which activates
 * Remote Config and runs postUrlToWebview. That method fills the key, credential and URL fields
 * that htmlBodyFetcher uses to POST the request on a background thread. The returned body is kept
 * in gotBody for the JavaScript bridge, and its HTML is wrapped in a MathJax page by
 * loadLowerClassData. Back navigation may show the in-app review flow or an interstitial before
 * the activity finishes.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.TestPapers;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.MathSolution.ShowMathPage;
import com.selvoto.science.math.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class TestPaperWebView extends AppCompatActivity {
    private static final String TAG = "TestPaperWebView";
    LottieAnimationView loadingView;
    TextView statusViewer;
    CountDownTimer countDownTimer;
    SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences sharedPreferences;
    /**
     * Form field names for the POST, read from Remote Config in postUrlToWebview; they stay null
     * until that runs.
     */
    String mathFinderclassKey=null, mathFinderMathIdKey=null, getDeviceStatus=null;
    WebView webView;
    /**
     * Both come from Intent extras: classToSend is posted as the class value and appended to ref,
     * and finalNumberToThrow is posted as the chapter value.
     */
    String classToSend, finalNumberToThrow;
    /**
     * The user name and password build the Basic Authorization header in htmlBodyFetcher; phpUrl
     * is the POST target and is also one of the hosts isConfiguredHost accepts.
     */
    String folderAuthUserName=null, folderAuthPassword=null, phpUrl=null;
    /**
     * Base URL for the loaded page, built in postUrlToWebview and sent to ShowMathPage as the
     * throwBase extra.
     */
    String ref;
    /**
     * Written by htmlBodyFetcher on its background thread and read by the JavaScript bridge; it
     * stays null until a fetch succeeds.
     */
    Element gotBody=null;
    String concreteBase=null;
    /**
     * Sent as the User-Agent of the jsoup request.
     */
    private final String USER_AGENT="Mozilla/5.0 (Windows NT 10.0; WOW64; rv:65.0) Gecko/20100101 Firefox/65.0";
    AdView adp1;
    InterstitialAd mInterstitialAd;
    boolean userHasRated=false;
    ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow succeeds; while it is null, openReview finishes without
     * showing anything.
     */
    ReviewInfo reviewInfo=null;
    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    String throwBase=null;
    String isKoseDekhi=null;
    /**
     * authSrcU and authSrcP answer HTTP auth challenges from configured hosts; premimumClass is
     * read from preferences with "No Class" as the default.
     */
    private String authSrcU=null, authSrcP=null, premimumClass=null, displayName=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_web_view);
        Intent intent=getIntent();
        // getDesiredClass must be present, because initAndSetups calls equals on classToSend.
        classToSend = intent.getStringExtra("getDesiredClass");
        finalNumberToThrow = intent.getStringExtra("chapterNumber");
        displayName=intent.getStringExtra("displayName");
        // Must run before anything else that touches the views or the WebView, since it finds and
        // configures them.
        initAndSetups();
        if(CommonVariables.isInternetOn(this)){
            fetchValues();
        }else{
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setAnimation(R.raw.no_internet);
            loadingView.playAnimation();
            statusViewer.setText("No internet connection");
        }
        // Only builds the timer; it is started from performClick.
        clickCounter();
        // Only general users get ads; for all other users the banner is destroyed and removed from
        // the layout.
        if(CommonVariables.IsGeneral_User){
            prepareAd();
            buildBannerAd();
        }else{
            adp1.destroy();
            adp1.setVisibility(View.GONE);
        }
    }

    /**
     * The interstitial is created only here, so onBackPressed touches it only in the general-user
     * branch.
     */
    private void prepareAd(){
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Blocks touches on the web view for a short while after opening a solution
    private void clickCounter(){
        // Two-second timer with one-second ticks. The first tick runs right after start and
        // installs a listener that consumes every touch. onFinish installs one that returns false,
        // so touches reach the WebView again about two seconds after performClick.
        countDownTimer= new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
                webView.setOnTouchListener(new View.OnTouchListener()
                {
                    public boolean onTouch(View v, MotionEvent event)
                    {

                        return true;
                    }
                });
            }

            public void onFinish() {
                webView.setOnTouchListener(new View.OnTouchListener()
                {
                    public boolean onTouch(View v, MotionEvent event)
                    {

                        return false;
                    }
                });
            }
        };
    }
    private void initAndSetups(){
         webView=findViewById(R.id.web1);
         loadingView=findViewById(R.id.loadingViewLottie);
         statusViewer=findViewById(R.id.statusText);
        swipeRefreshLayout=findViewById(R.id.swipeRefreshlayout);
        swipeRefreshLayout.setRefreshing(false);
        adp1=findViewById(R.id.banneradChapterWiseViewer);
        // Classes XI and XII show a unit and chapter label built from CommonVariables.MATH_ID;
        // every other class shows a generic message.
        if(classToSend.equals("Class - XI")|classToSend.equals("Class - XII")){

            statusViewer.setText(getDisplayNameForHigherClass(CommonVariables.MATH_ID));
        }else{
            statusViewer.setText("Opening Solution...\nPlease wait....");
        }
        loadingView.setAnimation(R.raw.book_loading);
        loadingView.playAnimation();

        webViewSetUp();
        // The rated flag comes from the "userDetails" preferences. The review request is started
        // early so that reviewInfo is likely ready by the time the user presses back.
        sharedPreferences=getSharedPreferences("userDetails", MODE_PRIVATE);
        userHasRated=sharedPreferences.getBoolean("IfUserRated", false);
        premimumClass=sharedPreferences.getString("UserPremiumClass", "No Class");
        if(!userHasRated){
            initReviewInfo();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetUp(){
        webView.getSettings().setBuiltInZoomControls(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        // JavaScript is required for MathJax, the collapsible asset scripts and the "element"
        // bridge.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        webView.clearHistory();
        webView.clearCache(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
            {

                // Stored credentials are sent only to hosts that match one of the configured URLs;
                // other hosts get the base WebViewClient handling.
                if (isConfiguredHost(host)) {
                    handler.proceed(authSrcU, authSrcP);
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Store and Amazon links are handed to an external app, and a missing handler is
                // ignored. The method then returns true, so the WebView keeps the paper instead of
                // loading the URL itself.
                if (url.startsWith("https://play.google.com/"))
                {
                    try{
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }catch (ActivityNotFoundException e){

                    }
                    // After the external app is started, or if none exists, the current page is
                    // reloaded.
                    view.reload();
                    return true;
                }
                else if (url.startsWith("https://www.amazon"))
                {
                    try{
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }catch (ActivityNotFoundException e){

                    }
                    view.reload();
                    return true;
                }
                return false;
            }
        });
        // Page scripts reach this object as window.element and call element.performClick with the
        // id of the element to open.
        webView.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void performClick(String receivedData){
                // receivedData must be the id of an element in the fetched body.
                String elementHtml=gotBody.getElementById(receivedData).outerHtml();
                // The element's HTML is passed through the static CommonVariables.MATH_CONTENT
                // instead of the Intent.
                CommonVariables.MATH_CONTENT="";
                CommonVariables.MATH_CONTENT=elementHtml;
                Intent intent=new Intent(TestPaperWebView.this, ShowMathPage.class);
                intent.putExtra("receivedData", receivedData);
                intent.putExtra("throwBase", ref);
                intent.putExtra("WhichClass", classToSend);
                intent.putExtra("isKoseDekhi", isKoseDekhi);
                TestPaperWebView.this.startActivity(intent);
                // Touches on this page are blocked briefly while ShowMathPage starts.
                countDownTimer.start();
            }
        }, "element");

        // The WebView stays hidden until loadLowerClassData succeeds.
        webView.setVisibility(View.GONE);
    }
    /**
     * Compares the challenging host case-insensitively with the host parts of ref, concreteBase
     * and phpUrl, skipping nulls. All three are null until postUrlToWebview runs, so any challenge
     * that arrives earlier returns false.
     */
    private boolean isConfiguredHost(String host){
        if(host==null){
            return false;
        }
        for(String configured : new String[]{ref, concreteBase, phpUrl}){
            if(configured!=null && host.equalsIgnoreCase(Uri.parse(configured).getHost())){
                return true;
            }
        }
        return false;
    }
    /**
     * Runs asynchronously; reviewInfo is assigned only when the request succeeds.
     */
    private void initReviewInfo(){
        //Instantiate Review Manager;
        reviewManager= ReviewManagerFactory.create(this);
        //request
        Task<ReviewInfo> request=reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if(task.isSuccessful()){
                    reviewInfo=task.getResult();
                }

            }
        });
    }
    private void buildBannerAd(){
        MobileAds.initialize(this, getString(R.string.banner_ad_unit));
        adp1.loadAd(new AdRequest.Builder().build());
    }
    /**
     * bodyHtml is either the fetched body or the "No Data" sentinel that htmlBodyFetcher keeps
     * when the request fails.
     */
    private void loadLowerClassData(String bodyHtml){
        if(!bodyHtml.equals("No Data")){
            webView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            throwBase = concreteBase+classToSend+"/";
            // Blanks the previous content before the new document is loaded.
            webView.loadUrl("about:blank");
            // Relative links in the body resolve against ref. The head configures MathJax line
            // breaking, clicks the first card-link on load, blocks text selection and mouse-down,
            // and pulls scripts and styles from app assets. The fetched body is appended after the
            // opening body tag.
            webView.loadDataWithBaseURL(ref, "<!DOCTYPE html>\n" +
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
                    " </script><script type=\"text/javascript\">\n" +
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
                    "</script><script src=\"file:///android_asset/Setup_Files/NewJs_File.js\" type=\"text/javascript\"></script>  \n" +
                    "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptOne.js\" type=\"text/javascript\"></script>  \n" +
                    "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptTwo.js\" type=\"text/javascript\"></script>  \n" +
                    "<script type=\"text/javascript\"> window.MathJax = { AuthorInit: function () { $.getScript( 'file:///android_asset/Setup_Files/mathjaxConfig.js' ); } }; </script><script src=\"file:///android_asset/Setup_Files/commonScript.js\" type=\"text/javascript\"></script>  \n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/collapsibleStyle.css\">\n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/commonStyle.css\">\n" +
                    "</head>\n" +
                    "\n" +
                    "<body>"+bodyHtml, "text/html", "UTF-8", null);
            loadingView.setVisibility(View.GONE);
            statusViewer.setVisibility(View.GONE);
        }else {
            swipeRefreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.VISIBLE);
            statusViewer.setVisibility(View.VISIBLE);
            loadingView.setAnimation(R.raw.noresult);
            loadingView.playAnimation();
            statusViewer.setText("Oops...Something went wrong.\nPlease check your internet connection and try again...");
        }
    }
    /**
     * With a 3600-second minimum fetch interval, fetchAndActivate calls made within an hour of the
     * last fetch use cached values.
     */
    private void fetchValues(){
        mFirebaseRemoteConfig=FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings=new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Only non-general users go on to fetch the paper. General users are sent to
        // PurchaseAppPage with sendToPremium set to "Pre", and this activity finishes.
        if(!CommonVariables.IsGeneral_User){
            fetchValueAndPostIt();
        }else{
            Intent intent1=new Intent(this, PurchaseAppPage.class);
            intent1.putExtra("sendToPremium", "Pre");
            startActivity(intent1);
            finish();
        }

    }
    private void fetchValueAndPostIt(){
        // The listener is bound to this activity. postUrlToWebview runs whether or not the fetch
        // succeeded, so it reads the last activated values or the defaults.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task<Boolean> task) {
                if(task.isSuccessful()){
                    task.getResult();

                }
                postUrlToWebview();
            }
        });
    }
    /**
     * Must run after activation, because every field the background request needs is filled here.
     */
    private void postUrlToWebview(){
        mathFinderclassKey=mFirebaseRemoteConfig.getString("BodyClass");
        mathFinderMathIdKey=mFirebaseRemoteConfig.getString("ChapterClass");
        getDeviceStatus=mFirebaseRemoteConfig.getString("details");
        folderAuthUserName=mFirebaseRemoteConfig.getString("CurrentFilesFolderUserName");
        folderAuthPassword=mFirebaseRemoteConfig.getString("CurrentFilesFolderPassword");
        phpUrl=mFirebaseRemoteConfig.getString("QphpUrl");
        authSrcU=mFirebaseRemoteConfig.getString("CurrentFilesFolderUserName");
        authSrcP=mFirebaseRemoteConfig.getString("CurrentFilesFolderPassword");
        concreteBase=mFirebaseRemoteConfig.getString("ConcreteBase");
        ref=mFirebaseRemoteConfig.getString("QuestionBankRef");
        // For example, with classToSend "Class - X", ref becomes the configured QuestionBankRef
        // followed by "Class%2010/Class - X/".
        ref=ref+"Class%2010/"+classToSend+"/";
        new htmlBodyFetcher().execute();
    }
    public class htmlBodyFetcher extends AsyncTask<Void, Void, Void>  {
        /**
         * Stays "No Data" unless the request completes; loadLowerClassData treats that value as
         * failure.
         */
        String mydata="No Data";
        @Override
        protected Void doInBackground(Void... params) {
            try {
                String authString = folderAuthUserName + ":" + folderAuthPassword;
                // Builds the Basic credential by Base64-encoding "user:password" in the platform
                // default charset.
                String base64AuthSt = new String(Base64.encodeBase64(authString.getBytes()));
                Map<String, String> data=new HashMap<>();
                // Field names come from Remote Config, so if two keys are equal, the later put
                // overwrites the earlier value.
                data.put(mathFinderMathIdKey, finalNumberToThrow);
                data.put(mathFinderclassKey, classToSend);
                data.put(getDeviceStatus, "7.1");
                // ignoreContentType lets jsoup parse the response even when the server does not
                // label it as HTML.
                Document doc = Jsoup.connect(phpUrl).ignoreContentType(true).userAgent(USER_AGENT)
                        .data(data).header("Authorization", "Basic " + base64AuthSt).post();
                // gotBody is set before mydata, so a successful fetch makes the bridge usable by
                // the time onPostExecute loads the page.
                gotBody=doc.body();
                mydata=doc.body().outerHtml();

            } catch (Exception e) {
                // On failure mydata stays "No Data"
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The refresh listener is registered only after the first fetch completes, so
            // pull-to-refresh does nothing before then. Each refresh reruns the whole Remote
            // Config and POST sequence.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if(CommonVariables.isInternetOn(TestPaperWebView.this)){
                        fetchValues();
                    }else{
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setAnimation(R.raw.no_internet);
                        loadingView.playAnimation();
                        statusViewer.setText("No internet connection");
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            loadLowerClassData(mydata);
        }
    }

    /**
     * Non-general users who have not rated see the review flow. General users see the interstitial
     * if it has loaded, and the activity finishes when it is closed. Everyone else finishes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if(!userHasRated&&!CommonVariables.IsGeneral_User)
        openReview();
        else{
            if(CommonVariables.IsGeneral_User){
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                }else{
                    finish();
                }
            }else{
                finish();
            }

        }
    }
    /**
     * IfUserRated is set when the flow completes, whatever the user did in it, so the flow is
     * offered once per completed launch, and then the activity finishes.
     */
    private void openReview(){
        if(reviewInfo!=null){
            Task<Void> task=reviewManager.launchReviewFlow(this, reviewInfo);
            task.addOnCompleteListener(task1 -> {
                //Remember that the user has been asked to rate;
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putBoolean("IfUserRated", true);
                editor.apply();
                finish();
            });
        }else{
            finish();
        }
    }

    /**
     * Cancelling mid-countdown would skip onFinish, so touch pass-through is restored here to
     * avoid returning to a WebView that ignores input.
     */
    @Override
    protected void onPause() {
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        webView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {

                return false;
            }
        });
        super.onPause();
    }
    /**
     * The first two characters are the unit, with "U" replaced by "Unit: ", and the rest is the
     * chapter. For example, "U305" gives "Loading...Unit: 3 Chapter: 05" plus the wait line. The
     * id must have at least two characters, or substring throws.
     */
    private String getDisplayNameForHigherClass(String idToSend){
        String unitPart=idToSend.substring(0, 2);
        String chapterPart=idToSend.substring(unitPart.length(), idToSend.length());
        if(unitPart.contains("U")){
            unitPart=unitPart.replace("U", "Unit: ");
        }
        return "Loading..." + unitPart + " Chapter: " + chapterPart + "\nPlease wait....";
    }
}
