/*
 * A fixed-size square loading indicator whose frame animation follows the view's own visibility.
 * Hiding the view stops its child image's animated background and hides that image. Showing the
 * view starts the animation and shows the image again.
 */
package com.velratix.chrome.web.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velratix.chrome.R;

public class CommonPageLoading extends FrameLayout {
    public ImageView loadingImage;
    public int size;

    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Both measured width and height come from this one dimension, so onMeasure overrides
        // whatever size the layout file declares.
        size = getResources().getDimensionPixelOffset(R.dimen.common_loading_height);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadingImage = findViewById(R.id.loading_img);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super, so children are still measured against the parent's specs; only this
        // view's own size is forced to size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    public void setVisibility(int visibility) {
        // loadingImage is only assigned once inflation finishes, so visibility calls made before
        // that skip the animation handling and only reach super.
        if (null != loadingImage) {
            // The cast assumes the image background is an AnimationDrawable; a missing (null)
            // background is tolerated by the checks below.
            AnimationDrawable background = (AnimationDrawable) loadingImage.getBackground();
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                loadingImage.setVisibility(View.GONE);
                if (background != null && background.isRunning()) {
                    background.stop();
                }
            } else {
                if (background != null && !background.isRunning()) {
                    background.start();
                }
                loadingImage.setVisibility(View.VISIBLE);
            }
        }
        super.setVisibility(visibility);
    }
}
