/*
 * Passes a web view's chrome events to the host. Loading progress goes to the WebViewContainer,
 * and the page's file-input requests go to the FileChooserCallback, which then owns the WebView's
 * value callback and must answer it.
 */
package base.web.core.view.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import base.web.core.bridge.WebViewContainer;
import base.web.core.view.file.chooser.FileChooserCallback;

public class CommonWebChromeClient extends WebChromeClient {
    private final WebViewContainer container;
    private final FileChooserCallback fileChooserCallback;

    public CommonWebChromeClient(WebViewContainer container, FileChooserCallback fileChooserCallback) {
        this.container = container;
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        container.onProgressChanged(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView that the chooser is handled here, so the callback must
        // later get onReceiveValue, with null when nothing is picked.
        fileChooserCallback.showFileChooser(filePathCallback);
        return true;
    }

    /** The file input of WebViews before Android 5. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // capture is dropped, so only the accept type reaches the chooser.
        fileChooserCallback.openFileChooser(uploadMsg, acceptType);
    }
}
