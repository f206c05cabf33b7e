package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.view.UIPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** The activity list that the volunteer home's activity tile opens. */
@RunWith(RobolectricTestRunner.class)
public class VolActivitiesActivityTest {
    @Rule public Backend backend = new Backend();
    private static final String TWO = "{\"code\":\"200\",\"data\":{\"maxRowCount\":2,\"pageData\":["
            + "{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\",\"actaddress\":\"大梅沙\",\"actdate\":\"2099-05-03 09:00:00\"},{\"actId\":\"A2\",\"acttitle\":\"敬老探访\",\"actdate\":\"2099-06-01 09:00:00\"}]}}";

    private static String count(VolActivitiesActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_record_count)).getText().toString();
    }

    @Test
    public void listIsShownSearchedAndOpened() throws Exception {
        backend.json(TWO);
        VolActivitiesActivity screen = Robolectric.buildActivity(VolActivitiesActivity.class).setup().get();
        assertTrue(backend.take().getPath().contains("ajaxFindAllActivity.do"));
        assertTrue(Backend.idleUntil(() -> "共2条记录".equals(count(screen))));

        backend.json("{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\",\"actdate\":\"2099-05-03 09:00:00\"}]}}");
        ((TextView) screen.findViewById(R.id.searchTxt)).setText("海滩");
        screen.findViewById(R.id.searchBtn).performClick();
        assertTrue(URLDecoder.decode(backend.take().getPath(), "UTF-8").contains("acttitle=海滩"));
        assertTrue(Backend.idleUntil(() -> "共1条记录".equals(count(screen))));

        ListView list = ((UIPullToRefreshListView) screen.findViewById(R.id.vol_activities_listview)).getRefreshableView();
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VolActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A1", ((RstActivitie) detail.getSerializableExtra("selectAct")).getActId());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        backend.status(500, "");
        Robolectric.buildActivity(VolActivitiesActivity.class).setup();
        backend.take();
        assertTrue(Backend.idleUntil(() -> ShadowToast.showedToast("获取数据失败")));
    }
}
