/*
 * Wraps one AdView as the only child of a FrameLayout, so a banner can go wherever a plain view is
 * expected.
 */
package banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/**
 * The view that holds a primary network banner.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context, AdView adView) {
        super(context);
        addView(adView);
    }
}
