package com.selvoto.science.math.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.selvoto.science.math.Models.Others.UserRegistrationModel;

/**
 * Values shared between pages for the life of the process. Nothing here is saved; the splash and
 * sign-in pages fill them again from the stored preferences or the account.
 */
public class CommonVariables {
    /**
     * True until a premium plan matches the user's class.
     */
    public static boolean IsGeneral_User = true;
    public static boolean isTeacherMode;
    public static boolean IS_PROFILE_EDIT;
    public static boolean IS_REGISTRATION;
    public static boolean IS_FORGOT_PASS;
    /**
     * The account found at log in, kept until the code page stores it.
     */
    public static UserRegistrationModel temporaryHolder;
    public static String USER_CLASS_TEMPORARY_SPLASH;
    public static boolean USER_TEMPORARY_ACCOUNT_TYPE_SPLASH;
    /**
     * "AsNotPremium" for a free user; null until the splash or sign-in sets it.
     */
    public static String CommonPremiumValidity;
    public static String MATH_ID;
    public static String MATH_CONTENT;
    public static String HigherClassMathNamePasser;
    /**
     * Dates as "dd.MM.yyyy", the form CommonMehthod.getDateAfter writes.
     */
    public static String TEMP_DAY_TO_STOP_DONATION_MSG;
    public static String TEMP_DAY_TO_STOP_SHARE_MSG;
    public static boolean TEMP_IS_DONATED;
    public static Bitmap USER_IMAGE_TEMPORARY_SPLASH;
    public static String USER_IMAGE_STRING_TEMPORARY_SPLASH;

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Turns a Base64 picture back into a Bitmap; null when the bytes are not an image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }
}
