/*
 * A RecyclerView that ignores the parent's height limit when measuring, so its height follows its
 * content while its width still follows the parent.
 */
package com.yy.mobile.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class WrapRecyclerview extends RecyclerView {


    public WrapRecyclerview(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry; with AT_MOST, the list may grow to its full content height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
    }
}
