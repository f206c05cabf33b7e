/*
 * Exercises two VolActivityService calls against queued answers. getDicInfo fills the
 * VolDictionary cache, which is then read through its static methods. scanSignIn sends the
 * activity id together with the saved access token.
 */
package com.lanlelio.imp.model.vol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.Backend;
import com.lanlelio.imp.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolActivityServiceTest {
    @Rule public Backend backend = new Backend();

    /** As Loading does: fetch the dictionaries once, then read one of them from the cache. */
    @Test
    public void dictionariesAreFetchedCachedAndRead() throws Exception {
        backend.json("{\"data\":[{\"itemName\":\"acttypes\",\"itemValue\":[{\"name\":\"环保\",\"value\":\"1\"},{\"name\":\"助老\",\"value\":\"2\"}]}]}");
        // The result is unused. The call only makes sure the dictionary singleton exists before
        // getDicInfo runs.
        VolDictionary.getInstance();
        VolActivityService.getInstance().getDicInfo();
        assertTrue(backend.take().getPath().contains("getDicInfo.do"));
        // The fetch completes asynchronously, so the test waits until the "acttypes" list holds
        // both entries.
        assertTrue(Backend.idleUntil(() -> VolDictionary.getItemValues("acttypes").size() == 2));
        // "2,1" is mapped in the order given: 2 to the second entry and 1 to the first. The names
        // come out in the order of the value string, not the dictionary's order.
        assertEquals("助老,环保", VolDictionary.valuesToNames(VolDictionary.getItemValues("acttypes"), "2,1"));
    }

    /** As the QR result screen does after a leader scans a volunteer's code. */
    @Test
    public void scanSignInSendsTheActivityAndVolunteers() throws Exception {
        // The token is saved first because the request is expected to carry
        // accessToken=leader-token.
        UserManager.getInstance().saveVolAccessToken("leader-token");
        backend.json("{\"code\":\"200\",\"message\":\"签到成功\",\"data\":\"\"}");
        final String[] code = new String[1];
        // A raw HttpCallback, so onSuccess receives Object and has to cast it to MstJsonResp.
        VolActivityService.getInstance().scanSignIn("A7", "V1,V2", new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                code[0] = ((MstJsonResp) t).getCode();
            }
        });
        String path = backend.take().getPath();
        assertTrue(path, path.contains("scanSignIn.do") && path.contains("actId=A7") && path.contains("accessToken=leader-token"));
        assertTrue(Backend.idleUntil(() -> "200".equals(code[0])));
    }
}
