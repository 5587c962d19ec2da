/*
 * Registers a new user in a chain of asynchronous steps. The form takes a full name and either one
 * class (student) or several (teacher), picked in a checkbox dialog. Once SaveUserDetails passes
 * its checks, Google sign-in runs and its token signs in to Firebase. The e-mail is then looked up
 * in the Firestore "Users" collection, and a new account is written there. Next the device's
 * ANDROID_ID node under the Realtime Database "AndroidUID" is read or created, and the profile is
 * saved to SharedPreferences before a class-specific page opens. isStudentAccount,
 * selectedClasses, Ischecking and the loading animation are shared across these steps, and
 * InitTheVars must run before clickListeners because the listeners attach to the views it looks
 * up.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.material.snackbar.Snackbar;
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

import de.mateware.snacky.Snacky;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserRegistration extends AppCompatActivity {
    private static final String TAG = "UserInput";
    private EditText fullName;
    TextView selectClass;
    LinearLayout openTeacherRegistrationPage;
    Button save,studentAccount,teacherAccount;
    String checkedText = "NoClass";
    /**
     * Both Firestore handles are built when the activity object is constructed, before onCreate
     * runs. The lookup in addstudents keys account documents in "Users" by the signed-in e-mail.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private CollectionReference users = db.collection("Users");
    /**
     * Shown from the moment the Google chooser opens. It is hidden on the failure and
     * already-registered paths; on the normal path it stays visible until storeData finishes the
     * activity.
     */
    LottieAnimationView loadingBlack;
    /**
     * Set by the first back press and cleared two seconds later by a posted Runnable, so only a
     * second press inside that window closes the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Replaced in onCreate by the ANDROID_ID, which becomes the child key under "AndroidUID".
     */
    String deviceId = "No Id";
    /**
     * Request code passed to startActivityForResult for the Google chooser; onActivityResult acts
     * only when the returned code equals it.
     */
    int RC_SIGN_IN = 1;

    String UserName, UserphoneNumber, UserClass, id;
    /**
     * Starts as student. The teacher and student buttons flip it, and it decides both how the
     * checkbox dialog builds selectedClasses and which account type goes into the model.
     */
    boolean isStudentAccount = true;
    FirebaseAuth mAuth;
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Holds the selection in progress. Its initial text equals one of the strings SaveUserDetails
     * rejects, so a student who opens the dialog and presses Done without ticking a box writes "No
     * Class Selected" to the form and is sent back to the dialog. Teacher mode starts from an
     * empty builder instead, which the isEmpty check catches.
     */
    StringBuilder selectedClasses = new StringBuilder("No Class Selected");
    Snackbar snackbar;
    /**
     * True only while addstudents waits for the Firestore lookup; onBackPressed uses it to absorb
     * one back press instead of starting the exit countdown.
     */
    boolean Ischecking;

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Each device gets one child here holding its registration time and a contact id.
     */
    DatabaseReference firebaseUIDRef = database.getReference("AndroidUID");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_input);
        InitTheVars();
        clickListeners();
        // ANDROID_ID needs no runtime permission. It is read here, long before the save flow can
        // reach storeDeviceId, which first needs a completed sign-in.
        deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // READ_PHONE_STATE is a runtime permission. When it is missing, the request is sent and
        // the number is read later in onRequestPermissionsResult; when it is already granted, the
        // number is read right away. Until one of those happens, phoneNumber keeps "No Number".
        if (ContextCompat.checkSelfPermission(this, wantPermission) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{wantPermission},MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            // getLine1Number can give null or an empty string, for example when the SIM does not
            // store the number; sendIdToServer treats both like "No Number".
            phoneNumber = getMyPhoneNO();
            Log.e(TAG, "onCreate: "+phoneNumber );
        }

        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    String wantPermission = Manifest.permission.READ_PHONE_STATE;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 101;
    private static final int PERMISSION_REQUEST_CODE = 1;

    @SuppressLint("HardwareIds")
    private String getMyPhoneNO(){
        TelephonyManager mTelephonyManager;
        mTelephonyManager =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        phoneNumber = mTelephonyManager.getLine1Number();
        return phoneNumber;
    }
    /**
     * Default value that sendIdToServer treats as unknown, using the account id as ContactId
     * instead.
     */
    String phoneNumber = "No Number";
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the phone-state request is handled. A denial leaves phoneNumber at its default, and
        // registration still goes ahead.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneNumber = getMyPhoneNO();
                Log.e(TAG, "onCreate: "+phoneNumber );
            }
        }
    }


    /**
     * Wires five controls. The save and class views hand off to SaveUserDetails and
     * showClassSelection, which hold the real logic; the account buttons only switch mode and
     * restyle themselves.
     */
    private void clickListeners() {
        openTeacherRegistrationPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LogInPage on top of this activity, which stays in the back stack because
                // it is not finished.
                Intent intent = new Intent(UserRegistration.this,LogInPage.class);
                startActivity(intent);
            }
        });

        teacherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStudentAccount = false;
                // Teacher mode starts from an empty builder so new labels are not appended to a
                // student label. The form text is not touched here, so whatever the class view
                // already shows still counts for SaveUserDetails until the dialog's Done button
                // replaces it.
                selectedClasses = new StringBuilder();
                teacherAccount.setBackgroundResource(R.drawable.head_button_backgrounds_one);
                teacherAccount.setTextColor(Color.parseColor("#FFFFFF"));
                studentAccount.setBackgroundResource(R.drawable.head_button_backgrounds);
                studentAccount.setTextColor(Color.parseColor("#76aece"));
            }
        });

        studentAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedClasses is left as it is. The next checkbox tick in student mode
                // replaces it outright anyway.
                isStudentAccount = true;
                studentAccount.setBackgroundResource(R.drawable.head_button_backgrounds_one);
                studentAccount.setTextColor(Color.parseColor("#FFFFFF"));
                teacherAccount.setBackgroundResource(R.drawable.head_button_backgrounds);
                teacherAccount.setTextColor(Color.parseColor("#76aece"));
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveUserDetails();
            }
        });

        selectClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassSelection();
            }
        });
    }

    private void InitTheVars() {
        fullName = findViewById(R.id.userFullName);
        selectClass = findViewById(R.id.selectUserClass);
        openTeacherRegistrationPage = findViewById(R.id.logInTextViewLayout);

        save = findViewById(R.id.submitButton);
        studentAccount = findViewById(R.id.studentAccountButton);
        teacherAccount = findViewById(R.id.teacherAccountButton);
        loadingBlack = findViewById(R.id.animationViewLoadingRegistrationPage);
        // Hidden at start; registerWithGmail shows it.
        loadingBlack.setVisibility(View.GONE);
        Ischecking = false;
        mAuth = FirebaseAuth.getInstance();
        // Configure Google Sign In
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        // requestIdToken is what makes account.getIdToken() return a token in onActivityResult;
        // firebaseAuthWithGoogle needs that token to build its credential.
        mGoogleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }


    /**
     * Checks run in this order and stop at the first failure: empty name, class still "Select
     * class", name without a space, class "No Class Selected" or empty (every box unticked), no
     * connection. Google sign-in starts only after all of them pass.
     */
    private void SaveUserDetails() {
        // Both values are trimmed, so a name made only of spaces counts as empty. A one-word name
        // then fails the space test, while two words separated by a space pass.
        String username = fullName.getText().toString().trim();
        String chosenClass = selectClass.getText().toString().trim();

        if (username.equals("")) {
            fullName.requestFocus();
            fullName.setError("Please enter your name");
        } else if (chosenClass.equals("Select class")) {
            // The class view turns red and the dialog reopens so a class can be picked.
            selectClass.setTextColor(Color.parseColor("#FF0000"));
            showClassSelection();
        } else if (!username.contains(" ")) {
            fullName.requestFocus();
            fullName.setError("Please enter your full name");
        }
        else if (chosenClass.equals("No Class Selected") || chosenClass.isEmpty()) {
            selectClass.setTextColor(Color.parseColor("#FF0000"));
            showClassSelection();
        }  else if (!CommonVariables.isInternetOn(UserRegistration.this)) {
            // When offline, the keyboard is closed first. The snackbar that follows stays until
            // its Try Again action, which reruns every check from the start.
            closeKeyboard();
            showSnacky();

        } else {
            registerWithGmail();
        }
    }

    /**
     * The chooser result arrives asynchronously in onActivityResult. The loading animation starts
     * right after the chooser is launched and stays up through the Firebase steps.
     */
    private void registerWithGmail() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
        loadingBlack.setAnimation(R.raw.loading_black);
        loadingBlack.playAnimation();
        loadingBlack.setVisibility(View.VISIBLE);
    }

    private void showSnacky() {
        // The snackbar is kept in a field because the action listener is created before build()
        // returns and must still reach the built instance to dismiss it.
        snackbar = Snacky.builder()
                .setActivity(UserRegistration.this)
                .setIcon(R.drawable.ic_baseline_no_connection)
                .setActionText("Try Again")
                .setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        SaveUserDetails();
                    }
                })
                .setText("Your internet is not active,check your connection and try again.")
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .build();

        snackbar.show();
    }

    private void closeKeyboard() {
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showClassSelection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserRegistration.this);
        // Each call inflates a new layout with every box unticked, so a teacher's earlier choices
        // are cleared too and the boxes ticked now are the whole selection.
        if (!isStudentAccount) {
            selectedClasses = new StringBuilder();
        }
        View views = UserRegistration.this.getLayoutInflater().inflate(R.layout.custom_class_choser,null);
        builder.setView(views);

        CheckBox checkSix = views.findViewById(R.id.checkBoxSix);
        CheckBox checkSeven = views.findViewById(R.id.checkBoxSeven);
        CheckBox checkEight = views.findViewById(R.id.checkBoxEight);
        CheckBox checkNine = views.findViewById(R.id.checkBoxNine);
        CheckBox checkTen = views.findViewById(R.id.checkBoxTen);
        CheckBox checkEleven = views.findViewById(R.id.checkBoxEleven);
        CheckBox checkTwelve = views.findViewById(R.id.checkBoxTwelve);
        Button done = views.findViewById(R.id.doneButton);
        // Listeners are attached according to isStudentAccount at this moment. Changing the
        // account type afterwards takes effect only when the dialog is opened again.
        validateCheckBox(checkSix,checkSeven,checkEight,checkNine,checkTen,checkEleven,checkTwelve);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen classes reach the form only through Done. Closing the dialog any
                // other way keeps the previous text, although selectedClasses may already have
                // changed.
                selectClass.setText(selectedClasses.toString());
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Runs after Firebase sign-in succeeds. The model is built first, then the e-mail is checked
     * against "Users", and only an unknown account moves on to sendDataToServer. An existing one
     * is signed out of both Firebase and the Google client, so the next attempt shows the account
     * chooser again.
     */
    public void addstudents(String accountNumber) {

        Ischecking = true;
        // The name and class are read from the form again here, untrimmed, rather than taken from
        // the values SaveUserDetails checked.
        UserName = fullName.getText().toString();
        UserClass = selectClass.getText().toString();
        // Two formatters in the default locale give a month abbreviation with day and year, and an
        // hour with minutes and an AM/PM marker. They are joined into a single "Date: ... at ..."
        // string.
        String date = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date());
        String time = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date());
        // Besides the name, class, account id and that string, the model starts with placeholder
        // image, premium and premium-class values. storeData later copies these into preferences.
        UserRegistrationModel students = new UserRegistrationModel(UserName, UserClass, accountNumber, "Date: " + date + " at " + time, "No Image", isStudentAccount , "AsNotPremium","No Class");
        id = UserphoneNumber;

        users.document(accountNumber).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    Toast.makeText(UserRegistration.this,"This account is already registered",Toast.LENGTH_LONG).show();
                    mAuth.signOut();
                    mGoogleSignInClient.signOut();
                    loadingBlack.setVisibility(View.GONE);
                    Ischecking = false;
                } else {
                    Ischecking = false;
                    // The model is published to the shared static holder, and IS_FORGOT_PASS is
                    // cleared, before the write starts.
                    CommonVariables.temporaryHolder = students;
                    CommonVariables.IS_FORGOT_PASS = false;
                    sendDataToServer(students);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                loadingBlack.setVisibility(View.GONE);
                Ischecking = false;
                // A failed lookup hides the animation and shows the exception message. The user is
                // not signed out of Firebase on this path.
                Toast.makeText(UserRegistration.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendDataToServer(UserRegistrationModel students) {
        // set replaces any document at that key with the model's fields. On success the device
        // step follows. On failure the profile is still saved locally, the next page opens, and
        // the error is shown as a toast.
        users.document(students.getStudentPhone()).set(students).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(UserRegistration.this, "Almost finished,\nPlease wait...", Toast.LENGTH_SHORT).show();
                storeDeviceId(deviceId,students);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                storeData(students);
                Toast.makeText(UserRegistration.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void storeDeviceId(String deviceId,UserRegistrationModel students) {
        // Reads the device node once. A missing node is created by sendIdToServer, whose success
        // calls back into this method; the second read then finds the node and passes its stored
        // time on. The re-read is needed because ServerValue.TIMESTAMP is only a placeholder until
        // the server fills in the real time.
        firebaseUIDRef.child(deviceId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    // RegistrationTime holds the server-filled time in milliseconds since the
                    // epoch, and the Realtime Database returns whole numbers as Long, so the cast
                    // matches a node written by sendIdToServer.
                    long getTime = (long)snapshot.child("RegistrationTime").getValue();
                    storeIDLocally(getTime,students);
                }else {
                    sendIdToServer(students);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read only hides the animation. The Firestore document was already
                // written, so the account exists while the local preferences are not written and
                // no page opens.
                loadingBlack.setVisibility(View.GONE);
            }
        });

    }

    private void sendIdToServer(UserRegistrationModel students) {
        // This map becomes the whole device node, replacing anything under that key.
        Map<String, Object> map = new HashMap<>();
        map.put("RegistrationTime", ServerValue.TIMESTAMP);
        Log.e(TAG, "sendIdToServer: "+phoneNumber );
        // The null test comes first so equals is never called on null. For example, with no
        // readable SIM number the node's ContactId becomes the account id.
        if (phoneNumber == null || phoneNumber.equals("No Number") || phoneNumber.equals("")){
            map.put("ContactId", students.getStudentPhone());
        } else {
            map.put("ContactId", phoneNumber);
        }
        firebaseUIDRef.child(deviceId).setValue(map).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(UserRegistration.this, "Registration Successful", Toast.LENGTH_SHORT).show();
                storeDeviceId(deviceId,students);
            }
        });
        // ServerValue.TIMESTAMP is a placeholder map, so this logs the placeholder rather than a
        // time.
        Log.e(TAG, "storeDeviceId: "+ServerValue.TIMESTAMP );
    }

    private void storeIDLocally(long getTime, UserRegistrationModel students) {
        // Stores the device's registration time. Because storeDeviceId writes the node only when
        // it is missing, a device that registers again with another account keeps its earlier
        // time.
        SharedPreferences sp = getSharedPreferences("DeviceIdStoreSelvoTo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("SelvoToTrialExpiryDate", getTime);
        editor.apply();

        storeData(students);
    }

    /**
     * Final step for both the normal path and a failed Firestore write. It saves the profile,
     * marks first start as done and opens the page that fits the class.
     */
    private void storeData(UserRegistrationModel students) {
        SharedPreferences sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
        // Most keys take their values from the model, so the placeholders set in addstudents
        // become the stored image, premium and premium-class values.
        sharedEditor.putString("SPUserName", students.getStudentName());
        sharedEditor.putBoolean("SPUserAccountType", isStudentAccount);
        sharedEditor.putString("SPUserCLass", students.getStudentClass());
        sharedEditor.putString("UserImageProfile", students.getUrl());
        sharedEditor.putString("UserPremiumValidity", students.getValidity());
        sharedEditor.putString("SPUserPhoneNumber", students.getStudentPhone());
        sharedEditor.putString("NO_URL", students.getUrl());
        sharedEditor.putString("UserPremiumClass", students.getPremimum_class());
        sharedEditor.apply();

        SharedPreferences sharedPref = getSharedPreferences("MySharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPref.edit();
        // The class, account type and validity are also copied into shared statics, alongside the
        // preference files.
        CommonVariables.USER_CLASS_TEMPORARY_SPLASH = students.getStudentClass();
        CommonVariables.USER_TEMPORARY_ACCOUNT_TYPE_SPLASH = students.isStudentAccount();
        CommonVariables.CommonPremiumValidity=students.getValidity();
        // firstStart is kept in a separate preferences file from the profile keys above.
        myEdit.putBoolean("firstStart", false);
        myEdit.apply();
        Intent intent;
        // Class strings are compared exactly, and the class checks come before the account-type
        // check. "Class - XI" or "Class - XII" opens HigherClassPage with that class, "Class - X"
        // opens ClassTenNewLaunchPage, and any other value opens TeacherPage for a teacher or
        // MathChapter for a student.
        if (students.getStudentClass().equals("Class - XI") | students.getStudentClass().equals("Class - XII")) {
            intent = new Intent(UserRegistration.this, HigherClassPage.class);
            intent.putExtra("WhichClass",students.getStudentClass());
        } else if (students.getStudentClass().equals("Class - X")) {
            intent = new Intent(UserRegistration.this, ClassTenNewLaunchPage.class);

        } else if (!students.isStudentAccount()) {
            intent = new Intent(UserRegistration.this, TeacherPage.class);
        }else {
            intent = new Intent(UserRegistration.this, MathChapter.class);
            intent.putExtra("WhichClass",students.getStudentClass());
        }
        startActivity(intent);
        // finish removes the registration screen from the back stack, so pressing back on the next
        // page does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.e(TAG, "firebaseAuthWithGoogle:" + account.getId());
                // Firebase needs the ID token, not the account id. The animation keeps running
                // while that sign-in is in progress.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // 12501 is GoogleSignInStatusCodes.SIGN_IN_CANCELLED, returned when the user
                // leaves the account chooser. Any failure hides the loading animation.
                Log.e(TAG, "Google sign in failed", e);
                loadingBlack.setVisibility(View.GONE);
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // The null second argument is the access token, which this credential does not use.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(UserRegistration.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            // The whole e-mail becomes the account id, so accounts on other
                            // domains stay apart. addstudents uses it as the Firestore document key.
                            FirebaseUser user = mAuth.getCurrentUser();
                            String acc_number_string = user.getEmail();
                            addstudents(acc_number_string);

                            Log.e(TAG, "onComplete: " + acc_number_string);
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // On failure the animation hides and the error message is shown; the
                            // Google client is not signed out here.
                            loadingBlack.setVisibility(View.GONE);
                            Toast.makeText(UserRegistration.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (Ischecking){
            Ischecking = false;
        }else {
            if (doubleBackToExitPressedOnce) {
                finishAffinity();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please press back again to exit", Toast.LENGTH_SHORT).show();

            // new Handler() binds to the main looper because this runs on the UI thread; the
            // posted Runnable disarms the flag after two seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Public with a single View parameter, which is the form Android requires for a method named
     * in a layout's onClick attribute. It opens the same page as the login link listener.
     */
    public void LogInPage(View view) {
        Intent intent = new Intent(UserRegistration.this, LogInPage.class);
        startActivity(intent);
    }

    /**
     * Attaches one listener per box. Student listeners keep at most one box ticked and store a
     * single label; teacher listeners let any boxes be ticked and maintain the ':'-separated list.
     */
    private void validateCheckBox(CheckBox checkSix, CheckBox checkSeven, CheckBox checkEight, CheckBox checkNine, CheckBox checkTen, CheckBox checkEleven, CheckBox checkTwelve) {

        if (isStudentAccount){

            checkSix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Student mode allows one class. The other boxes are unchecked first, which
                    // fires their listeners and clears selectedClasses, and only then is the new
                    // label assigned. Swapping the two steps would wipe the new selection.
                    if (b){
                        checkSeven.setChecked(false);
                        checkEight.setChecked(false);
                        checkNine.setChecked(false);
                        checkTen.setChecked(false);
                        checkEleven.setChecked(false);
                        checkTwelve.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        // Reached both when the user unticks this box and when another box's
                        // listener unticks it.
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });

            checkSeven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        checkSix.setChecked(false);
                        checkEight.setChecked(false);
                        checkNine.setChecked(false);
                        checkTen.setChecked(false);
                        checkEleven.setChecked(false);
                        checkTwelve.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });

            checkEight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        checkSix.setChecked(false);
                        checkSeven.setChecked(false);
                        checkNine.setChecked(false);
                        checkTen.setChecked(false);
                        checkEleven.setChecked(false);
                        checkTwelve.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });

            checkNine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        checkSix.setChecked(false);
                        checkSeven.setChecked(false);
                        checkEight.setChecked(false);
                        checkTen.setChecked(false);
                        checkEleven.setChecked(false);
                        checkTwelve.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });

            checkTen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        checkSix.setChecked(false);
                        checkSeven.setChecked(false);
                        checkEight.setChecked(false);
                        checkNine.setChecked(false);
                        checkEleven.setChecked(false);
                        checkTwelve.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });

            checkEleven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        checkSix.setChecked(false);
                        checkSeven.setChecked(false);
                        checkEight.setChecked(false);
                        checkNine.setChecked(false);
                        checkTen.setChecked(false);
                        checkTwelve.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });

            checkTwelve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        checkSix.setChecked(false);
                        checkSeven.setChecked(false);
                        checkEight.setChecked(false);
                        checkNine.setChecked(false);
                        checkTen.setChecked(false);
                        checkEleven.setChecked(false);
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        removeSingleString(compoundButton.getText().toString());
                    }
                }
            });
        }else {
            checkSix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Teacher mode allows several classes. Each checked label is appended to
                    // selectedClasses followed by ':', and unchecking removes that exact entry.
                    // Checking boxes labelled A then B gives "A:B:"; unchecking A then leaves "B:".
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        // checkedText is reset on every untick in teacher mode; removal itself
                        // works on the label text.
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkSeven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkEight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkNine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkTen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkTen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkEleven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });

            checkTwelve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        assignMethod(compoundButton.getText().toString());
                    }else {
                        checkedText = "NoClass";
                        removeStringFromBuilder(compoundButton.getText().toString());
                    }
                }
            });
        }


    }

    /**
     * The label is not used. In student mode selectedClasses holds at most one class, so clearing
     * the whole builder removes it.
     */
    private void removeSingleString(String text) {
        // A fresh builder is assigned rather than the old one being cleared, so the field now
        // points to a new empty object.
        selectedClasses = new StringBuilder();
    }

    /**
     * Only the first occurrence of "label:" is removed. When the label is not present, indexOf
     * returns -1 and selectedClasses is left unchanged.
     */
    private void removeStringFromBuilder(String string) {
        // The ':' suffix is part of the entry, so the deletion also removes the separator that
        // followed the label.
        String textToBeRemoved = string+":";

        // Start of substring
        int startIndex = selectedClasses.indexOf(textToBeRemoved);
        // If string doesn't exist, startIndex = -1
        if (startIndex != -1)
            selectedClasses.delete(startIndex, startIndex+textToBeRemoved.length());
    }

    /**
     * Student mode replaces the builder outright, so it always holds exactly one label afterwards.
     * Teacher mode appends, so the list follows the order in which the boxes were ticked.
     */
    private void assignMethod(String string) {
        if (isStudentAccount){
            selectedClasses = new StringBuilder(string);
        }else {
            selectedClasses.append(string + ":");
        }
    }
}
