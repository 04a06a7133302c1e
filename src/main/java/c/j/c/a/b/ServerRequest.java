package c.j.c.a.b;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.volley.network.response.IResponse;

import f.t.AppContext;

/** A request to the app's server, sent with Volley. */
public class ServerRequest {
    private static RequestQueue queue;
    /** The method, as Volley's Request.Method numbers them. */
    public int method;
    /** The address. */
    public String url;

    /**
     * Sends the request: a 2xx answer's JSON goes to onSuccess; otherwise onFailure gets the HTTP
     * status, or the error's name when no answer came.
     */
    public void send(final IResponse<Object> response) {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppContext.get());
        }
        queue.add(new JsonObjectRequest(method, url, null, response::onSuccess, error -> response.onFailure(
                error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : error.getClass().getSimpleName(),
                String.valueOf(error.getMessage()))));
    }
}
