/*
 * Hosts a web page inside a pull-to-refresh layout, together with a loading indicator, an error
 * view and a banner slot. It implements the container and file-chooser callbacks that the shared
 * bridge clients call back into. onFinishInflate must run first: it finds the children, configures
 * the web view settings, registers the web view in the shared WebViewUtils list, and attaches the
 * chrome, page and refresh clients. It also creates the main-thread handler and the timeout
 * runnable. loadPage then shows the loading indicator, arms a 30 second timeout and loads firstUrl
 * by POST or GET. File chooser requests are forwarded to fileChooserCallback.
 */
package com.velratix.chrome.web.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import base.ui.util.ViewUtils;
import base.web.core.bridge.AdPath;
import base.web.core.bridge.WebLoadListener;
import base.web.core.bridge.WebViewContainer;
import base.web.core.bridge.model.ActionInfo;
import base.web.core.util.WebViewUtils;
import base.web.core.view.event.WebEvent;
import base.web.core.view.file.chooser.FileChooserCallback;
import base.web.core.view.header.HeaderHelper;
import base.web.core.view.listener.CommonWebChromeClient;
import base.web.core.view.listener.CommonWebViewClient;
import base.web.core.view.listener.ErrorRefreshClickListener;
import base.web.core.view.listener.LoadTimeoutRunnable;
import base.web.core.view.listener.PullRefreshListener;
import com.velratix.chrome.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommonWebView extends RelativeLayout implements WebViewContainer, FileChooserCallback {

    private final String TAG = getClass().getSimpleName();

    public CommonErrorView errorView;

    public CommonPageLoading loadingView;

    public CommonPullToRefreshWebView pullToRefreshView;

    public ViewGroup bannerContainer;

    public ObservableWebView webView;

    /**
     * Kept so that a callback set before inflation is still applied to the web view in
     * onFinishInflate.
     */
    public ObservableWebView.ScrollChangedCallback scrollChangedCallback;

    public FileChooserCallback fileChooserCallback;

    /**
     * loadPage does nothing while this is null, and notifyResume reads its resumeEvent.
     */
    public HeaderHelper headerHelper;

    public RefreshProxyListener refreshProxyListener;

    /**
     * Reset to false at the start of each loadPage call.
     */
    public boolean isLoading = false;

    public boolean loadFailed = false;

    /**
     * Address loaded by every loadPage call, used both as the POST target and as the GET URL.
     */
    public String firstUrl;

    /**
     * When true, loadPage adds adHead and phead entries to both the POST body and the request
     * header map.
     */
    public boolean sendHeadInfo = true;

    public Handler handler;

    /**
     * Posted 30 seconds after each loadPage starts; each new load removes the pending one first,
     * so only the latest load's timeout stays queued.
     */
    public Runnable timeoutRunnable;

    public boolean usePost = true;

    /**
     * Cleared at the start of every loadPage call, even when that call returns early.
     */
    public boolean reloadPending = false;

    /**
     * Decides whether notifyResume runs the page's onResume script.
     */
    public boolean resumeEnabled = true;

    public LoadListener loadListener;
    public WebLoadListener cusWebLoadListener;
    public ViewGroup nativeAdGroup;
    /**
     * When set, its activityEntrance and activityId are sent to the page as start_from.
     */
    public AdPath adInfo = null;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public CommonWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        errorView = findViewById(R.id.web_error);
        // The error view's refresh button is wired to a listener that receives this container.
        errorView.setRefreshButtonClickListener(new ErrorRefreshClickListener(this));

        loadingView = findViewById(R.id.loading_view);
        pullToRefreshView = findViewById(R.id.pull_refresh_view);
        // Both pull gestures start disabled; setRefreshEnabled turns refresh on for pages that
        // allow it.
        pullToRefreshView.setEnableLoadMore(false);
        pullToRefreshView.setEnableRefresh(false);

        bannerContainer = findViewById(R.id.banner_container);

        // The web view is the one the refresh layout found under its own id during its inflation.
        webView = pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(OVER_SCROLL_NEVER);

        Context context = getContext();
        if (webView != null && context != null) {
            // The database directory is resolved from the application context, so its path does
            // not depend on the hosting activity.
            Context applicationContext = context.getApplicationContext();
            WebView.setWebContentsDebuggingEnabled(false);
            // A plain chrome client is set here and replaced by CommonWebChromeClient once setup
            // finishes.
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                settings.setAllowFileAccess(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                settings.setSupportMultipleWindows(false);
                settings.setDatabaseEnabled(true);
                settings.setDatabasePath(applicationContext.getDir("database", Context.MODE_PRIVATE).getPath());
                settings.setGeolocationEnabled(true);
                settings.setTextZoom(100);
                settings.setAllowUniversalAccessFromFileURLs(false);
                // 登记WebView，同时清理已回收的引用
                synchronized (WebViewUtils.class) {
                    // The shared list is created lazily while holding the WebViewUtils class lock,
                    // so concurrent registrations see a single list.
                    if (WebViewUtils.webViewList == null) {
                        WebViewUtils.webViewList = new ArrayList<>();
                    }
                    // Cleared references are only collected during the scan and removed
                    // afterwards, so the list is never changed while it is being iterated.
                    ArrayList<WeakReference<WebView>> staleRefs = new ArrayList<>();
                    boolean registered = false;
                    Iterator<WeakReference<WebView>> iterator = WebViewUtils.webViewList.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<WebView> reference = iterator.next();
                        if (reference == null || reference.get() == null) {
                            staleRefs.add(reference);
                            continue;
                        }
                        // Identity comparison; on a match the loop stops early, and stale entries
                        // after that point stay in the list.
                        if (reference.get() == webView) {
                            registered = true;
                            break;
                        }
                    }
                    // This view adds itself only when no live reference to it was found, so one
                    // registration per WebView instance comes from here.
                    if (!registered) {
                        WebViewUtils.webViewList.removeAll(staleRefs);
                        WebViewUtils.webViewList.add(new WeakReference<WebView>(webView));
                    }
                }
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        webView.setWebChromeClient(new CommonWebChromeClient(this, this));
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setOnScrollChangedCallback(scrollChangedCallback);

        pullToRefreshView.setOnRefreshListener(new PullRefreshListener(this));

        // The handler uses the main looper, so the timeout runnable runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new LoadTimeoutRunnable(this);
    }

    /**
     * 设置网页天级是否可以刷新
     */
    @Override
    public void setRefreshEnabled(boolean v) {
        if (this.pullToRefreshView != null) {
            this.pullToRefreshView.setEnableRefresh(v);
        }
    }

    @Override
    public void autoRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.autoRefresh();
        }
    }

    @Override
    public void refreshPage() {
        // A refresh loads firstUrl again from scratch rather than reloading the web view's current
        // page.
        loadPage();
    }

    @Override
    public void onActionStarted(ActionInfo m) {
    }

    public void loadPage() {
        // Cleared before the null check, so a pending reload flag is dropped even when nothing can
        // be loaded yet.
        reloadPending = false;
        if (webView == null || headerHelper == null) {
            return;
        }
        isLoading = false;
        // Only the loading indicator stays visible. stopRefresh ends any running pull refresh and
        // also notifies refreshProxyListener.
        ViewUtils.show(loadingView);
        stopRefresh();
        ViewUtils.hide(errorView);
        ViewUtils.hide(webView);
        if (handler != null && timeoutRunnable != null) {
            // Removing the old callback first restarts the 30000 ms countdown, so repeated loads
            // never leave an older timeout queued.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 30000L);
        }

        try {
            JSONObject object = new JSONObject();
            HashMap<String, String> header = new HashMap<>();
            if (adInfo != null) {
                JSONObject jStartFrom = new JSONObject();
                jStartFrom.put("activityEntrance", adInfo.activityEntrance);
                jStartFrom.put("activityId", adInfo.activityId);
                object.put("start_from", jStartFrom);
                header.put("start_from", jStartFrom.toString());
            }
            // Both entries are built by HeaderHelper.buildPhead from this view's context. The
            // header map carries each JSON object as its string form.
            if (sendHeadInfo) {
                JSONObject jHead = HeaderHelper.buildPhead(getContext());
                object.put("adHead", jHead);
                header.put("adHead", jHead.toString());
                object.put("phead", HeaderHelper.buildPhead(getContext()));
                header.put("phead", HeaderHelper.buildPhead(getContext()).toString());
            }
            // POST sends the JSON object as the request body through WebViewUtils; GET sends the
            // same entries as HTTP headers instead.
            if (usePost) {
                WebViewUtils.postUrl(webView, firstUrl, object);
            } else {
                String postDataString = object.toString();
                // An empty object, for example with no adInfo and sendHeadInfo false, serialises
                // to {} and falls through to a plain loadUrl without headers.
                if (!TextUtils.isEmpty(postDataString) && !postDataString.equals("{}")) {
                    webView.loadUrl(firstUrl, header);
                    return;
                }
                webView.loadUrl(firstUrl);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void close() {
        // Finishes the hosting screen only when this view was inflated with an Activity context.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> uploadMsg) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooser(uploadMsg);
        }
    }

    @Override
    public void onPageReady() {
    }

    /**
     * 设置页面是否调用js方法onResume
     */
    @Override
    public void setResumeCallbackEnabled(boolean enable) {
        this.resumeEnabled = enable;
    }

    @Override
    public void stopRefresh() {
        if (pullToRefreshView != null) {
            // The refresh finishes after a short delay measured from when it opened. The proxy
            // listener below is told even when pullToRefreshView is null.
            pullToRefreshView.finishRefreshDelayed();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onRefresh();
        }
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Returns null when the context is not itself an Activity, such as a context wrapper, so
        // every caller must handle null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void onActionFinished(ActionInfo m) {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(uploadMsg, acceptType);
        }
    }

    @Override
    public void showLoading() {
        ViewUtils.show(loadingView);
    }

    @Override
    public void setBackEnabled(boolean enable) {
    }

    @Override
    public void hideLoading() {
        ViewUtils.hide(loadingView);
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void showTitleBar(boolean show) {
    }

    @Override
    public void setActionButtons(String buttons) {
    }

    public void setFileChooserCallBack(FileChooserCallback callback) {
        this.fileChooserCallback = callback;
    }

    public void setOnScrollChangedCallback(ObservableWebView.ScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(scrollChangedCallback);
        }
    }

    public void setOnRefreshProxyListener(RefreshProxyListener l) {
        refreshProxyListener = l;
    }

    /**
     * Called from stopRefresh, so it fires on every loadPage call as well as when a refresh ends.
     */
    public interface RefreshProxyListener {
        public void onRefresh();
    }

    public interface LoadListener {
        void onLoad();
    }

    public WebView getWebView() {
        return webView;
    }

    public JSONObject getPostData() {
        return null;
    }

    public ViewGroup getNativeAdGroup() {
        // Looked up on first call and cached; if the lookup returns null, the next call looks it
        // up again.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setAdPath(AdPath adInfo) {
        this.adInfo = adInfo;
    }

    public void setCusWebLoadListener(WebLoadListener cusWebLoadListener) {
        this.cusWebLoadListener = cusWebLoadListener;
    }

    /**
     * When the header helper has a resume event, posts it on the default EventBus as a WebEvent of
     * type 0. Then, if resumeEnabled, calls the page's global onResume function through a
     * javascript: URL.
     */
    public void notifyResume() {
        if (headerHelper != null) {
            String kEvent = headerHelper.resumeEvent;
            if (kEvent != null) {
                WebEvent params = new WebEvent(0, kEvent);
                EventBus.getDefault().post(params);
            }
        }
        if (resumeEnabled) {
            WebViewUtils.loadJs(webView, "javascript:onResume()");
        }
    }
}
