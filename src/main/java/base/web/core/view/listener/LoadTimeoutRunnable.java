package base.web.core.view.listener;

import base.ui.util.ViewUtils;

import com.velratix.chrome.web.view.CommonWebView;

/** Shows the error view in place of a page that has not finished. */
public class LoadTimeoutRunnable implements Runnable {
    private final CommonWebView container;

    public LoadTimeoutRunnable(CommonWebView container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.hideLoading();
        ViewUtils.hide(container.webView);
        ViewUtils.show(container.errorView);
    }
}
