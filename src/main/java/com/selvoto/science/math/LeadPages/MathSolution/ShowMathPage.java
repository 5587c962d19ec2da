/*
 * Builds one HTML page from a fixed head, the problem body taken from a shared static and closing
 * tags, and loads it into a WebView. The title above it shows the class and the received name from
 * the intent. MATH_CONTENT must already be set when this activity starts; it is read only once, in
 * onCreate. The head loads MathJax from a CDN and the rest of its scripts and styles from the
 * app's assets.
 */
package com.selvoto.science.math.LeadPages.MathSolution;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.R;

/**
 * Shows one problem. The viewer that opened it puts the problem's HTML in
 * CommonVariables.MATH_CONTENT and its base URL in "throwBase", so relative links and images in
 * the problem still resolve.
 */
public class ShowMathPage extends AppCompatActivity {

    /**
     * The page head ChapterWiseViewer and TestPaperWebView use: MathJax and the app's own scripts
     * and styles from the assets.
     */
    private static final String PAGE_HEAD = "<!DOCTYPE html>\n" +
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
            "body{\n" +
            "    margin: 20px;\n" +
            " background-color: #fff7f7; }\n" +
            "</style>\n" +
            "<script type=\"text/javascript\" async\n" +
            "  src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.7/latest.js?config=TeX-MML-AM_CHTML\">\n" +
            "</script>" +
            "<script src=\"file:///android_asset/Setup_Files/NewJs_File.js\" type=\"text/javascript\"></script>  \n" +
            "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptOne.js\" type=\"text/javascript\"></script>  \n" +
            "<script src=\"file:///android_asset/Setup_Files/collapsibleScriptTwo.js\" type=\"text/javascript\"></script>  \n" +
            "<script src=\"file:///android_asset/Setup_Files/commonScript.js\" type=\"text/javascript\"></script>  \n" +
            "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/collapsibleStyle.css\">\n" +
            "<link rel=\"stylesheet\" href=\"file:///android_asset/Setup_Files/commonStyle.css\">\n" +
            "</head>\n" +
            "\n" +
            "<body>";

    WebView showMathWebView;
    TextView showMathTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the viewers, the solution is kept out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_show_math_page);

        String receivedData = getIntent().getStringExtra("receivedData");
        String throwBase = getIntent().getStringExtra("throwBase");
        String whichClass = getIntent().getStringExtra("WhichClass");

        showMathTitle = findViewById(R.id.showMathTitle);
        // Either extra may be missing; string concatenation then shows the word null rather than
        // throwing.
        showMathTitle.setText(whichClass + " : " + receivedData);

        showMathWebView = findViewById(R.id.showMathWebView);
        // JavaScript must be on for MathJax and the asset scripts in the head to run; without it
        // the TeX in the body is never typeset.
        showMathWebView.getSettings().setJavaScriptEnabled(true);
        showMathWebView.loadDataWithBaseURL(throwBase, PAGE_HEAD + CommonVariables.MATH_CONTENT + "</body>\n</html>",
                "text/html", "UTF-8", null);
    }
}
