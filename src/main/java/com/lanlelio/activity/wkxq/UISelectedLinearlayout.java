/*
 * A two-option tab bar: it inflates its own layout, then finds a clickable container, a caption,
 * an arrow pair and a bar view for each side, and sends clicks on either container to its own
 * onClick. leftSelected records which side is active. A click on the inactive side swaps the arrow
 * visibility and the bar colors. Every click on a container, active or not, then calls that side's
 * listener if one is set.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

/**
 * 左右选项控件
 */
public class UISelectedLinearlayout extends LinearLayout implements View.OnClickListener{
    private TextView leftText,rightText;
    private RelativeLayout leftLayout,rightLayout;
    private View leftView,rightView;
    /**
     * Starts true, so a first click on the left container only fires the listener, while a first
     * click on the right one flips the arrows and colors. Any initial arrow visibility comes from
     * the inflated layout, not from this field.
     */
    private boolean leftSelected = true;
    private ImageView leftArrowDown,leftArrowUp;
    private ImageView rightArrowDown,rightArrowUp;
    public LeftClickListener leftListener;
    public RightClickListener rightListener;
    public UISelectedLinearlayout(Context context) {
        this(context, null);
    }

    public UISelectedLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search this control's own tree.
        View.inflate(context, R.layout.uiselected, this);
        leftLayout = (RelativeLayout) findViewById(R.id.uiselected_left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.uiselected_right_layout);

        leftArrowDown = (ImageView) findViewById(R.id.uiselected_left_tab_arrow_down);
        leftArrowUp = (ImageView) findViewById(R.id.uiselected_left_tab_arrow_up);
        leftText = (TextView) findViewById(R.id.uiselected_left_tv);
        leftView = findViewById(R.id.uiselected_left_view);
        rightArrowDown = (ImageView) findViewById(R.id.uiselected_right_tab_arrow_down);
        rightArrowUp = (ImageView) findViewById(R.id.uiselected_right_tab_arrow_up);
        rightText = (TextView) findViewById(R.id.uiselected_right_tv);
        rightView = findViewById(R.id.uiselected_right_view);

        // Both containers share this one listener, and onClick tells them apart by view id.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }
    public void setLeftText(String text){
        leftText.setText(text);
    }
    public void setRightText(String text){
        rightText.setText(text);
    }

    public String getLeftText(){
        // Trimmed, so a caption of only spaces comes back as an empty string.
        return leftText.getText().toString().trim();
    }

    /**
     * Only the left caption is exposed; the right one has no getter.
     */
    public TextView getTextView(){
        return leftText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uiselected_left_layout:
                // The guard makes repeated clicks on the already selected side leave the visuals
                // untouched.
                if(!leftSelected){
                    leftSelected = true;
                    leftArrowDown.setVisibility(View.GONE);
                    leftArrowUp.setVisibility(View.VISIBLE);
                    rightArrowDown.setVisibility(View.VISIBLE);
                    rightArrowUp.setVisibility(View.GONE);
                    leftView.setBackgroundColor(Color.parseColor("#00a8ea"));
                    rightView.setBackgroundColor(Color.parseColor("#e5e5e5"));
                }
                // Runs outside the guard, so callers are notified even when the left side was
                // already selected.
                if(leftListener!=null){
                    leftListener.onLeftClick();
                }
                break;
            case R.id.uiselected_right_layout:
                if(leftSelected){
                    leftSelected = false;
                    leftArrowDown.setVisibility(View.VISIBLE);
                    leftArrowUp.setVisibility(View.GONE);
                    rightArrowDown.setVisibility(View.GONE);
                    rightArrowUp.setVisibility(View.VISIBLE);
                    leftView.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    rightView.setBackgroundColor(Color.parseColor("#00a8ea"));
                }
                if(rightListener!=null){
                    rightListener.onRightClick();
                }
                break;
        }
    }

    public interface LeftClickListener{
        public void onLeftClick();
    }
    /**
     * Replaces any earlier listener; passing null turns notification off, since onClick checks for
     * null.
     */
    public void setOnclickLeftListenr(LeftClickListener listen){
        leftListener = listen;
    }
    public interface RightClickListener{
        public void onRightClick();
    }
    public void setOnclickRightListenr(RightClickListener listen){
        rightListener = listen;
    }
}
