/*
 * Shows a full-width, wrap-height strip at the top of the screen that can display a message and
 * request the permissions passed in the intent. The result goes to a callback that the caller
 * registered in the static map under the long given as EXTRA_TAG, and that entry is removed when
 * it is used. The activity finishes when a permission is granted or when the user touches outside
 * its window.
 */
package com.yy.mobile.utils.permission;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.k.a.PermissionRequester;
import c.k.a.PermissionResultListener;

import java.util.HashMap;
import java.util.List;

public class PermissionGuideActivity extends AppCompatActivity {
    /**
     * Shared by every instance; a caller must put its callback here under the key it passes as
     * EXTRA_TAG before starting the activity.
     */
    public static final HashMap<Long, PermissionGuideActivity.PermissionResultCallback> pendingCallbacks = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("PermissionGuideActivity", "onCreate");
        // NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
        // WATCH_OUTSIDE_TOUCH makes them arrive here as ACTION_OUTSIDE, which dispatchTouchEvent
        // uses to close.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        this.setContentView(2131427426);
        if (this.getIntent() != null && this.getIntent().hasExtra("EXTRA_MESSAGE")) {
            ((TextView)this.findViewById(2131231294)).setText(this.getIntent().getStringExtra("EXTRA_MESSAGE"));
        }

        // Without this extra no request is made, and the strip stays until an outside touch.
        if (this.getIntent() != null && this.getIntent().hasExtra("EXTRA_PERMISSIONS")) {
            PermissionRequester helper = new PermissionRequester(this);
            helper.permissions(this.getIntent().getStringArrayListExtra("EXTRA_PERMISSIONS"));
            helper.request(new PermissionResultListener() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // If EXTRA_TAG is missing, the key falls back to 0.
                    PermissionGuideActivity.PermissionResultCallback call = PermissionGuideActivity.pendingCallbacks.remove(PermissionGuideActivity.this.getIntent().getLongExtra("EXTRA_TAG", 0L));
                    PermissionGuideActivity.this.finish();
                    if (call != null) {
                        call.onResult(all, permissions);
                    }

                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // Unlike onGranted(), this does not finish the activity; it stays until an outside
                    // touch.
                    PermissionGuideActivity.PermissionResultCallback call = PermissionGuideActivity.pendingCallbacks.remove(PermissionGuideActivity.this.getIntent().getLongExtra("EXTRA_TAG", 0L));
                    if (call != null) {
                        // Reports false whatever the value of never is.
                        call.onResult(false, permissions);
                    }

                    Toast.makeText(PermissionGuideActivity.this, "请打开设置页授予存储权限", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is still passed on after finishing.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Log.e("PermissionGuideActivity", "dispatchTouchEvent");
            this.finish();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("PermissionGuideActivity", "onDestroy");
    }

    /**
     * all is passed through from onGranted and is always false after a denial.
     */
    public interface PermissionResultCallback {
        void onResult(boolean all, List<String> permissions);
    }
}
