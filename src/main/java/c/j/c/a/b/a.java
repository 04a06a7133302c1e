package c.j.c.a.b;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.volley.network.response.IResponse;

/** A request to the app's server, sent with Volley. */
public class a {
    private static RequestQueue queue;
    /** The method, as Volley numbers them (1 is POST). */
    public int a;
    /** The address. */
    public String b_4;

    /**
     * Sends the request: a 2xx answer's JSON goes to onSuccess; otherwise onFailure gets the HTTP
     * status, or the error's name when no answer came.
     */
    public void a(final IResponse<Object> response) {
        if (queue == null) {
            queue = Volley.newRequestQueue(f.t.a.o());
        }
        queue.add(new JsonObjectRequest(a, b_4, null, response::onSuccess, error -> response.onFailure(
                error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : error.getClass().getSimpleName(),
                String.valueOf(error.getMessage()))));
    }
}
