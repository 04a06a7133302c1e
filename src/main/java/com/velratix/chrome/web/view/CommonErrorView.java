package com.velratix.chrome.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.velratix.chrome.R;

/** Error view shown in place of a page that failed, with a button to load it again. */
public class CommonErrorView extends LinearLayout {

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_common_error, this);
    }

    public void setRefreshButtonClickListener(OnClickListener listener) {
        findViewById(R.id.web_refresh).setOnClickListener(listener);
    }
}
