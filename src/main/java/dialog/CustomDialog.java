/*
 * Builds a two-button dialog from a Builder. The Builder only collects texts, colour resources,
 * the icon, listeners and an optional animation; build then hands it to the private constructor,
 * which inflates the layout and applies every value at once. Colours are stored as resource ids
 * and resolved against the dialog's context when they are applied. Each button runs its listener,
 * if any, and then always dismisses; the animation, if set, starts whenever the dialog is shown.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trq.psdua.R;

/**
 * A dialog with a coloured header (icon and title), a message and two coloured buttons. A button
 * hands the dialog to its listener, then closes it.
 */
public class CustomDialog extends Dialog {

    /** Called with the dialog whose button was clicked. */
    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Private, so the Builder is the only way in; the Builder's values are read once here, so
     * changing the Builder after build does not affect this dialog.
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        // Must come before setContentView, because window features can only be requested before
        // content is set, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        setCancelable(builder.cancelable);
        findViewById(R.id.dialog_header).setBackgroundColor(color(builder.backgroundColor));
        ImageView icon = findViewById(R.id.dialog_icon);
        // With no setIcon call, icon is 0 and iconVisibility is GONE, so the empty image view
        // takes no space.
        icon.setImageResource(builder.icon);
        icon.setVisibility(builder.iconVisibility);
        ((TextView) findViewById(R.id.dialog_title)).setText(builder.title);
        ((TextView) findViewById(R.id.dialog_message)).setText(builder.message);
        setButton(R.id.dialog_positive, builder.positiveText, builder.positiveColor, builder.positiveListener);
        setButton(R.id.dialog_negative, builder.negativeText, builder.negativeColor, builder.negativeListener);
        if (builder.animation != null) {
            // Deferred to the show event so the pop plays each time the dialog appears, not once
            // at construction.
            setOnShowListener(d -> builder.animation.start(getWindow().getDecorView()));
        }
    }

    /**
     * Turns a colour resource id into an ARGB value; an id that is not a colour resource makes the
     * lookup throw.
     */
    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private void setButton(int id, String text, int colorRes, OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        button.setBackgroundColor(color(colorRes));
        // The listener receives this dialog, not the clicked view, so it can read or act on the
        // dialog before dismiss runs right after it.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
            // Runs even when there is no listener, so a button without one simply closes the
            // dialog.
            dismiss();
        });
    }

    /**
     * Collects settings with these defaults: header in colorPrimary, positive button in
     * colorAccent, negative button in colorPrimaryDark, icon hidden, cancelable, no animation.
     * Each setter returns the Builder for chaining, and texts that are never set stay null.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private int backgroundColor = R.color.colorPrimary;
        private int positiveColor = R.color.colorAccent;
        private int negativeColor = R.color.colorPrimaryDark;
        private int icon;
        private int iconVisibility = View.GONE;
        private boolean cancelable = true;
        private DialogAnimation animation;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * The constructor is private, so with is the only way to start a Builder.
         */
        public static Builder with(Context context) {
            return new Builder(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The header's colour, a colour resource. */
        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeColor(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public Builder setAnimation(DialogAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A drawable resource and its visibility (View.VISIBLE, INVISIBLE or GONE). */
        public Builder setIcon(int drawableRes, int visibility) {
            this.icon = drawableRes;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder onPositiveClicked(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder onNegativeClicked(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
