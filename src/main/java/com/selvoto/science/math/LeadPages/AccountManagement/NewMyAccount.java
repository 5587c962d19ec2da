/*
 * Loads the profile from the userDetails preferences into the form, lets the user pick a new
 * picture, and on save writes the name and picture to the preferences and then to the Firestore
 * document keyed by the stored phone number. imageString carries the picture across all three
 * steps: load sets it, the picker result replaces it, and save writes it out.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The profile page. It shows the stored name, class, account type and premium state, and edits
 * the name and the picture. A picked picture is stored Base64-encoded in "UserImageProfile", the
 * form the drawers decode.
 */
public class NewMyAccount extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to tell the picker's answer apart from any other
     * result.
     */
    private static final int PICK_IMAGE = 7;

    CircleImageView myAccountImage;
    EditText myAccountName;
    TextView myAccountClass, myAccountType, myAccountPremium;
    Button myAccountSave;
    SharedPreferences sp;
    /**
     * The picture as it will be saved: the stored value until a new one is picked.
     */
    String imageString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_account);
        sp = getSharedPreferences("userDetails", MODE_PRIVATE);

        myAccountImage = findViewById(R.id.myAccountImage);
        myAccountName = findViewById(R.id.myAccountName);
        myAccountClass = findViewById(R.id.myAccountClass);
        myAccountType = findViewById(R.id.myAccountType);
        myAccountPremium = findViewById(R.id.myAccountPremium);
        myAccountSave = findViewById(R.id.myAccountSave);

        myAccountName.setText(sp.getString("SPUserName", ""));
        myAccountClass.setText(sp.getString("SPUserCLass", "No Class"));
        // A missing SPUserAccountType counts as true, so it shows as Student.
        myAccountType.setText(sp.getBoolean("SPUserAccountType", true) ? "Student" : "Teacher");
        String validity = sp.getString("UserPremiumValidity", "AsNotPremium");
        // The validity is the plan name that PurchaseAppPage stores. When there is a plan, its
        // ':'-joined classes follow on a second line.
        myAccountPremium.setText(validity.equals("AsNotPremium") ? "Free account"
                : "Premium : " + validity + "\n" + sp.getString("UserPremiumClass", ""));
        imageString = sp.getString("UserImageProfile", "No Image");
        if (!imageString.equals("No Image") && !imageString.startsWith("https://")) {
            myAccountImage.setImageBitmap(CommonVariables.decodeBase64(imageString));
        }

        myAccountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        myAccountSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, leaves imageString as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap picked = BitmapFactory.decodeStream(in);
                // Every picture is forced to 200 by 200 pixels whatever its shape, so a 1200 by
                // 800 photo is squeezed into a square; this keeps the Base64 text small.
                Bitmap small = Bitmap.createScaledBitmap(picked, 200, 200, true);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                small.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Base64.DEFAULT is flag 0, the same flag CommonVariables.decodeBase64 decodes
                // with.
                imageString = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                myAccountImage.setImageBitmap(small);
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveProfile() {
        final String name = myAccountName.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is refused too.
        if (name.equals("")) {
            myAccountName.requestFocus();
            myAccountName.setError("Please enter your name");
            return;
        }
        // The preferences are written before the network call, so the page shows the new values
        // next time even if the store update does not happen.
        sp.edit().putString("SPUserName", name).putString("UserImageProfile", imageString).apply();

        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final String phone = sp.getString("SPUserPhoneNumber", "");
        // The whole stored document is read, changed and written back with set, keeping its other
        // fields; the picture goes in the url field. Nothing is written when no document exists
        // for this phone number.
        db.collection("Users").document(phone).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    UserRegistrationModel model = documentSnapshot.toObject(UserRegistrationModel.class);
                    model.setStudentName(name);
                    model.setUrl(imageString);
                    db.collection("Users").document(phone).set(model);
                }
            }
        });
        // The toast and finish run at once; the store read and write complete later on their own.
        Toast.makeText(this, "Profile saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
