package com.lanlelio.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The volunteer centre that the home's "个人中心" opens once the volunteer is logged in. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerProfileTest {
    @Rule public Backend backend = new Backend();
    /** Answers by request path, since the centre's tabs load side by side. */
    private final Map<String, String> answers = new TreeMap<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        UserManager.getInstance().saveVolAccessToken("vol-token");
        answers.put("personalData.do", "{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"2\\\",\\\"realName\\\":\\\"张三\\\",\\\"loveId\\\":\\\"BA12345678\\\",\\\"mobile\\\":\\\"13812345678\\\",\\\"sex\\\":\\\"1\\\"}\"}");
        answers.put("ajaxFindMyActivity.do", "{\"code\":\"200\",\"data\":{\"maxRowCount\":1,\"pageData\":[{\"actId\":\"A1\",\"acttitle\":\"海滩清洁\",\"actdate\":\"2099-05-03 09:00:00\"}]}}");
        answers.put("updateVolunteerInfoForAPP.do", "{\"code\":\"200\",\"data\":\"ok\"}");
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    private boolean asked(String what) {
        for (String path : paths) {
            if (path.contains(what)) return true;
        }
        return false;
    }

    private static String text(VolunteerProfile centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void aVolunteerSeesFiveTabsHisDataAndSavesAChange() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        assertEquals(5, ((ViewPager) centre.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(Backend.idleUntil(() -> "张三".equals(text(centre, R.id.name_txt))));
        assertTrue(Backend.idleUntil(() -> asked("ajaxFindMyActivity.do")));

        ((TextView) centre.findViewById(R.id.vol_myprofile_phone_txt)).setText("13900000000");
        centre.findViewById(R.id.vol_profile_change_btn).performClick();
        assertTrue(Backend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(asked("mobile=13900000000"));
    }

    @Test
    public void aWrongPhoneIsNotSaved() {
        MyApplication.saveLastUserName("BA12345678");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        Backend.idleUntil(() -> "张三".equals(text(centre, R.id.name_txt)));
        ((TextView) centre.findViewById(R.id.vol_myprofile_phone_txt)).setText("1234");
        centre.findViewById(R.id.vol_profile_change_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdministratorSeesHisProfileAndTheNoticeSwitch() {
        MyApplication.saveLastUserName("admin01");
        answers.put("personalData.do", "{\"code\":\"200\",\"data\":\"{\\\"roleType\\\":\\\"1\\\",\\\"realname\\\":\\\"管理员\\\",\\\"account\\\":\\\"admin01\\\",\\\"mobile\\\":\\\"13800000000\\\"}\"}");
        answers.put("loadUserPushset.do", "{\"code\":\"200\",\"data\":{\"acceptAllMsg\":\"1\"}}");
        VolunteerProfile centre = Robolectric.buildActivity(VolunteerProfile.class).setup().get();
        assertEquals(2, ((ViewPager) centre.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(Backend.idleUntil(() -> "管理员".equals(text(centre, R.id.vol_admin_name_txt))));
        assertEquals("13800000000", text(centre, R.id.vol_admin_phone_txt));
    }
}
