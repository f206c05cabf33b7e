/*
 * Shows one activity passed as the "RstAcInfo" extra. The title, time, place, founder, number of
 * sign-ups and introduction go into the shared text layout, and the picture is loaded into its
 * image view.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.reading.RstAcInfo;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;

/** 活动详情: the film, match or show of "RstAcInfo". */
public class VenueActSingUpDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_text);
        // The extra must be set by the caller, since its fields are read below without a null
        // check.
        RstAcInfo act = (RstAcInfo) getIntent().getSerializableExtra("RstAcInfo");
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("活动详情");
        ((TextView) findViewById(R.id.tv_title)).setText(act.getActitle());
        ((TextView) findViewById(R.id.tv_content)).setText("时间: " + act.getStartdate() + "\n地点: " + act.getAcaddr()
                + "\n发起人: " + act.getFoundermember() + "\n已报名人数: " + act.getApplynum() + "\n" + act.getAintro());
        // ImageLoader fetches the picture into the layout's image view; the text above is already
        // set before the image arrives.
        ImageLoader.loadImage(this, act.getPic(), (ImageView) findViewById(R.id.iv_img));
    }
}
