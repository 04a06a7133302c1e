/*
 * Drives a CommonWebView's load state from WebView callbacks. loadFailed is cleared when a page
 * starts, set on an error and read when the page finishes. The pending timeoutRunnable is
 * cancelled on both finish and error.
 */
package base.web.core.view.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.ui.util.ViewUtils;

import com.velratix.chrome.web.view.CommonWebView;

/** Shows the page once it has finished, or the error view when the main page fails. */
public class CommonWebViewClient extends WebViewClient {
    private final CommonWebView container;

    public CommonWebViewClient(CommonWebView container) {
        this.container = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared here so that a reload after an error can show the page again.
        container.loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page finished in time, so the timeout must not later swap in the error view.
        container.handler.removeCallbacks(container.timeoutRunnable);
        if (!container.loadFailed) {
            ViewUtils.show(container.webView);
            container.hideLoading();
        }
    }

    /** Called for the main page only. */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        container.loadFailed = true;
        container.handler.removeCallbacks(container.timeoutRunnable);
        // Runs the timeout's work at once, so the error view shows now instead of when the timer
        // ends.
        container.timeoutRunnable.run();
    }
}
