package base.web.core.util;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

public class WebViewUtils {
    /** Every web view that a page container has set up. */
    public static ArrayList<WeakReference<WebView>> webViewList;

    /** Loads the url by POST with the JSON as its body. */
    public static void postUrl(WebView webView, String url, JSONObject data) {
        webView.postUrl(url, data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the script in the page. */
    public static void loadJs(WebView webView, String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
