/*
 * Turns a pull-to-refresh gesture into CommonWebView.loadPage, the same reload that the error
 * view's refresh button uses.
 */
package base.web.core.view.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velratix.chrome.web.view.CommonWebView;

/** A pull to refresh: loads the page again. */
public class PullRefreshListener implements OnRefreshListener {
    private final CommonWebView container;

    public PullRefreshListener(CommonWebView container) {
        this.container = container;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        container.loadPage();
    }
}
