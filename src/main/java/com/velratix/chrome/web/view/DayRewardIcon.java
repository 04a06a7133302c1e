/*
 * A reward badge that inflates its own layout and draws its content child shifted down by offsetY.
 * The content is clipped to a rectangle 24 dp shorter than the view. A bounce animator, updated
 * through IconBounceUpdateListener, runs for one second and restarts three seconds after it ends.
 * This loop continues while the view is visible. Hiding or detaching the view cancels the animator
 * and removes the pending restart.
 */
package com.velratix.chrome.web.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.ui.util.ViewUtils;
import base.web.core.view.listener.IconBounceUpdateListener;

import com.velratix.chrome.R;

public class DayRewardIcon extends RelativeLayout {

    /**
     * 35 dp converted to pixels once, when the class loads.
     */
    public static final int ICON_SIZE_PX = ViewUtils.dp2px(35);
    public TextView rewardText;
    public View contentView;
    public IntEvaluator evaluator = new IntEvaluator();
    /**
     * Read only in drawChild, so a new value shows only after the view is redrawn.
     */
    public int offsetY;
    /**
     * Created on the first startAnimation call and reused after that.
     */
    public ValueAnimator bounceAnimator;

    public DayRewardIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_day_reward_icon, this, true);
        contentView = findViewById(R.id.reward_icon_view);
        rewardText = (TextView) findViewById(R.id.reward_text);
        initPaint();

    }

    public Paint layerPaint;
    public Paint maskPaint;

    private void initPaint() {
        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        layerPaint.setDither(true);
        layerPaint.setColor(Color.BLACK);
        layerPaint.setStyle(Paint.Style.FILL);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setColor(Color.BLACK);
        // DST_IN keeps destination pixels only where the source draws, scaled by source alpha;
        // drawChild uses it to mask the content with an opaque rectangle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == contentView) {
            // An offscreen layer limited to bounds collects the shifted content before masking.
            canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
            // The translate is scoped by save and restoreToCount, so only this child's drawing is
            // moved by offsetY.
            int restore = canvas.save();
            canvas.translate(0, offsetY);
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(restore);
            // A second layer receives the opaque rectangle drawn with layerPaint. Restoring it
            // composites the rectangle onto the content layer through maskPaint's DST_IN.
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(bounds, layerPaint);
            canvas.restore();
            // Two restores are needed: the first applies the mask layer, the second draws the
            // masked content layer onto the real canvas.
            canvas.restore();
            return more;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    public RectF bounds = new RectF();

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mask leaves out the bottom 24 dp. For example, a 100 px tall view at density 3,
        // where 24 dp is 72 px, gives a mask 28 px tall.
        bounds.set(0, 0, w, h - ViewUtils.dp2px(24));
    }

    public Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimation();
        }
    };

    public void startAnimation() {
        if (bounceAnimator == null) {
            bounceAnimator = ObjectAnimator.ofFloat(0, 1);
            bounceAnimator.setInterpolator(new BounceInterpolator());
            bounceAnimator.setDuration(1000);
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each run schedules another start 3000 ms after it ends, so while shown the
                    // icon bounces for 1 s out of every 4 s.
                    postDelayed(restartRunnable, 3000);
                }
            });
            bounceAnimator.addUpdateListener(new IconBounceUpdateListener(this));
        }
        // The isRunning check means a visibility change during a bounce leaves the current run
        // alone instead of restarting it.
        if (bounceAnimator != null && !bounceAnimator.isRunning()) {
            bounceAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bounceAnimator != null) {
            if (bounceAnimator.isRunning()) {
                bounceAnimator.cancel();
            }
        }
        // ValueAnimator.cancel also calls onAnimationEnd, which posts restartRunnable again, so
        // the removal must come after the cancel.
        if (restartRunnable != null) {
            removeCallbacks(restartRunnable);
        }

    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility is changedView's new value, and changedView may be an ancestor of this view
        // rather than the view itself.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            if (bounceAnimator != null) {
                if (bounceAnimator.isRunning()) {
                    bounceAnimator.cancel();
                }
            }
            // Same order as on detach: cancel queues a restart through onAnimationEnd, and this
            // removal drops that restart.
            if (restartRunnable != null) {
                removeCallbacks(restartRunnable);
            }
        }
    }


    public void setReward(int reward) {
        if (rewardText != null) {
            // A positive reward shows as, for example, +15; zero or a negative value clears the
            // text.
            rewardText.setText(reward > 0 ? String.format("+%d", reward) : "");
        }
    }
}
