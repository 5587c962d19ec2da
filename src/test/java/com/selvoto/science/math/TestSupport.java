package com.selvoto.science.math;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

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
    }

    public static void startContentServer() {
        try {
            ContentServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
