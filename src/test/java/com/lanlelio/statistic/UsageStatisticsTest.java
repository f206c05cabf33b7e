/*
 * Records one use of the app through StatisticManager events in recordOneUse, then checks what the
 * next start does. The stored events are posted to /statis.log, and a success clears the uploaded
 * modules. A module opened while the upload runs survives it, and a failed upload keeps
 * everything. stored() reads the saved JSON back from the "CountManager" preferences.
 */
package com.lanlelio.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanlelio.Backend;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageStatisticsTest {

    @Rule
    public Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();
    private StatisticManager manager;

    private Statistic stored() {
        // Parses the "tj_data" entry. Mode 0 is MODE_PRIVATE, and an empty default string is
        // returned when nothing is stored.
        return JSON.parseObject(context.getSharedPreferences("CountManager", 0).getString("tj_data", ""), Statistic.class);
    }

    /** One use of the app: start, a module opened, exit; then the next start uploads it. */
    @Before
    public void recordOneUse() {
        // getInstance returns the shared manager, so saveData("") first resets whatever an earlier
        // test left.
        manager = StatisticManager.getInstance(context);
        manager.saveData("");
        manager.handleEvent(1, null);
        // The module path is split on "#": "服务#交通#公交" comes back as parent, category and model
        // name in the upload test.
        manager.handleEvent(4, "服务#交通#公交");
        manager.handleEvent(2, null);
    }

    @Test
    public void theNextStartUploadsTheEventsAndASuccessClearsThem() throws Exception {
        backend.json("{\"code\":\"200\",\"message\":\"ok\"}");
        // A second start is what triggers the upload of the recorded use.
        manager.handleEvent(1, null);

        RecordedRequest request = backend.take();
        assertEquals("/statis.log", request.getPath());
        // The body is a Statistic. The recorded module is the first model of the first item.
        Model model = JSON.parseObject(request.getBody().readUtf8(), Statistic.class).getItems().get(0).getModels().get(0);
        assertEquals("服务", model.getParentName());
        assertEquals("交通", model.getCategoryName());
        assertEquals("公交", model.getModelName());

        // After a success, one item is left (the new start) and it has no models.
        assertTrue(Backend.idleUntil(() -> stored().getItems().size() == 1 && stored().getItems().get(0).getModels() == null));
    }

    @Test
    public void aModuleOpenedWhileTheUploadRunsIsKept() throws Exception {
        // The stored use began a while ago, so the new start is the latest item.
        manager.saveData("{\"items\":[{\"startTime\":1,\"endTime\":2}]}");
        backend.json("{\"code\":\"200\",\"message\":\"ok\"}");
        manager.handleEvent(1, null);
        // Opened before the upload's answer is handled, and still present in the single remaining
        // item afterwards.
        manager.handleEvent(4, "服务#医疗#挂号");
        backend.take();

        assertTrue(Backend.idleUntil(() -> stored().getItems().size() == 1 && stored().getItems().get(0).getModels() != null));
        assertEquals("挂号", stored().getItems().get(0).getModels().get(0).getModelName());
    }

    @Test
    public void aFailedUploadKeepsTheEvents() throws Exception {
        // The upload gets an HTTP 500.
        backend.status(500, "");
        manager.handleEvent(1, null);
        backend.take();
        // The condition never becomes true, so this simply idles for the helper's full wait and
        // lets the failure be handled. The result is ignored.
        Backend.idleUntil(() -> false);

        // Two items remain, the recorded use and the new start, and the recorded module is still
        // there.
        assertEquals(2, stored().getItems().size());
        assertEquals("公交", stored().getItems().get(0).getModels().get(0).getModelName());
    }
}
