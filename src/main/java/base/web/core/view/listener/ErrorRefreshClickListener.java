package base.web.core.view.listener;

import android.view.View;

import com.velratix.chrome.web.view.CommonWebView;

/** The error view's refresh button: loads the page again. */
public class ErrorRefreshClickListener implements View.OnClickListener {
    private final CommonWebView container;

    public ErrorRefreshClickListener(CommonWebView container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.loadPage();
    }
}
