// Stands in for com.blogspot.atifsoftwares.animatoolib.Animatoo: activity transition helpers.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {

    // the card transition is shown with the platform's fade
    public static void animateCard(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
