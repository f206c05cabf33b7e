/*
 * Shows a training venue from plain string extras. The name goes in the title, then phone, address
 * and description in the content, and the picture in the image view.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;

/** 场馆详情 of a training: the extras venue_name, venue_pic, venue_tel, venue_addr and venue_desc. */
public class VenueCommVenueDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_text);
        // A missing extra becomes the text "null" in the content, because string concatenation
        // turns a null reference into "null".
        Intent intent = getIntent();
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("场馆详情");
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("venue_name"));
        ((TextView) findViewById(R.id.tv_content)).setText("电话：" + intent.getStringExtra("venue_tel") + "\n地址："
                + intent.getStringExtra("venue_addr") + "\n" + intent.getStringExtra("venue_desc"));
        // The "venue_pic" extra is passed to ImageLoader as the picture address.
        ImageLoader.loadImage(this, intent.getStringExtra("venue_pic"), (ImageView) findViewById(R.id.iv_img));
    }
}
