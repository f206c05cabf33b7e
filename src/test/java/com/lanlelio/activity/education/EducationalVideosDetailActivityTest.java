package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.adapter.VideoAdapter;
import com.lanlelio.imp.model.education.ui.RstVideoInfoBean;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationalVideosDetailActivityTest {

    /** A video row, tapped, opens the detail screen, which shows the video and plays its Youku id. */
    @Test
    public void tappedVideoRowOpensDetailAndPlaysTheYoukuId() throws Exception {
        RstVideoInfoBean video = JSON.parseObject("{\"title\":\"函数入门\",\"labels\":\"初中 数学\","
                + "\"createTime\":\"2024-05-01\",\"description\":\"一次函数\","
                + "\"url\":\"http://v.youku.com/v_show/id_XMTIzNDU2==.html\"}", RstVideoInfoBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new VideoAdapter(host, Collections.singletonList(video)).getView(0, null, new FrameLayout(host));
        assertEquals("函数入门", ((TextView) row.findViewById(R.id.edu_video_title)).getText().toString());
        row.findViewById(R.id.rl).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();

        EducationalVideosDetailActivity detail = Robolectric.buildActivity(EducationalVideosDetailActivity.class, started)
                .setup().get();
        assertEquals("函数入门", ((TextView) detail.findViewById(R.id.edu_video_titlt_txt)).getText().toString());
        assertEquals("初中 数学", ((TextView) detail.findViewById(R.id.edu_video_categary)).getText().toString());
        assertEquals("一次函数", ((TextView) detail.findViewById(R.id.edu_video_des)).getText().toString());
        assertTrue(Backend.idleUntil(() -> detail.player != null));
        Field played = detail.player.getClass().getDeclaredField("videoId");
        played.setAccessible(true);
        assertEquals("XMTIzNDU2", played.get(detail.player));
    }
}
