/*
 * Defines entry animations that CustomDialog runs on its decor view when shown; start is
 * package-private, so only the dialog package can trigger it.
 */
package dialog;

import android.view.View;

/**
 * How a CustomDialog comes onto the screen.
 */
public enum DialogAnimation {

    /** Grows from nothing to its full size. */
    POP;

    void start(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300);
    }
}
