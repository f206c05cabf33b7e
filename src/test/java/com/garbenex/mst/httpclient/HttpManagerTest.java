/*
 * Robolectric tests that drive a note-list request through the app's HTTP layer against the mock
 * backend. fetchNotes records each callback as a string in a list shared within the test and waits
 * on the main looper until the three callbacks of that call have arrived. Tests then check the
 * parsed bean, the failure codes, and the Cookie header of requests that follow a Set-Cookie
 * reply.
 */
package com.garbenex.mst.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.Backend;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RtsNotes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Lets a test compare the callbacks of several calls in order against one expected list.
     */
    private final List<String> events = new ArrayList<>();

    private void fetchNotes() {
        // Counting from the current size lets fetchNotes be called repeatedly in one test.
        final int before = events.size();
        DefenseManager.getInstance().getNoteList(1, 10, 1, new HttpCallback<MstJsonResp<RtsNotes>>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(MstJsonResp<RtsNotes> resp) {
                events.add("success " + resp.getData().getPageData().get(0).getTitle());
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                events.add("failure " + code);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        // Waits for start, then success or failure, then finish; an assertion failure here means a
        // callback never arrived within the backend's 5 s limit.
        assertTrue(Backend.idleUntil(() -> events.size() == before + 3));
    }

    @Test
    public void theReplyIsParsedIntoTheBeanAndABadReplyReachesOnFailure() {
        // The three replies are served in queue order, one per fetchNotes call: a valid page, an
        // HTML body, then status 500.
        backend.json("{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"pageData\":[{\"title\":\"防汛通知\"}]}}");
        fetchNotes();
        backend.json("<html>Service unavailable</html>");
        fetchNotes();
        backend.status(500, "{}");
        fetchNotes();

        // The HTML body arrives as failure code -4 and the 500 status arrives as its own code;
        // each call still gets start and finish.
        assertEquals(Arrays.asList("start", "success 防汛通知", "finish",
                "start", "failure -4", "finish",
                "start", "failure 500", "finish"), events);
    }

    @Test
    public void aCookieThatTheServerSetsIsSentWithTheNextRequest() throws Exception {
        backend.server.enqueue(new MockResponse().addHeader("Set-Cookie", "JSESSIONID=abc; Path=/")
                .setBody("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"t\"}]}}"));
        fetchNotes();
        // Takes the notes request off the recorded queue so the next take returns the POST.
        backend.take();
        backend.json("{}");
        HttpManager.getInstance().postAsync(ServerConfig.clientUrl + "collection/doSave.do", null);

        String cookie = backend.take().getHeader("Cookie");
        assertTrue(cookie, cookie.contains("JSESSIONID=abc"));
    }

    @Test
    public void theSessionCookieStaysWhenALaterReplySetsAnotherCookie() throws Exception {
        backend.server.enqueue(new MockResponse().addHeader("Set-Cookie", "JSESSIONID=s2; Path=/")
                .setBody("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"t\"}]}}"));
        fetchNotes();
        backend.server.enqueue(new MockResponse().addHeader("Set-Cookie", "lang=zh; Path=/")
                .setBody("{\"code\":\"200\",\"data\":{\"pageData\":[{\"title\":\"t\"}]}}"));
        fetchNotes();
        backend.json("{}");
        HttpManager.getInstance().postAsync(ServerConfig.clientUrl + "collection/doSave.do", null);

        backend.take();
        backend.take();
        // The third recorded request is the POST; it must carry the first reply's session cookie
        // as well as the second reply's cookie.
        String cookie = backend.take().getHeader("Cookie");
        assertTrue(cookie, cookie.contains("JSESSIONID=s2") && cookie.contains("lang=zh"));
    }
}
