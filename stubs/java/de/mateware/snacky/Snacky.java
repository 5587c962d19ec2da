// Stands in for de.mateware.snacky.Snacky: a builder for a material Snackbar on the activity's content view.
package de.mateware.snacky;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {

    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence text = "";
        private int duration = Snackbar.LENGTH_SHORT;
        private int icon;
        private Integer backgroundColor;
        private CharSequence actionText;
        private View.OnClickListener actionClickListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setActionText(CharSequence actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setActionClickListener(View.OnClickListener listener) {
            this.actionClickListener = listener;
            return this;
        }

        public Snackbar build() {
            // Needs setActivity first: with no activity this throws NullPointerException, where
            // Snacky throws its own exception asking for an activity or a view.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
            if (actionText != null) {
                snackbar.setAction(actionText, actionClickListener);
            }
            if (backgroundColor != null) {
                snackbar.getView().setBackgroundColor(backgroundColor);
            }
            if (icon != 0) {
                // the icon sits at the start of the message
                TextView message = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                message.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
            return snackbar;
        }
    }
}
