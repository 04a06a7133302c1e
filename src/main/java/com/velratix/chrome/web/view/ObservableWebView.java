/*
 * A DWebView subclass that reports every scroll change to a single replaceable callback. It can
 * also route touches through a WebTouchListener built on this view once a custom click listener is
 * set. The bridge's debug mode is turned off at construction.
 */
package com.velratix.chrome.web.view;

import android.content.Context;
import android.util.AttributeSet;

import base.web.core.view.listener.WebTouchListener;

import wendu.dsbridge.DWebView;

public class ObservableWebView extends DWebView {
    public ScrollChangedCallback scrollCallback;
    public OnClickListener clickListener;

    public void setCustomOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        // Setting a click listener also replaces the view's touch listener with a new
        // WebTouchListener bound to this view.
        setOnTouchListener(new WebTouchListener(this));
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsDebug(false);
    }

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback runs after the superclass has handled the scroll; a null callback means
        // nothing is notified.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
        this.scrollCallback = scrollChangedCallback;
    }

    public interface ScrollChangedCallback {

        /**
         * 当webview滑动时，得到回调
         *
         * @param l 当前x坐标位置
         * @param t 当前y坐标位置
         * @param oldl 原x坐标位置
         * @param oldt 原y坐标位置
         */
        public void onScrolled(int l, int t, int oldl, int oldt);
    }

}
