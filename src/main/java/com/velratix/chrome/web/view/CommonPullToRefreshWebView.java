package com.velratix.chrome.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velratix.chrome.R;

public class CommonPullToRefreshWebView extends SmartRefreshLayout {

    public ObservableWebView webView;

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        webView = findViewById(R.id.ptr_webview);
    }

    /**
     * Unchecked cast: the caller picks T, and a wrong T fails at the caller's assignment. It is
     * null before inflation finishes.
     */
    public <T extends WebView> T getRefreshableView() {
        return (T) this.webView;
    }

    /**
     * 延迟一下再finishRefresh
     */
    public void finishRefreshDelayed() {
        final int delay = 300;
        // Waits out the rest of 300 ms measured from mLastOpenTime, clamped to 0..300. Example: opened 120 ms ago
        // gives 180 ms; 500 ms ago gives 0, posted as 1 ms.
        int finishingDelayMills = delay - (int) (System.currentTimeMillis() - mLastOpenTime);
        finishingDelayMills = Math.max(0, finishingDelayMills);
        finishingDelayMills = Math.min(delay, finishingDelayMills);
        finishRefresh(finishingDelayMills > 0 ? finishingDelayMills : 1, true, null);
    }
}
