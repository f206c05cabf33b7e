/*
 * Cycles a list of views upward through a ViewFlipper, one every five seconds, using the marquee
 * in and out animations, and forwards any item click to a single listener. setViews supplies the
 * children and starts flipping. The listener may be set before or after, since it is read at click
 * time.
 */
package com.lanlelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.hdmst.activity.R;

import java.util.List;

/**
 * 向上滚动的view
 */
public class UPMarqueeView extends ViewFlipper{

    /**
     * 自定义动画标志，true为自定义，false为默认
     */
    private boolean useCustomDuration = false;
    /**
     * 循环时间
     */
    private int flipInterval = 5000;
    /**
     * 动画时间
     */
    private int animationDuration = 500;

    private Context context;

    public UPMarqueeView(Context context,AttributeSet attr){
        super(context,attr);
        this.context = context;
        setFlipInterval(flipInterval);
        //动画xml文件
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        // useCustomDuration is false, so the durations in the animation resources are kept and
        // animationDuration is not applied.
        if (useCustomDuration) animIn.setDuration(animationDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (useCustomDuration) animOut.setDuration(animationDuration);
        setOutAnimation(animOut);
    }

    /**
     * 传递数据
     * @param textViews
     */
    public void setViews(final List<View> textViews) {
        // A null or empty list returns early, leaving the current children and flipping as they
        // were.
        if (null == textViews || textViews.size() == 0) return;
        removeAllViews();

        for (int i = 0; i < textViews.size(); i++) {
            final int index = i;
            // Replaces any click listener the view already had; onItemClick takes no arguments, so
            // the clicked position is not passed on.
            textViews.get(i).setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemClickListener != null) {
                        textViews.get(index);
                        itemClickListener.onItemClick();
                    }
                }
            });
            addView(textViews.get(i));
        }
        startFlipping();

    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        public void onItemClick();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
