/*
 * A floating daily reward widget that pairs a bouncing reward icon with a sliding detail panel,
 * both found after inflation. onFinishInflate registers this view as the detail panel's listener.
 * It also wraps the icon in a FloatIconController whose RewardIconListener is bound to this view.
 * slideOutRunnable moves the panel off screen and then scales the icon back to full size. setData
 * with null data hides the icon and clears its reward text.
 */
package com.velratix.chrome.web.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import base.web.core.bridge.DayRewardData;
import base.web.core.view.listener.FloatIconController;
import base.web.core.view.listener.RewardIconListener;

import com.velratix.chrome.R;

public class DayRewardFloatView extends RelativeLayout implements DayRewardDetailView.AnimListener {

    public DayRewardIcon rewardIcon;
    public DayRewardDetailView detailView;
    public static final int initialValue = 0;
    /**
     * 左右
     */
    public boolean rightSide;
    public FloatIconController iconController;
    public Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    public Runnable slideOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (detailView != null) {
                // Cancelling first stops an earlier panel translation from competing with this
                // one.
                detailView.animate().cancel();
                // With rightSide false the panel moves right by its own width; with rightSide true
                // it moves left by this container's width. For example, a 300 px wide container
                // puts the panel at -300.
                detailView.animate().translationX(!rightSide ? detailView.getWidth() : -getWidth()).setDuration(800).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (rewardIcon != null) {
                            rewardIcon.animate().cancel();
                            // animate() returns the same animator object for a view each time, so
                            // setListener(null) drops any listener an earlier icon animation left
                            // on it.
                            rewardIcon.animate().scaleX(1).scaleY(1).setDuration(250).setListener(null).start();
                        }
                    }
                }).start();
            }
        }
    };

    public boolean autoMode = true;

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rewardIcon = (DayRewardIcon) findViewById(R.id.reward_icon);
        detailView = (DayRewardDetailView) findViewById(R.id.reward_detail_view);
        detailView.setAnimListener(this);
        //  初始化iconController
        iconController = new FloatIconController(rewardIcon);
        iconController.iconListener = new RewardIconListener(this);
    }

    public void setAuto(boolean enable) {
        this.autoMode = enable;
    }

    public void setData(DayRewardData m) {
        if (m != null) {
            throw null;
        } else {
            // With no data, the icon is hidden and setReward(0) empties its text.
            if (rewardIcon != null) {
                rewardIcon.setVisibility(GONE);
                rewardIcon.setReward(0);
            }
        }
        if (m != null && detailView != null && detailView.getCurTotalCoin() == 0) {
            throw null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
