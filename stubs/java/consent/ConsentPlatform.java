package consent;

import android.content.Context;

/**
 * Stand-in for a consent platform, an ad service that can't be had here: it answers through the
 * listeners it is given, with no server behind it.
 */
public final class ConsentPlatform {

    public interface FormLoadSuccessListener {
        void onLoaded(ConsentForm consentForm);
    }

    public interface FormLoadFailureListener {
        void onLoadFailed(ConsentError error);
    }

    public static ConsentInfo getConsentInfo(Context context) {
        return new ConsentInfo();
    }

    public static void loadForm(Context context, FormLoadSuccessListener onSuccess,
                                FormLoadFailureListener onFailure) {
        onSuccess.onLoaded(new ConsentForm());
    }

    private ConsentPlatform() {
    }
}
