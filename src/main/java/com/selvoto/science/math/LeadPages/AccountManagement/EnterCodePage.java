/*
 * Verifies a phone number through a six-digit SMS code with Firebase phone auth, then finishes
 * signing the user in and opens the right landing screen. onCreate reads the "mobile" extra,
 * starts an 18-second countdown and requests a code, and onCodeSent keeps the verification ID that
 * later builds the credential. The code is either typed into six single-character boxes or filled
 * in automatically, and both paths meet in signInWithPhoneAuthCredential. After sign-in,
 * storeDeviceId looks up a per-device registration time in the Realtime Database and creates it if
 * it is missing. storeIDLocally and storeData then save that time and the profile in
 * SharedPreferences, set shared CommonVariables flags and start the next activity.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bcgdv.asia.lib.ticktock.TickTockView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPage;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import de.mateware.snacky.Snacky;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EnterCodePage extends AppCompatActivity {
    Button verifyButton, resend;
    private static final String TAG = "EnterCodePage";
    /**
     * Set only by onCodeSent and needed by PhoneAuthProvider.getCredential; it stays null until
     * the first code has been sent.
     */
    private String mVerificationId;
    private FirebaseAuth mAuth;
    TickTockView tickTockView;
    Calendar start;
    Calendar end;
    TextView displayNumber;
    String mobile;
    EditText code1, code2, code3, code4, code5, code6;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Firestore user profiles, with one document per phone number as it arrives in the "mobile"
     * extra, without the country prefix.
     */
    private CollectionReference users = db.collection("Users");
    private boolean IS_LENGTH_ZERO = false;
    /**
     * Length of the resend countdown; resend stays hidden until the ticker reaches zero seconds.
     */
    int countdownSeconds = 18;
    /**
     * Replaced in onCreate by the device's ANDROID_ID, which is also the child key under the
     * AndroidUID node.
     */
    String deviceId = "No Id";

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Realtime Database node that maps each device ID to the server time at which that device
     * first signed in here.
     */
    DatabaseReference firebaseUIDRef = database.getReference("AndroidUID");
    /**
     * Held in a field so the action listener built inside showSnacky can dismiss the same snackbar
     * once it has been assigned.
     */
    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code_page);


        verifyButton = findViewById(R.id.userVerify);
        code1 = findViewById(R.id.enterCode1);
        code2 = findViewById(R.id.enterCode2);
        code3 = findViewById(R.id.enterCode3);
        code4 = findViewById(R.id.enterCode4);
        code5 = findViewById(R.id.enterCode5);
        code6 = findViewById(R.id.enterCode6);
        resend = findViewById(R.id.sendAgain);
        tickTockView = findViewById(R.id.tickTokTimeViewEnter);
        displayNumber = findViewById(R.id.displayNumber);
        resend.setVisibility(View.GONE);
        // Read before any sign-in callback can run, because storeDeviceId and sendIdToServer both
        // key their database paths on it.
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // The timer starts before the SMS request is made, so resend becomes available about 18
        // seconds after the screen opens, whether or not a code has arrived.
        startTimer();
        TickerTextMethod();


        // Keeps the keyboard closed when the screen opens, even though code1 takes focus in
        // jumperMethod.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAuth = FirebaseAuth.getInstance();
        mobile = getIntent().getStringExtra("mobile");
        Log.e(TAG, "onCreate: " + mobile);

        // The number is wrapped in a coloured font tag and rendered through Html.fromHtml; a
        // missing extra gives an empty coloured span.
        String output = mobile == null ? " <font color='#0053A5'>  </font> " : " <font color='#0053A5'>" + mobile + "</font> ";
        String text = "Enter the verification code,we just sent to your mobile " + output;
        displayNumber.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        Log.e(TAG, "onCreate: " + CommonVariables.IS_FORGOT_PASS);
        // Starts verification straight away; the outcome arrives later on mCallbacks on the main
        // thread.
        sendVerificationCode(mobile);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gatherCodes also disables the button and shows "Please wait...", so every early
                // return below must turn it back on.
                String otp = gatherCodes();
                // An empty code, or one typed before the code was sent, can't make a credential.
                if (otp.isEmpty() || mVerificationId == null) {
                    verifyButton.setText("Verify");
                    verifyButton.setEnabled(true);
                    showSnacky("Invalid code entered");
                    return;
                }
                verifyVerificationCode(otp);
            }
        });
        // Wired after the click listener; the watchers only move focus and never submit the code
        // themselves.
        jumperMethod();
    }

    /**
     * Joins the trimmed text of the six boxes in order, so blank boxes just shorten the result:
     * with 1, 2, empty, 4, 5, 6 it returns "12456". Disabling the button here keeps a second tap
     * from starting another sign-in while one is running.
     */
    private String gatherCodes() {
        String code = code1.getText().toString().trim() + code2.getText().toString().trim() + code3.getText().toString().trim()
                + code4.getText().toString().trim() + code5.getText().toString().trim() + code6.getText().toString().trim();

        verifyButton.setText("Please wait...");
        verifyButton.setEnabled(false);


        return code;
    }

    /**
     * Moves focus one box forward when a box gains text and one box back when it is emptied, so
     * the boxes act like a single input. code1 only moves forward and code6 only moves back.
     */
    private void jumperMethod() {
        code1.requestFocus();

        code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code1.getText().toString().length() > 0) {
                    code2.requestFocus();
                }
            }
        });

        code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code2.getText().toString().length() > 0) {
                    code3.requestFocus();
                } else {
                    code1.requestFocus();
                }
            }
        });

        code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code3.getText().toString().length() > 0) {
                    code4.requestFocus();
                } else {
                    code2.requestFocus();
                }
            }
        });

        code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code4.getText().toString().length() > 0) {
                    code5.requestFocus();
                } else {
                    code3.requestFocus();
                }
            }
        });

        code5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code5.getText().toString().length() > 0) {
                    code6.requestFocus();
                } else {
                    code4.requestFocus();
                }
            }
        });
        // The last box checks the new length in onTextChanged rather than afterTextChanged;
        // clearing it sends focus back to code5, and filling it keeps focus where it is.
        code6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() <= 0) {
                    code5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Receives every phone-auth event for this screen; each send and resend passes the same
     * instance, so a later onCodeSent overwrites mVerificationId.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // getSmsCode is null when verification completes without an SMS; the credential then
            // signs in as it is. A non-null code must have at least six characters, or charAt throws.
            String code = credential.getSmsCode();

            if (code != null) {
                String one_number = String.valueOf(code.charAt(0));
                String two_number = String.valueOf(code.charAt(1));
                String three_number = String.valueOf(code.charAt(2));
                String four_number = String.valueOf(code.charAt(3));
                String five_number = String.valueOf(code.charAt(4));
                String six_number = String.valueOf(code.charAt(5));

                code1.setText(one_number);
                code2.setText(two_number);
                code3.setText(three_number);
                code4.setText(four_number);
                code5.setText(five_number);
                code6.setText(six_number);

                // Setting the six texts fires the focus-moving watchers, so focus is cleared
                // afterwards to leave no box selected while the code is checked automatically.
                code1.clearFocus();
                code2.clearFocus();
                code3.clearFocus();
                code4.clearFocus();
                code5.clearFocus();
                code6.clearFocus();
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                verifyButton.setEnabled(false);

                verifyButton.setText("Verifying..");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    verifyButton.setLetterSpacing(0f);
                }

                verifyVerificationCode(code);

            } else {
                signInWithPhoneAuthCredential(credential);
            }
        }

        // Restores the button so the user can try again after an error such as a malformed number
        // or too many requests.
        @Override
        public void onVerificationFailed(FirebaseException e) {

            Toast.makeText(EnterCodePage.this, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(TAG, "onVerificationFailed: " + e.getMessage());
            verifyButton.setText("Verify");
            verifyButton.setEnabled(true);

        }

        // Stores the ID that verifyVerificationCode pairs with the typed code; until this runs,
        // the Verify button rejects every attempt.
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            mVerificationId = s;
        }
    };


    /**
     * Prepends +91 to the given number and asks Firebase to send a code, with a 60-second
     * automatic-retrieval timeout and callbacks delivered on the main thread.
     */
    private void sendVerificationCode(String mobile) {

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks
        );

    }

    /**
     * Supplies the countdown label and uses the zero-second tick to swap the timer for the resend
     * button.
     */
    private void TickerTextMethod() {
        tickTockView.setOnTickListener(new TickTockView.OnTickListener() {

            @Override
            public String getText(long time) {
                String template = "%2$02d%5$s%3$02d%6$s"; // mm:ss, or hh"h"mm when days have elapsed

                // Milliseconds in one minute; 60 times this is an hour and 1440 times this is a
                // day.
                int MILLIS = 60000;
                int seconds = (int) (time / 1000) % 60;
                int minutes = (int) ((time / MILLIS) % 60);
                int hours = (int) ((time / (MILLIS * 60)) % 24);
                int days = (int) (time / (MILLIS * 1440));

                boolean elapsedDays = days > 0;
                // With an 18-second countdown the minutes are always zero, so seconds reach zero
                // only in the last partial second, when the timer is stopped and hidden.
                if (seconds == 0) {
                    resend.setVisibility(View.VISIBLE);
                    tickTockView.setVisibility(View.GONE);
                    tickTockView.stop();
                }

                // Only arguments 2, 3, 5 and 6 are used. With 17,500 ms left and no days, minutes
                // is 0 and seconds is 17, so the label reads "00:17".
                return String.format(
                        template,
                        elapsedDays ? days : hours,
                        elapsedDays ? hours : minutes,
                        elapsedDays ? minutes : seconds,
                        elapsedDays ? "d" : "h",
                        elapsedDays ? "h" : ":",
                        elapsedDays ? ":" : ""
                );


            }

        });

    }



    private void verifyVerificationCode(String otp) {
        //creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otp);
        // Hides the keyboard before the network call so the result messages are not covered.
        closeKeyboard();

        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Both listeners run when sign-in fails: the complete listener turns the button back on, and
     * the failure listener shows the error in a snackbar.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            // When IS_REGISTRATION is false, the account is taken from
                            // CommonVariables.temporaryHolder and the user is signed in and routed
                            // on. Otherwise the profile is first fetched into temporaryHolder, and
                            // then routed on the same way.
                            if (!CommonVariables.IS_REGISTRATION) {
                                Toast.makeText(EnterCodePage.this, "Almost finished,\nPlease wait...", Toast.LENGTH_SHORT).show();
                                storeDeviceId(deviceId, CommonVariables.temporaryHolder);
                                closeKeyboard();

                            } else {
                                Toast.makeText(EnterCodePage.this, " Verified", Toast.LENGTH_SHORT).show();
                                getDataAndSendForChange(mobile);
                                closeKeyboard();
                            }


                        } else {
                            // A failed sign-in leaves the user here with the boxes unchanged, so
                            // they can correct the code or wait to resend.
                            verifyButton.setText("Verify");
                            verifyButton.setEnabled(true);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull  Exception e) {
                        // Firebase's long invalid-code message is swapped for a short one; any
                        // other error is shown exactly as Firebase reports it.
                        String message = e.getLocalizedMessage();
                        if(message.equals("The sms verification code used to create the phone auth credential is invalid. Please resend the verification code sms and be sure use the verification code provided by the user.")){
                            message = "Invalid code entered";
                        }
                        showSnacky(message);
                        Log.e(TAG, "onFailure: " + e.getLocalizedMessage() );
                    }
                });
    }

    /**
     * Makes one read of this device's node. If the node exists, its stored time goes to
     * storeIDLocally. If not, sendIdToServer creates it and calls this method again.
     */
    private void storeDeviceId(String deviceId, UserRegistrationModel model) {

        firebaseUIDRef.child(deviceId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Realtime Database returns whole numbers as Long, and this unboxing cast
                    // needs RegistrationTime to be stored as one.
                    long DateText = (long) snapshot.child("RegistrationTime").getValue();
                    storeIDLocally(DateText, model);

                } else {
                    sendIdToServer(model);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                verifyButton.setText("Verify");
                verifyButton.setEnabled(true);
            }
        });

    }

    /**
     * Writes ServerValue.TIMESTAMP, which the database replaces with its own clock in
     * milliseconds, so the saved time does not depend on the phone's clock.
     */
    private void sendIdToServer(UserRegistrationModel model) {
        Map<String, Object> CurrentDate = new HashMap<>();
        CurrentDate.put("RegistrationTime", ServerValue.TIMESTAMP);
        firebaseUIDRef.child(deviceId).setValue(CurrentDate)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(
                                EnterCodePage.this,
                                "Login Successful",
                                Toast.LENGTH_SHORT
                        ).show();
                        // Reading again after the write returns the resolved server timestamp
                        // rather than the placeholder, and this second pass takes the exists
                        // branch. With no failure listener, a failed write ends the flow here.
                        storeDeviceId(deviceId, model);
                    }
                });

    }

    /**
     * Saves the device's first-registration server time under the trial-expiry key in a separate
     * preferences file, then moves on to profile storage and navigation.
     */
    private void storeIDLocally(long dateText, UserRegistrationModel model) {
        SharedPreferences prefs = getSharedPreferences("DeviceIdStoreSelvoTo", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SelvoToTrialExpiryDate", dateText);
        editor.apply();

        storeData(model);
    }

    /**
     * Stops the countdown so the resend button does not appear while the profile loads, then loads
     * the Firestore profile into CommonVariables.temporaryHolder before joining the same device-ID
     * path as the sign-in branch.
     */
    private void getDataAndSendForChange(String studentPhone) {
        tickTockView.stop();
        users.document(studentPhone).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            CommonVariables.temporaryHolder = documentSnapshot.toObject(UserRegistrationModel.class);
                            storeDeviceId(deviceId, CommonVariables.temporaryHolder);
                        } else {
                            Toast.makeText(EnterCodePage.this, "The number is not registered", Toast.LENGTH_SHORT).show();
                            verifyButton.setText("Verify");
                            verifyButton.setEnabled(true);
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        showSnacky(e.getLocalizedMessage());
                        verifyButton.setText("Verify");
                        verifyButton.setEnabled(true);
                    }
                });
    }

    /**
     * Writes the whole model to the Users collection under its phone number; Firestore set
     * replaces any existing document with these fields, and only success is reported.
     */
    private void addUser(UserRegistrationModel model) {
        users.document(model.getStudentPhone()).set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(EnterCodePage.this, "Saved", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies the profile into the userDetails preferences and shared CommonVariables, marks
     * firstStart as false, and opens the landing screen that matches the saved class.
     */
    private void storeData(UserRegistrationModel model) {

        SharedPreferences prefs = getSharedPreferences("userDetails", MODE_PRIVATE);
        SharedPreferences prefs2;
        SharedPreferences.Editor editor = prefs.edit();


        tickTockView.stop();
        editor.putString("SPUserName", model.getStudentName());
        editor.putBoolean("SPUserAccountType", model.isStudentAccount());
        editor.putString("SPUserCLass", model.getStudentClass());
        editor.putString("UserImageProfile", model.getUrl());
        editor.putString("UserPremiumValidity", model.getValidity());
        editor.putString("SPUserPhoneNumber", model.getStudentPhone());
        editor.putString("UserPremiumClass", model.getPremimum_class());

        editor.apply();

        // Setting firstStart to false in a second preferences file records that first-run setup is
        // done.
        prefs2 = getSharedPreferences("MySharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = prefs2.edit();

        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = model.getStudentClass();
        CommonVariables.USER_TEMPORARY_ACCOUNT_TYPE_SPLASH = model.isStudentAccount();
        CommonVariables.CommonPremiumValidity = model.getValidity();
        editor2.putBoolean("firstStart", false);
        editor2.apply();

        Intent intent;

        // A class value containing ":" is routed to TeacherPage with no WhichClass extra, and
        // matchClass is not called for it.
        if (model.getStudentClass().contains(":")) {
            intent = new Intent(this, TeacherPage.class);
        } else {
            // The non-short-circuit | evaluates both comparisons, giving the same result as ||;
            // only these two exact labels open HigherClassPage.
            if (model.getStudentClass().equals("Class - XI") | model.getStudentClass().equals("Class - XII")) {
                intent = new Intent(this, HigherClassPage.class);
                intent.putExtra("WhichClass", model.getStudentClass());
            } else {
                intent = new Intent(this, MathChapter.class);
                intent.putExtra("WhichClass", model.getStudentClass());

            }
            // A null validity is mapped to the "AsNotPremium" marker, which matchClass treats as a
            // non-premium user.
            String premiumvalidity = model.getValidity() != null ? model.getValidity() : "AsNotPremium";
            matchClass(premiumvalidity, model.getPremimum_class(), model.getStudentClass());

        }

        // Clearing the task removes this screen and anything below it, so Back from the landing
        // page cannot return to code entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();


    }

    /**
     * Sets CommonVariables.IsGeneral_User: it is false only when the user has a validity and the
     * current class appears in premiumClass, either as the whole string or as one ":"-separated
     * entry.
     */
    private void matchClass(String premiumvalidity, String premiumClass, String currentclass) {
        Log.e(TAG, "Current Class: " + currentclass);

        if (premiumvalidity.equals("AsNotPremium")) {
            CommonVariables.IsGeneral_User = true;

            Log.e(TAG, "matchClass: 1");
        } else {
            if (!premiumvalidity.equals("AsNotPremium")) {
                if (premiumClass.contains(":")) {
                    // Example: premiumClass "Class - IX:Class - X" with current "Class - X" sets
                    // true on the first entry, then false on the second, and returns; with no
                    // match the last value left is true.
                    String[] premiumArray = premiumClass.split(":");
                    for (int i = 0; i < premiumArray.length; i++) {
                        Log.e(TAG, "matchClass: " + premiumArray[i]);
                        if (currentclass.equals(premiumArray[i])) {
                            CommonVariables.IsGeneral_User = false;
                            return;
                        } else {
                            CommonVariables.IsGeneral_User = true;
                            Log.e(TAG, "matchClass: 2");
                        }
                    }
                } else {
                    if (currentclass.equals(premiumClass)) {
                        CommonVariables.IsGeneral_User = false;

                    } else {
                        CommonVariables.IsGeneral_User = true;
                        Log.e(TAG, "matchClass: 3");
                    }
                }
            }
        }
    }

    /**
     * Has the single-View signature that Android uses for onClick handlers named in layout XML. It
     * hides resend, restarts the timer and asks for a fresh code for the same number.
     */
    public void ResendCode(View view) {
        Toast.makeText(this, "" + mobile, Toast.LENGTH_SHORT).show();
        resend.setVisibility(View.GONE);
        startTimer();
        tickTockView.setVisibility(View.VISIBLE);
        sendVerificationCode(mobile);

    }

    /**
     * The countdown runs countdownSeconds seconds from now, which is 18 by default.
     */
    private void startTimer() {
        start = Calendar.getInstance();

        end = Calendar.getInstance();
        end.add(Calendar.SECOND, countdownSeconds);
        tickTockView.start(start, end);
    }

    private void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        View view = this.getCurrentFocus();

        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {

            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager
                    = (InputMethodManager)
                    getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            manager
                    .hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
        }
    }
    /**
     * Shows a message with a failure icon that stays until "Ok" is tapped, because the duration is
     * indefinite; each call replaces the stored snackbar reference.
     */
    private void showSnacky(String message){
        snackbar = Snacky.builder()
                .setActivity(this)
                .setIcon(R.drawable.ic_baseline_sms_verification_failed)
                .setActionText("Ok")
                .setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when the tap happens, so it dismisses the snackbar
                        // assigned when this one was built, or a newer one if showSnacky has run
                        // again since.
                        snackbar.dismiss();
                    }
                })
                .setText(message)
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .build();
        snackbar.show();
    }
}
