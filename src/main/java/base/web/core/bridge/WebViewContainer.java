package base.web.core.bridge;

import android.app.Activity;

import base.web.core.bridge.model.ActionInfo;

/**
 * What a page's host offers the page: loading, refresh and resume control, and the host screen.
 */
public interface WebViewContainer {
    void setRefreshEnabled(boolean enabled);

    void autoRefresh();

    void refreshPage();

    void onActionStarted(ActionInfo actionInfo);

    void onActionFinished(ActionInfo actionInfo);

    void onProgressChanged(int progress);

    void close();

    void onPageReady();

    void onPageShown();

    void setResumeCallbackEnabled(boolean enable);

    void stopRefresh();

    Activity getActivity();

    void showLoading();

    void hideLoading();

    void setBackEnabled(boolean enable);

    void showTitleBar(boolean show);

    void setActionButtons(String buttons);
}
