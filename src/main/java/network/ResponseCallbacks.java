package network;

import com.android.volley.Response;

/**
 * The callbacks of a request, both called on the main thread.
 */
public final class ResponseCallbacks {

    public interface Listener<T> extends Response.Listener<T> {
    }

    public interface ErrorListener {
        void onErrorResponse(NetworkError error);
    }

    private ResponseCallbacks() {
    }
}
