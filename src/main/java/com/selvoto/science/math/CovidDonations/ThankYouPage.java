/*
 * Shows the donor name and amount passed in the launching Intent, records that donation once in
 * Firebase Realtime Database, and lets the user share a picture of the page. onCreate binds the
 * views, wires the share button, reads the extras and writes a CovidDonationModel under the
 * "CovidDonations" node, keyed by the current time in milliseconds. Sharing runs
 * getBitmapFromView, which draws the layout into a bitmap, then getLocalBitmapUri, which saves
 * that bitmap as a PNG and returns a Uri that other apps can open; a null Uri cancels the share.
 */
package com.selvoto.science.math.CovidDonations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.selvoto.science.math.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThankYouPage extends AppCompatActivity {
    private static final String TAG = "ThankYouPage";
    //db
    FirebaseDatabase database =  FirebaseDatabase.getInstance();
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so the
     * reference is ready when the write below needs it.
     */
    DatabaseReference donationsRef = database.getReference("CovidDonations");

    Button appShareButton;
    TextView donarNameDisplay;
    TextView donarAmountDisplay;

    RelativeLayout mainLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you_page);

        donarNameDisplay = findViewById(R.id.donarNameDisplay);
        donarAmountDisplay = findViewById(R.id.donarAmountDisplay);
        appShareButton = findViewById(R.id.appShreButton);
        mainLinearLayout = findViewById(R.id.mainLinearLayout);

        appShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appShareButton.setText("Help Now");
                // The bitmap takes its size from the layout's measured width and height, so the
                // capture must happen after layout, as it does by the time a click arrives.
                Bitmap bitmap = getBitmapFromView(mainLinearLayout);
                Uri uri = getLocalBitmapUri(bitmap);

                // getLocalBitmapUri returns null when saving the file throws IOException; in that
                // case nothing is shared.
                if (uri != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "Donate করার জন্য নীচের লিঙ্কে ক্লিক করে স্টাডি বাডি App - টি install করুন ।\uD83D\uDC47\uD83D\uDC47 \n" +
                            "https://studybuddy.example?amv=48&apn=com.selvoto.science.math" +
                            "&link=https%3A%2F%2Fstudybuddy.example%2F%3Fuser_class%3DdonationPage");

                    // The chooser offers apps that accept an image stream; the text extra travels
                    // alongside the image for apps that read it.
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share Image"));
                }
            }
        });

        //intent data
        Intent intent = getIntent();
        // Keys must match the extras that donationFragment puts; getStringExtra returns null for
        // an absent key.
        String donarName = intent.getStringExtra("donarName");
        String donationAmount = intent.getStringExtra("donationAmount");

        donarNameDisplay.setText(donarName);
        donarAmountDisplay.setText("Rs - " + donationAmount);
        Log.e(TAG, "onCreate: "+donarName);

        CovidDonationModel covidDonationModel = new CovidDonationModel(donarName , donationAmount);

        //update in db, once: a recreated page has savedInstanceState
        if (savedInstanceState == null) {
            // Each write uses a millisecond timestamp as its child key, so separate donations get
            // separate entries; two writes in the same millisecond would share one key. The
            // success Toast reuses donarName, which the anonymous listener captures as an
            // effectively final local.
            donationsRef.child(String.valueOf(System.currentTimeMillis())).setValue(covidDonationModel).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Toast.makeText(ThankYouPage.this, "Thank you "+donarName ,Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    //convert view to bitmap
    private Bitmap getBitmapFromView(RelativeLayout view) {
        view.setDrawingCacheEnabled(true);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 layout needs about 8.3 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Paint paint = new Paint();

        canvas.drawBitmap(returnedBitmap, 0, returnedBitmap.getHeight(), paint);
        // Drawing into a Canvas backed by returnedBitmap paints the layout and all its children
        // into the bitmap.
        view.draw(canvas);
        return returnedBitmap;
    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The app-specific Pictures directory is private to the app, and the timestamp gives
            // each share its own file name; the quality value 100 has no effect on PNG, which is
            // lossless.
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bmpUri = FileProvider.getUriForFile(
                        this, "com.selvoto.science.math.fileprovider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
