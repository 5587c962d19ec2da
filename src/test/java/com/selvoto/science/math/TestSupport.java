package com.selvoto.science.math;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvoto.science.math.Common.CommonVariables;
import com.selvoto.stubs.ContentServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for background work, the stored user, the content server.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds, giving background threads time to post
     * their results; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences userDetails() {
        return app().getSharedPreferences("userDetails", Context.MODE_PRIVATE);
    }

    /**
     * Stores a registered user as registration and log-in leave one, past the first start.
     * plan is "AsNotPremium" for a free account.
     */
    public static void storeUser(String name, String userClass, boolean student, String phone,
                                 String plan, String premiumClass) {
        userDetails().edit()
                .putString("SPUserName", name)
                .putString("SPUserCLass", userClass)
                .putBoolean("SPUserAccountType", student)
                .putString("SPUserPhoneNumber", phone)
                .putString("UserImageProfile", "No Image")
                .putString("UserPremiumValidity", plan)
                .putString("UserPremiumClass", premiumClass)
                .commit();
        app().getSharedPreferences("MySharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("firstStart", false).commit();
        // the donation reminder's dates have passed: the class pages open without it
        app().getSharedPreferences("SelvoToCovidDonatioN", Context.MODE_PRIVATE).edit()
                .putString("SelvoToCovidDONATIONREQUEST", "01.01.2021")
                .putString("SelvoToCovidaSHAREREQUEST", "01.01.2021").commit();
        CommonVariables.TEMP_DAY_TO_STOP_DONATION_MSG = "01.01.2021";
        CommonVariables.TEMP_DAY_TO_STOP_SHARE_MSG = "01.01.2021";
        CommonVariables.TEMP_IS_DONATED = false;
    }

    /**
     * Scrolls a list to a row and lays it out; returns the row's holder, ready to be tapped.
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The value a Firebase or sign-in Task completes with. */
    public static <T> T result(Task<T> task) {
        waitFor(task::isComplete);
        return task.getResult();
    }

    /** One node of the Realtime Database, as a single-value read gives it. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] node = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        node[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        waitFor(() -> node[0] != null);
        return node[0];
    }

    public static void startContentServer() {
        try {
            ContentServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
