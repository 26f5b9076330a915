/*
 * Each update marks a form available and calls success at once.
 */
package consent;

import android.app.Activity;

/**
 * Stand-in (see ConsentPlatform): every update succeeds, after which a form is available.
 */
public class ConsentInfo {

    public interface UpdateSuccessListener {
        void onUpdated();
    }

    public interface UpdateFailureListener {
        void onFailed(ConsentError error);
    }

    private boolean formAvailable;

    public void requestUpdate(Activity activity, ConsentRequest request,
                              UpdateSuccessListener onSuccess, UpdateFailureListener onFailure) {
        formAvailable = true;
        onSuccess.onUpdated();
    }

    public boolean isFormAvailable() {
        return formAvailable;
    }
}
