package com.joaquimley.faboptions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the FabOptions library, which no registry serves: a row of option buttons, the
 * child views that the layout puts inside it.
 */
public class FabOptions extends LinearLayout {

    public FabOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tints the background of the option button with that id with a colour resource. */
    public void setButtonColor(int buttonId, int colorRes) {
        findViewById(buttonId).setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    /** The listener gets the clicks of every option button. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The library builds its buttons from a menu resource; here only the children present at
        // this call get the listener.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
