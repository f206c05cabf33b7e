package com.lanlelio.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.config.ServerConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** A screen as the app's screens are written: failure layout, a request, showFailure on failure. */
    public static class RequestScreen extends BaseActivity {
        int retries;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            LinearLayout failure = new LinearLayout(this);
            failure.setId(R.id.request_failure_layout);
            failure.setVisibility(View.GONE);
            root.addView(failure);
            setContentView(root);
            initFailureLayout();
            HttpManager.getInstance().postAsync(ServerConfig.clientUrl + "list.do", new HashMap<String, Object>(),
                    new HttpCallback<MstJsonResp<String>>() {
                        @Override
                        public void onFailure(int code, String msg, Throwable error) {
                            showFailure();
                        }
                    });
        }

        @Override
        protected void onRetry() {
            retries++;
        }
    }

    @Test
    public void failedRequestShowsFailureLayoutAndToastAndTapRetries() throws Exception {
        backend.status(500, "");
        RequestScreen screen = Robolectric.buildActivity(RequestScreen.class).setup().get();

        TypedValue primary = new TypedValue();
        screen.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(0xff00a8ea, primary.data);
        assertEquals("/client/list.do", backend.take().getPath());

        View failure = screen.findViewById(R.id.request_failure_layout);
        assertTrue(Backend.idleUntil(() -> failure.getVisibility() == View.VISIBLE));
        assertEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        failure.performClick();
        assertEquals(1, screen.retries);
    }
}
