package network;

import com.android.volley.VolleyError;

/**
 * Why a request failed.
 */
public class NetworkError extends VolleyError {

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
