/*
 * Shows one math solution in a WebView, after checking the stored premium state. onCreate reads
 * the class and the raw serial text from the launching Intent and gets the chapter name, serial
 * and HTML id from MathIdToChapterSender. searchAnswer checks connectivity, and fetchValues then
 * decides whether this user may open the item. postUrlToWebview reads server keys, credentials and
 * the base path from Remote Config and starts the singleMathFetcher AsyncTask. That task posts a
 * form, cuts one element out of the reply and passes it to prepareAndLoadData for rendering. The
 * share button turns the rendered page into a watermarked image and sends it with a dynamic link.
 */
package com.selvoto.science.math.LeadPages.MathSolution;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.AccountManagement.ProManagement.PurchaseAppPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer.MathIdToChapterSender;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Most fields are filled in a fixed order: onCreate sets the Intent values and the
 * MathIdToChapterSender results, postUrlToWebview sets the Remote Config values, and the
 * background task sets gotBody. Later steps read these fields, so the steps must not be reordered.
 */
public class FindMathPage extends AppCompatActivity {
    MathIdToChapterSender mathIdToChapterSender;
    WebView webView;
    ImageView shareImage;
    String receivedText;
    String receivedClass;
    String premimumClass;
    String serialNumberWithOutChapterNumber;
    TextView chapterNamePreview;
    Toolbar toolbar;
    TextView currentStatus;
    LottieAnimationView lottieAnimationView;
    private Animation fadein;
    /**
     * Assigned again in fetchValues, so fetchValueAndPostIt and postUrlToWebview work on the
     * instance whose settings were just configured there.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Form field names for the class and the chapter value. Both are read from Remote Config in
     * postUrlToWebview and used as map keys in singleMathFetcher.
     */
    String mathFinderclassKey = null;
    String mathFinderMathIdKey = null;
    String fin;
    String folderAuthUserName = null;
    String folderAuthPassword = null;
    String phpUrl = null;
    /**
     * Stays null until postUrlToWebview runs. Until then isContentHost returns false for every
     * host, so no credentials are offered before the base address is known.
     */
    String concreteBase = null;
    /**
     * Written on the background thread and read in onPostExecute. A null value means the POST
     * never produced a parsed document.
     */
    Element gotBody = null;
    /**
     * Chapter name from MathIdToChapterSender. It is sent to the server as the chapter value and
     * parsed in fetchValues to get the item number used for gating.
     */
    String finalNumberToThrow = null;
    private final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:65.0) Gecko/20100101 Firefox/65.0";
    RelativeLayout topLayout;
    private InterstitialAd mInterstitialAd;
    /**
     * HTML id of the element to pull out of the server reply in doInBackground.
     */
    private String idToFind = null;
    private String charsBeforeDot = null;
    String linkFetchedClass = null;
    /**
     * When true, the chapter title shown above the answer is prefixed with the class name, because
     * the screen was opened from a shared link.
     */
    private boolean isComingFromLink = false;
    /**
     * Credentials handed to the WebView's HTTP auth handler. They are filled from Remote Config in
     * postUrlToWebview.
     */
    private String authSrcU = null;
    private String authSrcP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Slow whole-document drawing must be turned on before any WebView is created. Without it,
        // getBitmapFromView would only capture the visible part of the page on Lollipop and later.
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_find_math_page);
        // Views are looked up here before anything else uses them. The catch block below and
        // searchAnswer both touch lottieAnimationView and currentStatus.
        initSetup();

        // FLAG_SECURE blocks screenshots and recent-apps previews of this window, so the share
        // button is the only way to export the answer image.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        receivedText = intent.getStringExtra("RawText");
        receivedClass = intent.getStringExtra("getDesiredClass");
        isComingFromLink = intent.getBooleanExtra("comingByLink", false);
        // Built from the raw Intent values. If it or its getters throw, the catch block below
        // shows the no-result animation instead of searching.
        mathIdToChapterSender = new MathIdToChapterSender(receivedClass, receivedText);


        /* Premium user detection start*/
        SharedPreferences sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        // If no validity value has been stored, the default "AsNotPremium" applies. That user is
        // sent to the purchase screen, this activity finishes, and no ad is built.
        String isPreminumCame = sharedPreferences.getString("UserPremiumValidity", "AsNotPremium");
        if (isPreminumCame.equals("AsNotPremium")) {
            Intent goToPurchaseScreen = new Intent(FindMathPage.this, PurchaseAppPage.class);
            goToPurchaseScreen.putExtra("sendToPremium", "Pre");
            startActivity(goToPurchaseScreen);
            finish();
        } else {
            // All three values must be read before searchAnswer, because fetchValues and the later
            // fetch depend on finalNumberToThrow and idToFind.
            try {
                finalNumberToThrow = mathIdToChapterSender.getChapterName();
                serialNumberWithOutChapterNumber = mathIdToChapterSender.getSerialNumber();
                idToFind = mathIdToChapterSender.getFinder();
                searchAnswer();
            } catch (Exception e) {
                // Reached when MathIdToChapterSender cannot resolve the serial. The no-result
                // animation and message replace the search.
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.noresult);
                lottieAnimationView.playAnimation();
                currentStatus.setText("No information found for the requested serial number.");
            }
            // Loaded only on the premium-validity path. buildBannerAd itself also checks
            // CommonVariables.IsGeneral_User.
            buildBannerAd();
        }
    }

    /**
     * Initializes Mobile Ads and loads the banner only for general users. Other users get no ad
     * request.
     */
    private void buildBannerAd() {
        if (CommonVariables.IsGeneral_User) {
            MobileAds.initialize(this, getString(R.string.banner_ad_unit));
            AdView mAdView = findViewById(R.id.banneradGotSolution);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Higher classes (XI and XII) differ only in the chapter label shown while searching: they use
     * getDisplayChapterForHigherClass instead of finalNumberToThrow. Both branches call
     * fetchValues when online.
     */
    private void searchAnswer() {
        if (receivedClass.equals("Class - XI") | receivedClass.equals("Class - XII")) {
            if (CommonVariables.isInternetOn(FindMathPage.this)) {
                answerSearchingVisibility("Searching...\n" + mathIdToChapterSender.getDisplayChapterForHigherClass() + "\n দাগ নম্বর : " + serialNumberWithOutChapterNumber + "\nPlease wait...", R.raw.searching);
                fetchValues();
            } else {
                webView.setVisibility(View.GONE);
                // This message text must match the string compared in answerSearchingVisibility
                // exactly. Only that match attaches the tap-to-retry listener that calls this
                // method again.
                answerSearchingVisibility("No internet connection.\nTap to retry.", R.raw.no_internet);
            }
        } else if (CommonVariables.isInternetOn(FindMathPage.this)) {
            answerSearchingVisibility("Searching...\n" + finalNumberToThrow + "\n দাগ নম্বর : " + serialNumberWithOutChapterNumber + "\nPlease wait...", R.raw.searching);
            fetchValues();
        } else {
            webView.setVisibility(View.GONE);
            answerSearchingVisibility("No internet connection.\nTap to retry.", R.raw.no_internet);
        }
    }

    /**
     * Binds the views and sets the WebView, the auth client and the share handler. The share
     * button and the top layout stay hidden until onPostExecute and prepareAndLoadData show a
     * loaded answer.
     */
    private void initSetup() {
        webView = findViewById(R.id.web1);
        lottieAnimationView = findViewById(R.id.searchAnimation);
        currentStatus = findViewById(R.id.currentStatusTextView);
        shareImage = findViewById(R.id.shareSingleMath);
        shareImage.setVisibility(View.GONE);
        fadein = AnimationUtils.loadAnimation(this, R.anim.share_button_animation);
        chapterNamePreview = findViewById(R.id.chapterDisplayerGotSolution);
        toolbar = findViewById(R.id.toolbarGotSolution);
        topLayout = findViewById(R.id.gotSolutionTopLayout);
        lottieAnimationView.setAnimation(R.raw.searching);
        chapterNamePreview.setVisibility(View.GONE);
        topLayout.setVisibility(View.INVISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        // Stored premium class list. fetchValues checks with contains whether it includes the
        // requested class.
        premimumClass = sharedPreferences.getString("UserPremiumClass", "No Class");

        webView.getSettings().setBuiltInZoomControls(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.clearHistory();
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        // Answers HTTP auth only for the host of concreteBase, using the Remote Config
        // credentials. Any other host gets the default WebViewClient handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                if (isContentHost(host)) {
                    handler.proceed(authSrcU, authSrcP);
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing works only while the answer is visible. When getLocalBitmapUri returns
                // null after a write error, nothing is shared.
                if (webView.getVisibility() == View.VISIBLE) {
                    Bitmap icon = getBitmapFromView(webView);
                    Uri bmpUri = getLocalBitmapUri(icon);
                    if (bmpUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        // The message text is followed by the dynamic link built for this class
                        // and serial, so the receiver can open the same answer.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, receivedClass + " \u098f\u09b0 \u0985\u0999\u09cd\u0995\u09c7\u09b0 \u0986\u09b0\u09cb \u09b8\u09ae\u09be\u09a7\u09be\u09a8 \u09aa\u09c7\u09a4\u09c7 \u09a8\u09c0\u099a\u09c7\u09b0 \u09b2\u09bf\u0999\u09cd\u0995\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u099b\u09be\u09a4\u09cd\u09b0-\u09ae\u09bf\u09a4\u09cd\u09b0 \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0987\u09a8\u09b8\u09cd\u099f\u09b2 \u0995\u09b0\u09cb  \uD83D\uDC47\uD83D\uDC47\n" + buildDynamicLink());
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                }
            }
        });
    }

    /**
     * Compares the host from an auth request, ignoring case, with the host parsed from
     * concreteBase. A null host, a null base, or a base without a host gives false.
     */
    private boolean isContentHost(String host) {
        if (host == null || concreteBase == null) {
            return false;
        }
        String baseHost = Uri.parse(concreteBase).getHost();
        return baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * The deep link carries the class, the raw serial text and MathChapter.isKosedekhi, joined by
     * colons, and sets Android minimum version 22 for opening it.
     */
    private Uri buildDynamicLink() {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://app.example/?user_class=" + receivedClass + ":" + receivedText + ":" + MathChapter.isKosedekhi))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.selvoto.science.math")
                        .setMinimumVersion(22)
                        .build())
                .buildDynamicLink()
                .getUri();
    }

    /**
     * Writes the bitmap as a PNG to the app's external Pictures directory. The timestamp in the
     * name keeps earlier shares from being overwritten. Returns null if writing fails.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bmpUri = FileProvider.getUriForFile(this, "com.selvoto.science.math.fileprovider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    private Bitmap getBitmapFromView(WebView v) {
        // Measuring with UNSPECIFIED sizes the WebView to its full content rather than the screen.
        // Together with slow whole-document drawing, this lets the bitmap hold the whole answer.
        v.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(returnedBitmap, 0, returnedBitmap.getHeight(), paint);
        //draw the view on the canvas
        v.draw(canvas);
        // The watermark image is placed at relative position 0.25 by 0.40 and scaled to size 0.50
        // of the captured page.
        WatermarkImage watermarkImage = new WatermarkImage(this, R.drawable.water_mark)
                .setPositionX(0.25)
                .setPositionY(0.40)
                .setSize(0.50);
        WatermarkBuilder watermark = WatermarkBuilder
                .create(this, returnedBitmap)
                .loadWatermarkImage(watermarkImage);
        return watermark.getWatermark().getOutputImage();
    }

    /**
     * Sets a minimum fetch interval of 3600 seconds. A fetchAndActivate within an hour of the last
     * successful fetch uses cached values instead of calling the server.
     */
    private void fetchValues() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        String o = null;
        if (receivedClass.equals("Class - XI") | receivedClass.equals("Class - XII")) {
            // For XI and XII the second character of the chapter name is the item number. For a
            // name starting with "07", substring(0,2) gives "07" and substring(1,2) gives "7".
            o = finalNumberToThrow.substring(0, 2).substring(1, 2);
        } else {
            // For other classes, either Bengali prefix is removed and the part before the first
            // dot is kept. For example, a prefix followed by " 3.2" gives "3.2" and then "3".
            if (finalNumberToThrow.contains("কষে দেখি")) {
                o = finalNumberToThrow.replace("কষে দেখি ", "").trim();
            } else if (finalNumberToThrow.contains("নিজে করি")) {
                o = finalNumberToThrow.replace("নিজে করি ", "").trim();
            }
            if (o.contains(".")) {
                o = o.substring(0, o.indexOf("."));
            }
        }
        // Starts at 100 so that a failed parse counts as a high item number. A general user then
        // goes to the purchase screen in the first branch below.
        int intMathId = 100;
        try {
            intMathId = Integer.parseInt(o);
        } catch (Exception e) {
            lottieAnimationView.setAnimation(R.raw.noresult);
            lottieAnimationView.playAnimation();
            currentStatus.setText("No information found for the requested serial number.");
        }
        // Started before any of the checks below, so the Remote Config fetch and the server
        // request begin whichever branch is taken.
        fetchValueAndPostIt();
        // General users may open only item numbers below 2. Non-premium-class users are sent to
        // purchase. The final else is reached only by a general user with an item number below 2.
        if ((intMathId >= 2) & CommonVariables.IsGeneral_User) {
            Intent goToPurchaseScreen = new Intent(FindMathPage.this, PurchaseAppPage.class);
            goToPurchaseScreen.putExtra("sendToPremium", "Pre");
            startActivity(goToPurchaseScreen);
            finish();
        } else if (!CommonVariables.IsGeneral_User && premimumClass.contains(receivedClass)) {
            fetchValueAndPostIt();
        } else if (!CommonVariables.IsGeneral_User && !premimumClass.contains(receivedClass)) {
            Intent goToPurchaseScreen = new Intent(FindMathPage.this, PurchaseAppPage.class);
            goToPurchaseScreen.putExtra("sendToPremium", "Pre");
            startActivity(goToPurchaseScreen);
            finish();
        } else {
            boolean b = Integer.parseInt(o) <= 2;
            if (CommonVariables.IsGeneral_User & b) {
                fetchValueAndPostIt();
            }
        }


    }

    /**
     * postUrlToWebview runs whether or not the fetch succeeds. After a failure it works with the
     * values already activated or the defaults.
     */
    private void fetchValueAndPostIt() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                        }
                        postUrlToWebview();
                    }
                });
    }

    /**
     * Must run after Remote Config is activated, because every server key, credential and path
     * comes from it. concreteBase becomes the WebView base URL and the host that isContentHost
     * checks.
     */
    private void postUrlToWebview() {
        mathFinderclassKey = mFirebaseRemoteConfig.getString("BodyClass");
        mathFinderMathIdKey = mFirebaseRemoteConfig.getString("ChapterClass");
        folderAuthUserName = mFirebaseRemoteConfig.getString("CurrentFilesFolderUserName");
        folderAuthPassword = mFirebaseRemoteConfig.getString("CurrentFilesFolderPassword");
        phpUrl = mFirebaseRemoteConfig.getString("IDFetcher");
        concreteBase = mFirebaseRemoteConfig.getString("ConcreteBase");
        String staticK = mFirebaseRemoteConfig.getString("StaticK");
        String staticN = mFirebaseRemoteConfig.getString("StaticN");
        authSrcU = mFirebaseRemoteConfig.getString("AuthSRCU");
        authSrcP = mFirebaseRemoteConfig.getString("AuthSRCP");
        if (receivedClass.equals("Class - XI") | receivedClass.equals("Class - XII")) {
            // For example, with a remote base of B/, class "Class - XI" and a chapter name
            // starting with "07", concreteBase becomes B/Class - XI/07/.
            String fin = finalNumberToThrow.substring(0, 2);
            concreteBase = concreteBase + receivedClass + "/" + fin + "/";
        } else {
            concreteBase = concreteBase + receivedClass + "/";
            if (finalNumberToThrow.contains("কষে দেখি")) {
                // For other classes the path ends in staticK when the chapter name holds the first
                // Bengali prefix, and in staticN otherwise.
                concreteBase = concreteBase + staticK;
            } else {
                concreteBase = concreteBase + staticN;
            }
        }
        singleMathFetcher singleMathFetcher = new singleMathFetcher();
        singleMathFetcher.execute();
    }

    /**
     * Takes the first link's inner HTML as the question and the first card-body div as the answer,
     * and wraps both in styled markup. It then loads them into a page that uses local asset
     * scripts, MathJax and disabled text selection.
     */
    private void prepareAndLoadData(String myData) {
        String questionDivStart = "<div style=\"font-size: 16px; color :#1675B6; padding: 10px;  background-color: #E4F3FA;  border-radius: 10px;\" ";
        String headOfData;
        // charsBeforeDot has a value only if something set it. Otherwise the Q label is shown with
        // no text after it.
        if (charsBeforeDot != null) {
            headOfData = questionDivStart + "> <p style=\"color: #E32174; margin: 0;\">Q : " + charsBeforeDot + "</p>\n" +
                    "<p style=\"color: #1675B6; margin-left: 20px; margin-top: 0px;\">";
        } else {
            headOfData = questionDivStart + "> <p style=\"color: #E32174; line-height: 30px; margin: 0;\">Q</p>\n" +
                    "<p style=\"color: #1675B6; margin-left: 20px; margin-top: 0px;\">";
        }
        Document doc = Jsoup.parse(myData);
        // first() returns null when no element matches, so html() or outerHtml() below would then
        // throw on the main thread.
        Element elementWithCardText = doc.select("a").first();
        Element elementWithCardBody = doc.select("div[class=card-body]").first();
        String dataToBeVisible = headOfData;
        dataToBeVisible = dataToBeVisible + elementWithCardText.html() + "</div></p><br>";
        dataToBeVisible = dataToBeVisible + "<p style=\"color: #25B69C; font-size: 20px;\"> Ans. </p>" + elementWithCardBody.outerHtml();
        // A complete inner document with its own MathJax config and selection blocking. It is
        // appended after the outer document's body tag below.
        String addingContent = "<!DOCTYPE html>\n" +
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
                " </script><style>\n" +
                "\n" +
                "body{\n" +
                "    margin: 20px;\n" +
                " background-color: #FFFFFF; }\n" +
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
                "    </script><script src=\"https://assets.example/BengaliAppRestricted/Universal/Math%20Jax/math_jax_setup.js?config=TeX-AMS_HTML\" type=\"text/javascript\"></script>  \n" +
                "\n" +
                "</head>\n" +
                "\n" +
                "<body>" + dataToBeVisible;
        chapterNamePreview.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        // concreteBase is the base URL, so relative links in the server fragment resolve against
        // the content folder and trigger the host-matched auth in the WebViewClient. The onload
        // script clicks the first card-link to open the first collapsible answer.
        webView.loadDataWithBaseURL(concreteBase, "<!DOCTYPE html>\n" +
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
                "<body>" + addingContent, "text/html", "UTF-8", null);
        // Titles from a shared link get the class name in front, because the user did not pick the
        // class on the way here.
        if (receivedClass.equals("Class - XI") | receivedClass.equals("Class - XII")) {
            if (isComingFromLink) {
                chapterNamePreview.setText(receivedClass + " : " + mathIdToChapterSender.getDisplayChapterForHigherClass());
            } else {
                chapterNamePreview.setText(mathIdToChapterSender.getDisplayChapterForHigherClass());
            }
        } else {
            if (isComingFromLink) {
                chapterNamePreview.setText(receivedClass + " : " + mathIdToChapterSender.getChapterName());
            } else {
                chapterNamePreview.setText(mathIdToChapterSender.getChapterName());
            }

        }
    }

    /**
     * Runs the authenticated POST off the main thread. Thrown errors are swallowed, so the result
     * shows only through gotBody and mydata: null gotBody means unreachable, and "No Data" means
     * the element was not found.
     */
    public class singleMathFetcher extends AsyncTask<Void, Void, Void> {
        String mydata = "No Data";

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String userPassword = folderAuthUserName + ":" + folderAuthPassword;
                // Builds the HTTP Basic credential, which is Base64 of user:password.
                String encodeCred = new String(Base64.encodeBase64(userPassword.getBytes()));

                // The form field names come from Remote Config, and the values are the chapter
                // name and the class.
                Map<String, String> datas = new HashMap<>();
                datas.put(mathFinderMathIdKey, finalNumberToThrow);
                datas.put(mathFinderclassKey, receivedClass);
                Document doc = Jsoup.connect(phpUrl)
                        .ignoreContentType(true)
                        .userAgent(USER_AGENT)
                        .data(datas)
                        .header("Authorization", "Basic " + encodeCred)
                        .post();

                gotBody = doc.body();
                // getElementById returns null if the id is absent. The outerHtml call then throws
                // into the empty catch, and mydata stays "No Data" even though gotBody is set.
                mydata = doc.getElementById(idToFind).outerHtml();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread, so the view changes here are allowed. The server message
            // appears only when no document was parsed.
            if (gotBody == null) {
                answerSearchingVisibility("Sorry, Could not reach the server.\nPlease Check your internet connection .", R.raw.noresult);
            } else {
                if (!mydata.equals("No Data")) {
                    lottieAnimationView.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);
                    shareImage.setAnimation(fadein);
                    currentStatus.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // Switches from the search animation to the WebView before loading, and fades
                    // in the share button.
                    prepareAndLoadData(mydata);
                } else {
                    answerSearchingVisibility("Sorry, No answer found.\nPlease check the serial number you entered.", R.raw.noresult);
                }
            }
        }
    }

    /**
     * Hides the WebView and shows the given animation and message. A retry listener is attached
     * only when the message is exactly the no-internet text that searchAnswer passes.
     */
    private void answerSearchingVisibility(String message, int resId) {
        webView.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(resId);
        lottieAnimationView.playAnimation();
        currentStatus.setVisibility(View.VISIBLE);
        currentStatus.setText(message);
        if (currentStatus.getText().toString().equals("No internet connection.\nTap to retry.")) {
            currentStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchAnswer();
                }
            });
        }
    }
}
