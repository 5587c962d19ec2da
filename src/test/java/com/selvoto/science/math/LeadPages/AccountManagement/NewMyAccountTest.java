/*
 * Tests the account page opened from the drawer header of BooksHolderPage. It shows the stored
 * profile and saves a picked picture and an edited name to local preferences and to Firestore.
 * When the home page resumes, its drawer header shows both. A name of only spaces is refused, and
 * nothing is saved.
 */
package com.selvoto.science.math.LeadPages.AccountManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.NewEntryPages.BooksHolderPage;
import com.selvoto.science.math.Models.Others.UserRegistrationModel;
import com.selvoto.science.math.R;
import com.selvoto.science.math.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NewMyAccountTest {

    @Test
    public void aChangedNameAndPictureAreSavedAndShownInTheDrawerOnReturn() {
        // Registering PicassoProvider gives Picasso the context it needs to load the header
        // picture under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.storeUser("Sima Paul", "Class - X", true, "9000012003", "AsNotPremium", "No Class");
        DocumentReference user = FirebaseFirestore.getInstance().collection("Users").document("9000012003");
        // A Firestore document with the same id must exist so the save has a record to update.
        user.set(new UserRegistrationModel("Sima Paul", "Class - X", "9000012003", "1", "No Image", true, "AsNotPremium", "No Class"));
        ActivityController<BooksHolderPage> home = Robolectric.buildActivity(BooksHolderPage.class,
                new Intent().putExtra("WhichClass", "Class - X")).setup();
        NavigationView drawer = home.get().findViewById(R.id.nav_view_main_page);
        // Tapping the header starts NewMyAccount; the intent is captured and reused to build the
        // page.
        drawer.getHeaderView(0).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        // Pausing home now lets the later resume refresh the header from the saved profile.
        home.pause();

        NewMyAccount page = Robolectric.buildActivity(NewMyAccount.class, open).setup().get();
        EditText name = page.findViewById(R.id.myAccountName);
        assertEquals("Sima Paul", name.getText().toString());
        assertEquals("Class - X", ((TextView) page.findViewById(R.id.myAccountClass)).getText().toString());
        // "Student" and "Free account" follow from the stored flag true and validity
        // "AsNotPremium".
        assertEquals("Student", ((TextView) page.findViewById(R.id.myAccountType)).getText().toString());
        assertEquals("Free account", ((TextView) page.findViewById(R.id.myAccountPremium)).getText().toString());

        Uri picture = Uri.parse("content://media/external/images/media/12");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300 by 300 PNG is registered for the content Uri, so the page can open the picked
        // picture as a stream.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(page.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        page.findViewById(R.id.myAccountImage).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker is answered with the Uri, just as a gallery app would return it.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        name.setText("Mita Paul");
        page.findViewById(R.id.myAccountSave).performClick();
        // Idling runs the upload and save callbacks before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // After upload the stored image is no longer "No Image", and the same string must be in
        // Firestore's url field.
        String image = TestSupport.userDetails().getString("UserImageProfile", null);
        assertNotEquals("No Image", image);
        assertEquals("Mita Paul", TestSupport.userDetails().getString("SPUserName", null));
        // Firestore is read back after the save to prove the change was stored remotely, not only
        // locally.
        Task<DocumentSnapshot> read = user.get();
        shadowOf(Looper.getMainLooper()).idle();
        UserRegistrationModel stored = read.getResult().toObject(UserRegistrationModel.class);
        assertEquals("Mita Paul", stored.getStudentName());
        assertEquals(image, stored.getUrl());

        home.resume();
        // The header shows only the first word of the name, so "Mita Paul" becomes "Mita".
        assertEquals("Mita", ((TextView) drawer.getHeaderView(0).findViewById(R.id.userNamePreview)).getText().toString());
        ImageView headerPicture = drawer.getHeaderView(0).findViewById(R.id.userProfileImageOnNavigationView);
        // The 300-pixel picture reaches the header at width 200, so it is resized on the way.
        assertEquals(200, ((BitmapDrawable) headerPicture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anEmptyNameIsRefused() {
        TestSupport.storeUser("Sima Paul", "Class - X", true, "9000012004", "AsNotPremium", "No Class");
        NewMyAccount page = Robolectric.buildActivity(NewMyAccount.class).setup().get();
        EditText name = page.findViewById(R.id.myAccountName);
        // A name of only spaces counts as empty, so the name is trimmed before the check.
        name.setText("  ");
        page.findViewById(R.id.myAccountSave).performClick();

        assertEquals("Please enter your name", name.getError().toString());
        // The page stays open, and the local name remains "Sima Paul".
        assertFalse(page.isFinishing());
        assertEquals("Sima Paul", TestSupport.userDetails().getString("SPUserName", null));
    }
}
