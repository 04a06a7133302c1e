/*
 * Inflates the daily reward detail layout into itself and exposes the reward text, the total text
 * and a container view. It also holds the current reward and total coin counts for callers;
 * setting those counts does not update any view.
 */
package com.velratix.chrome.web.view;

import android.animation.IntEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.chrome.R;

public class DayRewardDetailView extends RelativeLayout {

    public TextView rewardText;
    public TextView totalText;
    public View container;
    public int curRewardCoin;
    public int curTotalCoin;
    public IntEvaluator evaluator = new IntEvaluator();
    /**
     * DayRewardFloatView sets this to itself once its own inflation finishes.
     */
    public AnimListener animListener;

    public DayRewardDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this view and the
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_day_reward_detail, this, true);
        rewardText = (TextView) findViewById(R.id.reward_text);
        totalText = (TextView) findViewById(R.id.total_text);
        container = findViewById(R.id.reward_detail_container);
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    public interface AnimListener {
    }

    public int getCurRewardCoin() {
        return curRewardCoin;
    }

    public int getCurTotalCoin() {
        return curTotalCoin;
    }

    public void setCurTotalCoin(int curTotalCoin) {
        this.curTotalCoin = curTotalCoin;
    }

}
