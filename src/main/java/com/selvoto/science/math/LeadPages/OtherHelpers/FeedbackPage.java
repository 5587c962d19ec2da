/*
 * Collects a written opinion plus an optional one-to-five face rating, greets the user from values
 * saved on the device, and writes the feedback to the Realtime Database node "UserFeedbacks".
 * onCreate calls Init to bind views and fill in the name, class, picture and banner ad, then wires
 * the face taps, the send button and the keyboard action. Both send paths go through
 * sendOpinionToServer, which checks the text and connectivity before sendUserOpinion writes the
 * record. The selected rating lives in emojiInt, which onClick sets and resetEmojis clears after a
 * successful write.
 */
package com.selvoto.science.math.LeadPages.OtherHelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.Models.Others.FeedbackModel;
import com.selvoto.science.math.Models.Others.FeedbackModelOnline;
import com.selvoto.science.math.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.hdodenhof.circleimageview.CircleImageView;
import de.mateware.snacky.Snacky;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedbackPage extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FeedbackPage";
    ImageView emojiOne, emojiTwo, emojiThree, emojiFour, emojiFive;
    CircleImageView profileIcon;
    TextView userNameDisplayFeedback;
    TextView userClassIndicatorFeedback;
    Button sendFeedback;
    EditText feedbackField;
    LinearLayout editTextContainer;
    ImageView userProfileImage;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private DocumentReference users;
    /**
     * Selected face rating: 0 while no face is picked, otherwise 1 to 5 for the tapped face. It is
     * sent as-is, so feedback without a tap carries 0.
     */
    private int emojiInt = 0;
    Snackbar snackbar;
    // reference to the feedback database node
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Built in the field initializers, so the reference exists before onCreate and before any
     * send.
     */
    DatabaseReference feedbackDbRef = database.getReference("UserFeedbacks");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_page);
        Init();
        emojiOne.setOnClickListener(this);
        emojiTwo.setOnClickListener(this);
        emojiThree.setOnClickListener(this);
        emojiFour.setOnClickListener(this);
        emojiFive.setOnClickListener(this);
        sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOpinionToServer();
            }
        });
        feedbackField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // keyEvent is null for keyboard actions, hence the null check. A send happens on a
                // hardware Enter press (not its release) or on the Done action. Returning false
                // lets the default editor handling still run.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) || (i == EditorInfo.IME_ACTION_DONE)) {
                    sendOpinionToServer();
                }
                return false;
            }
        });
        // Tapping anywhere in the container focuses the field and toggles the soft keyboard, so a
        // second tap while the keyboard is up can hide it again.
        editTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedbackField.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(
                        editTextContainer.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }

    /**
     * Reads the stored user details again on each call rather than caching them, so a retry picks
     * up current values and current text. Empty text sets an error on the field and sends nothing.
     * No connection shows an indefinite Snacky whose Retry action calls this method again.
     */
    private void sendOpinionToServer() {
        SharedPreferences userDetails = getSharedPreferences("userDetails", MODE_PRIVATE);
        String theDate = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date());
        String theTime = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date());
        String userName = userDetails.getString("SPUserName", "No Name");
        String userClass = userDetails.getString("SPUserCLass", "No Class");
        String userPhoneNumber = userDetails.getString("SPUserPhoneNumber", "No Number");
        String userFeedbackOpinion = feedbackField.getText().toString();
        // The check does not trim, so text made only of spaces passes and is sent.
        if (userFeedbackOpinion.isEmpty()) {
            feedbackField.setError("Enter your opinion first");
        } else {
            // Date and time are joined with no separator between the date part and "Time: ".
            FeedbackModel feedbackModel = new FeedbackModel(userName, userClass, "Date: " + theDate + "Time: " + theTime, userPhoneNumber, userFeedbackOpinion, emojiInt);
            if (CommonVariables.isInternetOn(FeedbackPage.this)) {
                sendUserOpinion(feedbackModel);
            } else {
                showSnacky(snackbar, "Retry", "You have no internet connection,check your network and try again.");
            }
        }
    }

    /**
     * Must run before the listeners in onCreate are attached, because it assigns every view field
     * they use.
     */
    private void Init() {
        profileIcon = findViewById(R.id.imageProfileIconFeedback);
        sendFeedback = findViewById(R.id.feedBackButton);
        userClassIndicatorFeedback = findViewById(R.id.feedbackPageClassIndicator);
        feedbackField = findViewById(R.id.userFeedbackEditText);
        userNameDisplayFeedback = findViewById(R.id.userNameIndicatorFeedback);
        editTextContainer = findViewById(R.id.editTextContainerFeedback);
        emojiOne = findViewById(R.id.emojiOne);
        emojiTwo = findViewById(R.id.emojiTwo);
        emojiThree = findViewById(R.id.emojiThree);
        emojiFour = findViewById(R.id.emojiFour);
        emojiFive = findViewById(R.id.emojiFive);
        SharedPreferences userDetails = getSharedPreferences("userDetails", MODE_PRIVATE);
        String userName = userDetails.getString("SPUserName", "No Name");
        // Keeps only the text before the first space; with nothing stored, the default "No Name"
        // becomes "Hi No", and a name starting with a space gives an empty first part.
        String userNameToDisplay = null;
        if (userName.contains(" ")) {
            userNameToDisplay = userName.substring(0, userName.indexOf(' '));
        } else {
            userNameToDisplay = userName;
        }
        userNameDisplayFeedback.setText("Hi " + userNameToDisplay);
        String userImage = userDetails.getString("UserImageProfile", "No Image");
        // An unset account type reads as false here, which selects the "Teacher account" label.
        // The student label comes from CommonVariables.USER_CLASS_TEMPORARY_SPLASH, which the
        // splash screen fills from the stored class.
        boolean ifIsStudentAccount = userDetails.getBoolean("SPUserAccountType", false);
        if (ifIsStudentAccount) {
            userClassIndicatorFeedback.setText(CommonVariables.USER_CLASS_TEMPORARY_SPLASH);
        } else {
            userClassIndicatorFeedback.setText("Teacher account");
        }
        // Only image strings longer than 500 characters are decoded; the "No Image" default and
        // shorter values leave the layout's own icon.
        if (userImage.length() > 500) {
            profileIcon.setImageBitmap(CommonVariables.decodeBase64(userImage));
        }
        buildBannerAd();
    }

    /**
     * The banner is initialised and loaded only when CommonVariables.IsGeneral_User is true;
     * otherwise the ad view is left without a request.
     */
    private void buildBannerAd() {
        boolean ifIsPremium = CommonVariables.IsGeneral_User;
        if (ifIsPremium) {
            MobileAds.initialize(FeedbackPage.this, getString(R.string.banner_ad_unit));
            AdView bannerAdView = findViewById(R.id.banneradFeedbackPage);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        }
    }

    /**
     * The action listener ignores the passed Snackbar and calls sendOpinionToServer directly.
     */
    private void showSnacky(Snackbar snackbar, String actionText, String message) {
        Snacky.builder().setActivity(FeedbackPage.this).setActionText(actionText).
                setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendOpinionToServer();
                    }
                }).setText(message).setDuration(Snacky.LENGTH_INDEFINITE)
                .setBackgroundColor(Color.parseColor("#F9195F")).build().show();
    }

    /**
     * Handles the five face views only. Each case stores its value and sets the _ac_ drawable on
     * the tapped face and the _de_ drawables on the other four. Any other view falls to default
     * and changes nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emojiOne:
                emojiInt = 1;
                emojiOne.setImageResource(R.drawable.ic_face_ac_1);
                emojiTwo.setImageResource(R.drawable.ic_face_de_2);
                emojiThree.setImageResource(R.drawable.ic_face_de_3);
                emojiFour.setImageResource(R.drawable.ic_face_de_4);
                emojiFive.setImageResource(R.drawable.ic_face_de_5);
                break;
            case R.id.emojiTwo:
                emojiInt = 2;
                emojiOne.setImageResource(R.drawable.ic_face_de_1);
                emojiTwo.setImageResource(R.drawable.ic_face_ac_2);
                emojiThree.setImageResource(R.drawable.ic_face_de_3);
                emojiFour.setImageResource(R.drawable.ic_face_de_4);
                emojiFive.setImageResource(R.drawable.ic_face_de_5);

                break;
            case R.id.emojiThree:
                emojiInt = 3;
                emojiOne.setImageResource(R.drawable.ic_face_de_1);
                emojiTwo.setImageResource(R.drawable.ic_face_de_2);
                emojiThree.setImageResource(R.drawable.ic_face_ac_3);
                emojiFour.setImageResource(R.drawable.ic_face_de_4);
                emojiFive.setImageResource(R.drawable.ic_face_de_5);

                break;
            case R.id.emojiFour:
                emojiInt = 4;
                emojiOne.setImageResource(R.drawable.ic_face_de_1);
                emojiTwo.setImageResource(R.drawable.ic_face_de_2);
                emojiThree.setImageResource(R.drawable.ic_face_de_3);
                emojiFour.setImageResource(R.drawable.ic_face_ac_4);
                emojiFive.setImageResource(R.drawable.ic_face_de_5);
                break;
            case R.id.emojiFive:
                emojiInt = 5;
                emojiOne.setImageResource(R.drawable.ic_face_de_1);
                emojiTwo.setImageResource(R.drawable.ic_face_de_2);
                emojiThree.setImageResource(R.drawable.ic_face_de_3);
                emojiFour.setImageResource(R.drawable.ic_face_de_4);
                emojiFive.setImageResource(R.drawable.ic_face_ac_5);
                break;
            default:
                break;
        }
    }

    /**
     * Only the class, the date-time text, the opinion and the rating are copied into the record
     * that is written. The child key is the current time in milliseconds, so a second write in the
     * same millisecond would replace the first. The field is cleared and the faces reset only in
     * the success listener.
     */
    private void sendUserOpinion(FeedbackModel feedbackModel) {
        FeedbackModelOnline feedbackModelOnline = new FeedbackModelOnline(feedbackModel.getStudentClass(), feedbackModel.getDateTime(), feedbackModel.getStudentFeedback(), feedbackModel.getEmojiValue());
        feedbackDbRef.child(String.valueOf(System.currentTimeMillis())).setValue(feedbackModelOnline).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Toast.makeText(FeedbackPage.this, "Succeed", Toast.LENGTH_SHORT).show();
                feedbackField.setText("");
                resetEmojis();
            }
        });
    }

    /**
     * Returns the rating to 0 and all faces to their _de_ drawables, matching the state before any
     * tap.
     */
    private void resetEmojis() {
        emojiInt = 0;
        emojiOne.setImageResource(R.drawable.ic_face_de_1);
        emojiTwo.setImageResource(R.drawable.ic_face_de_2);
        emojiThree.setImageResource(R.drawable.ic_face_de_3);
        emojiFour.setImageResource(R.drawable.ic_face_de_4);
        emojiFive.setImageResource(R.drawable.ic_face_de_5);
    }


}
