package com.lanlelio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.activity.snapshot.galleryView.GalleryViewActivity;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.news.RstMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {
    @Rule public Backend backend = new Backend();

    /** A pushed note about a reported picture is marked read and opens that picture, as the notice list does. */
    @Test
    public void snapshotMessageIsReadAndOpensItsPicture() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RstMessage message = JSON.parseObject("{\"id\":9,\"businessType\":13,\"businessData\":42,\"author\":\"m\","
                + "\"content\":\"您的报料已处理\",\"createTime\":\"2024-05-02 12:00:00\",\"hasRead\":false}", RstMessage.class);
        MessageAdapter adapter = new MessageAdapter(screen, new java.util.ArrayList<>(java.util.Collections.singletonList(message)), "1");
        backend.json("{\"code\":\"200\",\"data\":\"1\"}");
        adapter.getView(0, null, new ListView(screen)).findViewById(R.id.item_layout).performClick();

        assertTrue(backend.take().getPath().contains("msgLogRead.do"));
        assertTrue(Backend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("shot", opened.getStringExtra("who"));
        assertEquals(42, ((RstCasualPat) opened.getSerializableExtra("casualpat_item")).getId());
    }
}
