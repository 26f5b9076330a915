package consent;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in (see ConsentPlatform): a loaded consent form, shown as a plain dialog.
 */
public class ConsentForm {

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Consent form")
                .setPositiveButton("OK", null).show();
    }
}
