package com.lanlelio.activity.education;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.education.ChannelManager;
import com.lanlelio.imp.model.education.ui.RstChannelItem;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryCustomTest {

    /** The default channel lists are static and a move changes them, so each test starts from the defaults. */
    @Before
    public void defaultChannels() {
        ChannelManager.selectedChannels.clear();
        ChannelManager.selectedChannels.add(new RstChannelItem(4, "新闻动态", 4, 1));
        ChannelManager.selectedChannels.add(new RstChannelItem(5, "招生信息", 5, 1));
        ChannelManager.unselectedChannels.clear();
    }

    /** Moving a channel out of "my channels" and leaving keeps it out of the news tabs. */
    @Test
    public void removedChannelIsSavedAsUnselected() {
        ChannelManager.instance = null; // the manager keeps the database of the app it was made in
        CategoryCustom custom = Robolectric.buildActivity(CategoryCustom.class,
                new Intent().putExtra("tabTitle", "新闻动态")).setup().get();
        GridView mine = custom.findViewById(R.id.userGridView);
        GridView others = custom.findViewById(R.id.otherGridView);
        assertEquals(2, mine.getAdapter().getCount());
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, others.getAdapter().getCount());

        custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        assertEquals(0, shadowOf(custom).getResultIntent().getIntExtra("position", -1));
        ChannelManager channels = ChannelManager.getInstance(MyApplication.getInstance().getDao());
        assertEquals("新闻动态", channels.loadChannels().get(0).getName());
        assertEquals(1, channels.loadChannels().size());
        assertEquals("招生信息", channels.channelDao.query("selected= ?", new String[] {"0"}).get(0).get("name"));
    }

    /** A second tap while a channel is moving is ignored: the channel moves once and nothing breaks. */
    @Test
    public void secondTapDuringAMoveIsIgnored() {
        ChannelManager.instance = null; // the manager keeps the database of the app it was made in
        CategoryCustom custom = Robolectric.buildActivity(CategoryCustom.class,
                new Intent().putExtra("tabTitle", "新闻动态")).setup().get();
        GridView mine = custom.findViewById(R.id.userGridView);
        GridView others = custom.findViewById(R.id.otherGridView);
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(1, others.getAdapter().getCount());
    }
}
