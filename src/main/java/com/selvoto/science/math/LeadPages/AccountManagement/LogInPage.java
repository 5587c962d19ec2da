/*
 * Logs an existing user in by phone number or by Google account, looks up their record in the
 * Firestore "Users" collection and, once it is confirmed, saves the record locally and opens the
 * page for their class or account type. onCreate shows a choice dialog: the phone route sets
 * IsNumber, and the login button then calls getData, which hands the record to EnterCodePage. The
 * Google route runs through onActivityResult, checkUserName, firebaseAuthWithGoogle and
 * storeDeviceId, and ends in storeData. The details field and the loading state are shared across
 * these asynchronous callbacks, and most failure paths call stopLoadingAnimation to unlock input
 * again.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.ClassTenNewLaunchPage;
import com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount.TeacherPage;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class LogInPage extends AppCompatActivity {


    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Documents in this collection are keyed by the user's phone number or Google email, so the
     * login value itself is the document id.
     */
    private CollectionReference users = db.collection("Users");
    boolean Isinvisible = false;
    EditText edit_phoneNumber;
    Button login;
    /**
     * Last record fetched from Firestore; the login button reuses it to skip a new lookup when the
     * same email is entered again and Firebase is already signed in as that email.
     */
    UserRegistrationModel details;
    GoogleSignInClient mGoogleSignInClient;

    LottieAnimationView loadingBlack;

    /**
     * Holds the same FirebaseAuth.getInstance() result as mAuth; getData uses this field to sign
     * out, the Google flow uses mAuth.
     */
    FirebaseAuth firebaseAuth;
    /**
     * Request code that ties the Google sign-in picker result back to onActivityResult.
     */
    int RC_SIGN_IN = 1;

    private FirebaseAuth mAuth;
    private static final String TAG = "LogInPage";

    /**
     * Replaced in onCreate by the device's ANDROID_ID, which becomes the child key under the
     * "AndroidUID" node.
     */
    String deviceId = "No Id";
    FirebaseDatabase database;
    DatabaseReference firebaseUIDRef;

    /**
     * Set only by the phone option in the choice dialog; while false, the login button and getData
     * treat the input as a Gmail id.
     */
    private boolean IsNumber;


    /**
     * The Realtime Database reference is prepared at construction so storeDeviceId and
     * sendIdToServer can use it without further setup.
     */
    public LogInPage() {
        database = FirebaseDatabase.getInstance();
        firebaseUIDRef = database.getReference("AndroidUID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in_page);

        edit_phoneNumber = findViewById(R.id.loggdPhoneNumber);
        loadingBlack = findViewById(R.id.animationViewloadingBlack);
        // Read before any sign-in starts so storeDeviceId always registers this device's id rather
        // than the "No Id" default.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        loadingBlack.setVisibility(View.GONE);

        mAuth = FirebaseAuth.getInstance();
        edit_phoneNumber.requestFocus();
        firebaseAuth = FirebaseAuth.getInstance();
        // The dialog is shown before the Google client is built, but its click handlers run later
        // on the main thread, after onCreate has assigned mGoogleSignInClient.
        showLogInOptions();
        // Requesting the id token is what lets firebaseAuthWithGoogle exchange the Google account
        // for a Firebase credential; the email becomes the Firestore document id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(LogInPage.this, gso);

        login = findViewById(R.id.logInButton);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = edit_phoneNumber.getText().toString();
                // Phone route: exactly 10 digits are needed, since the dialog's LengthFilter caps
                // input at 10 and shorter input is rejected here.
                if (IsNumber) {
                    if (mobile.isEmpty()) {
                        edit_phoneNumber.setError("Enter a number first");
                        edit_phoneNumber.requestFocus();
                    } else if (mobile.length() < 10) {
                        edit_phoneNumber.setError("Enter a valid number");
                        edit_phoneNumber.requestFocus();
                    } else {

                        getData(mobile);
                    }
                } else {
                    // Email route: the "@" check runs first and returns early, so any input
                    // without "@" gets this error.
                    if (!mobile.contains("@")) {
                        edit_phoneNumber.setError("Enter a valid gmail Id");
                        edit_phoneNumber.requestFocus();
                        return;
                    }
                    if (mobile.isEmpty()) {
                        edit_phoneNumber.setError("Please enter a gmail id first");
                        edit_phoneNumber.requestFocus();
                    } else {
                        prepareLoadingAnimation();
                        // If the cached record's phone field equals the entered text and Firebase
                        // is signed in with that exact email, storeData runs at once; any other
                        // case fetches the record again.
                        if (details != null) {
                            if (!details.getStudentPhone().equals(mobile)) {
                                getData(mobile);
                            } else if (isSignedInAs(mobile)) {
                                storeData(details);
                            } else {
                                getData(mobile);
                            }
                        } else {
                            getData(mobile);
                        }

                    }
                    Log.e(TAG, "onClick: " + IsNumber);
                }


            }
        });


    }

    /**
     * Builds the "Log in with" dialog; cancelling it closes the whole activity, so the user must
     * pick one of the two routes to stay on this page.
     */
    private void showLogInOptions() {


        LayoutInflater inflater = LayoutInflater.from(this);
        View customDialogueLayout = inflater.inflate(R.layout.custom_dialogue_sign_in, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customDialogueLayout);

        Button phone_number_password = customDialogueLayout.findViewById(R.id.phone_number_password);
        LinearLayout GoogleSignInLayout = customDialogueLayout.findViewById(R.id.googleSignInLayout);
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Log in with");
        alertDialog.show();
        phone_number_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Phone route keeps the keyboard up, switches the field to phone input and limits
                // it to 10 characters; for example, pasting 12 digits keeps only the first 10.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                edit_phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
                IsNumber = true;
                edit_phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    edit_phoneNumber.setAutofillHints(View.AUTOFILL_HINT_PHONE);
                }
            }
        });
        GoogleSignInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Locks the input before the picker opens; the lock is lifted by onActivityResult
                // on error or by the later failure paths.
                prepareLoadingAnimation();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                closeKeyboard();
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });


    }

    /**
     * Shows the loading animation and disables both the field and the button so a second login
     * can't start while a request is pending; stopLoadingAnimation undoes each step.
     */
    private void prepareLoadingAnimation() {
        edit_phoneNumber.clearFocus();
        edit_phoneNumber.setEnabled(false);
        loadingBlack.setVisibility(View.VISIBLE);
        login.setEnabled(false);
    }

    private void stopLoadingAnimation() {
        edit_phoneNumber.setEnabled(true);
        edit_phoneNumber.requestFocus();
        loadingBlack.setVisibility(View.GONE);
        login.setEnabled(true);
    }

    /**
     * Copies the user record into the "userDetails" preferences and shared static fields, marks
     * "firstStart" false, then opens the page for the account and finishes this activity so Back
     * does not return to login.
     */
    private void storeData(UserRegistrationModel details) {
        //Store user details locally
        SharedPreferences sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        SharedPreferences.Editor userEditor = sharedPreferences.edit();
        userEditor.putString("SPUserName", details.getStudentName());
        userEditor.putBoolean("SPUserAccountType", details.isStudentAccount());


        userEditor.putString("SPUserCLass", details.getStudentClass());
        userEditor.putString("SPUserPhoneNumber", details.getStudentPhone());
        userEditor.putString("UserImageProfile", details.getUrl());
        // The profile URL is written under two keys, "UserImageProfile" and "NO_URL", both holding
        // the same value.
        userEditor.putString("NO_URL", details.getUrl());
        userEditor.putString("UserPremiumValidity", details.getValidity());
        userEditor.putString("UserPremiumClass", details.getPremimum_class());
        userEditor.apply();


        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = details.getStudentClass();
        CommonVariables.USER_TEMPORARY_ACCOUNT_TYPE_SPLASH = details.isStudentAccount();
        CommonVariables.CommonPremiumValidity = details.getValidity();

        SharedPreferences sharedPreferences2 = getSharedPreferences("MySharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences2.edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
        String userClass = details.getStudentClass();
        Intent intent;
        // Students go by class: "Class - XI" and "Class - XII" open HigherClassPage, "Class - X"
        // opens ClassTenNewLaunchPage without a class extra, and any other class opens MathChapter
        // with "WhichClass"; teacher accounts open TeacherPage.
        if (details.isStudentAccount()) {
            if (userClass.equals("Class - XI") | userClass.equals("Class - XII")) {
                intent = new Intent(this, HigherClassPage.class);
                if (userClass.contains(":")) {
                    userClass = userClass.replace(":", "");
                }
                intent.putExtra("WhichClass", userClass);
            } else if (userClass.equals("Class - X")) {
                intent = new Intent(this, ClassTenNewLaunchPage.class);
            } else {
                intent = new Intent(this, MathChapter.class);
                if (userClass.contains(":")) {
                    userClass = userClass.replace(":", "");
                }
                intent.putExtra("WhichClass", userClass);
            }

            //Check for premimun classes here
            String premiumValidity = details.getValidity() != null ? details.getValidity() : "AsNotPremium";
            // A missing validity is passed as "AsNotPremium", so matchClass never sees null
            // validity and marks such users as general.
            matchClass(premiumValidity, details.getPremimum_class(), userClass);

        } else {
            intent = new Intent(this, TeacherPage.class);
        }
        startActivity(intent);
        finish();

    }

    /**
     * Sets CommonVariables.IsGeneral_User to false only when currentClass equals one entry of the
     * premium class list, which is either one class or several joined by ":".
     */
    private void matchClass(String premimum_validity, String premimum_class, String currentClass) {

        Log.e(TAG, "Current Class: " + currentClass);
        //For not premimun members;
        if (premimum_validity.equals("AsNotPremium")) {
            CommonVariables.IsGeneral_User = true;
            Log.e(TAG, "matchClass: 1");
        }
        //For premimumn members
        else if (!premimum_validity.equals("AsNotPremium")) {
            if (premimum_class.contains(":")) {
                String[] premimum_classSplitted = premimum_class.split(":");


                // Each non-matching entry sets the flag to true and a match sets false and stops;
                // for "Class - IX:Class - X" with current class "Class - X", entry one sets true,
                // entry two sets false and breaks.
                for (int i = 0; i < premimum_classSplitted.length; i++) {
                    Log.e(TAG, "matchClass: " + premimum_classSplitted[i]);
                    if (currentClass.equals(premimum_classSplitted[i])) {
                        CommonVariables.IsGeneral_User = false;
                        break;
                    } else {
                        CommonVariables.IsGeneral_User = true;
                        Log.e(TAG, "matchClass: 2");
                    }
                }
            } else {
                if (currentClass.equals(premimum_class)) {
                    CommonVariables.IsGeneral_User = false;
                } else {
                    CommonVariables.IsGeneral_User = true;
                    Log.e(TAG, "matchClass: 3");
                }
            }

        }
    }


    /**
     * Loads the document whose id is the entered value; on a match it stores the record in
     * CommonVariables.temporaryHolder and opens EnterCodePage with that value, leaving the loading
     * state on while the next page takes over.
     */
    private void getData(String userPhoneNumber) {
        prepareLoadingAnimation();

        users.document(userPhoneNumber).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            details = documentSnapshot.toObject(UserRegistrationModel.class);

                            // The record's stored phone field must equal the entered text exactly,
                            // otherwise a credentials toast is shown and input is unlocked.
                            if (details.getStudentPhone().equals(userPhoneNumber)) {
                                CommonVariables.temporaryHolder = details;
                                Intent intent = new Intent(LogInPage.this, EnterCodePage.class);
                                CommonVariables.IS_REGISTRATION = false;
                                intent.putExtra("mobile", userPhoneNumber);
                                startActivity(intent);
                            } else {
                                Toast.makeText(LogInPage.this, "Wrong creditianls", Toast.LENGTH_SHORT).show();
                                stopLoadingAnimation();
                            }
                        } else {
                            stopLoadingAnimation();
                            if (IsNumber) {
                                Toast.makeText(LogInPage.this, "The number is not registered with us", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LogInPage.this, "The gmail id is not registered with us", Toast.LENGTH_SHORT).show();
                                // For an unknown Gmail id both Google and Firebase sessions are
                                // ended so the next attempt starts without a signed-in account.
                                mGoogleSignInClient.signOut();
                                firebaseAuth.signOut();
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        stopLoadingAnimation();
                        Toast.makeText(LogInPage.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Uses the Google account's email as the Firestore document id; only an existing record
     * continues to Firebase sign-in with the id token.
     */
    private void checkUserName(String username, String idToken) {
        users.document(username).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {

                            details = documentSnapshot.toObject(UserRegistrationModel.class);
                            firebaseAuthWithGoogle(idToken, details);
                            closeKeyboard();


                        } else {

                            // For an unregistered account both sessions are cleared and the picker
                            // is relaunched straight away so another Google account can be chosen.
                            mAuth.signOut();
                            mGoogleSignInClient.signOut();
                            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                            startActivityForResult(signInIntent, RC_SIGN_IN);
                            stopLoadingAnimation();
                            Toast.makeText(LogInPage.this, "This account is not registered with us", Toast.LENGTH_LONG).show();

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        stopLoadingAnimation();
                        Toast.makeText(LogInPage.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Public View argument matches the signature an XML onClick attribute needs; it opens
     * registration and closes this page.
     */
    public void OpenRegisterPage(View view) {
        startActivity(new Intent(LogInPage.this, UserRegistration.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in did not succeed; any status other than
            // 12501 is shown as a toast, while 12501 only unlocks the input without a message.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                checkUserName(googleSignInAccount.getEmail(), googleSignInAccount.getIdToken());
            } catch (ApiException exception) {
                stopLoadingAnimation();
                if (exception.getStatusCode() != 12501) {
                    Toast.makeText(LogInPage.this, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Exchanges the Google id token for a Firebase credential; the listener is bound to this
     * activity, and on success the device check in storeDeviceId continues the login while the
     * loading state stays on.
     */
    private void firebaseAuthWithGoogle(String idToken, UserRegistrationModel details) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in succeeded, register this device
                            Log.e(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            storeDeviceId(deviceId, details);
                            String email = user.getEmail();
                            String userName = email.substring(0, email.indexOf("@"));


                        } else {
                            // If sign in fails, log the error and let the user try again.
                            Log.e(TAG, "signInWithCredential:failure", task.getException());
                            stopLoadingAnimation();
                            Toast.makeText(LogInPage.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void storeDeviceId(String deviceId, UserRegistrationModel students) {
        // A single read of AndroidUID/<deviceId>: an existing node gives its RegistrationTime to
        // storeIDLocally, which then calls storeData; a missing node goes to sendIdToServer first.
        firebaseUIDRef.child(deviceId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // The value read here is the server-side timestamp written by sendIdToServer,
                    // read back as a Long.
                    long RegistryInedx = (Long) snapshot.child("RegistrationTime").getValue();

                    storeIDLocally(RegistryInedx, students);


                } else {
                    sendIdToServer(students);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                stopLoadingAnimation();
                Toast.makeText(LogInPage.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes a RegistrationTime set by the server clock under this device's id, then calls
     * storeDeviceId again; that second read finds the node and completes the login, so the write
     * must finish before the read.
     */
    private void sendIdToServer(UserRegistrationModel students) {

        Toast.makeText(this, "Called", Toast.LENGTH_SHORT).show();


        Map<String, Object> map = new HashMap<>();
        map.put("RegistrationTime", ServerValue.TIMESTAMP);

        // Only a success listener is attached, so the chain continues just after the write is
        // confirmed.
        firebaseUIDRef.child(deviceId).setValue(map).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Toast.makeText(LogInPage.this, "Login Successful", Toast.LENGTH_SHORT).show();
                storeDeviceId(deviceId, students);


            }
        });

        // ServerValue.TIMESTAMP is a placeholder map resolved by the server, so this logs the
        // placeholder, not the stored time.
        Log.e(TAG, "storeDeviceId: " + ServerValue.TIMESTAMP);
    }

    /**
     * Saves the device's registration time under "SelvoToTrialExpiryDate" in its own preferences
     * file before handing off to storeData, which starts the next page.
     */
    private void storeIDLocally(long trialExpiryDate, UserRegistrationModel details) {

        SharedPreferences sp = getSharedPreferences("DeviceIdStoreSelvoTo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("SelvoToTrialExpiryDate", trialExpiryDate);

        editor.apply();


        storeData(details);

    }

    /**
     * Returns true only when Firebase has a current user whose email contains "@" and equals the
     * entered text exactly, with case counted.
     */
    private boolean isSignedInAs(String userName) {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null || user.getEmail() == null || !user.getEmail().contains("@")) {
            return false;
        }
        return user.getEmail().equals(userName);
    }

    /**
     * Hides the soft keyboard from whichever view has focus; with nothing focused there is no
     * window token, so it does nothing.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
