package request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Makes the started queue through which requests go out.
 */
public final class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context);
    }

    private RequestQueueFactory() {
    }
}
