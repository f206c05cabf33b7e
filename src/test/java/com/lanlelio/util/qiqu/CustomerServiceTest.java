/*
 * Checks CustomerServiceHelper against the Backend rule's mock server. Opening customer service
 * sends one consultation-log request that carries the token and the three names as query
 * parameters. buildUserInfo copies the user's id and token into a YSFUserInfo. Its data is a JSON
 * array of key/value/index items. With no user set, the array holds a single guest item.
 */
package com.lanlelio.util.qiqu;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanlelio.Backend;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.qiyukf.unicorn.api.YSFUserInfo;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void openingTheServiceHandsOnTheUserAndLogsTheConsultation() throws Exception {
        RstMstUserInfo user = new RstMstUserInfo();
        user.setUserId("u7");
        user.setToken("tok-7");
        user.setRealName("张三");
        user.setNickName("小张");
        MyApplication.setUserInfo(user);
        // Queues the reply to the log request: code "200" with empty data.
        backend.json("{\"code\":\"200\",\"data\":\"\"}");

        CustomerServiceHelper.openCustomerService(RuntimeEnvironment.getApplication(), "医疗卫生", "预约挂号", "卫生局");

        RecordedRequest request = backend.take();
        HttpUrl url = request.getRequestUrl();
        assertEquals("/client/callcenter/saveUserConsultLog.do", url.encodedPath());
        assertEquals("tok-7", url.queryParameter("token"));
        assertEquals("医疗卫生", url.queryParameter("modelName"));
        assertEquals("预约挂号", url.queryParameter("eventName"));
        // The department name is sent under the parameter deprtName.
        assertEquals("卫生局", url.queryParameter("deprtName"));

        YSFUserInfo info = CustomerServiceHelper.buildUserInfo("医疗卫生", "预约挂号", "卫生局");
        assertEquals("u7", info.userId);
        assertEquals("tok-7", info.authToken);
        // data is a JSON array held as text and is parsed here item by item.
        JSONArray items = JSON.parseArray(info.data);
        // The first item carries the real name, not the nickname.
        assertEquals("张三", items.getJSONObject(0).getString("value"));
        // The item at array position 8 has the key departName but index 6, so array position and
        // the index field differ.
        assertEquals("departName", items.getJSONObject(8).getString("key"));
        assertEquals(6, items.getJSONObject(8).getIntValue("index"));
    }

    @Test
    public void aGuestIsHandedOnAsAGuest() {
        // Null user info makes the helper treat the caller as a guest.
        MyApplication.setUserInfo(null);
        YSFUserInfo info = CustomerServiceHelper.buildUserInfo(null, null, null);
        JSONArray items = JSON.parseArray(info.data);
        assertEquals(1, items.size());
        assertEquals("游客", items.getJSONObject(0).getString("value"));
    }
}
