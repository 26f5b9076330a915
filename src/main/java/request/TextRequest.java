package request;

import com.android.volley.toolbox.StringRequest;

import network.NetworkError;
import network.ResponseCallbacks;

/**
 * A request whose answer is delivered as text.
 */
public class TextRequest extends StringRequest {

    public TextRequest(int method, String url, ResponseCallbacks.Listener<String> listener,
                       ResponseCallbacks.ErrorListener errorListener) {
        super(method, url, listener, error -> errorListener.onErrorResponse(new NetworkError(error)));
    }
}
