/*
 * Sends the venue section's requests. Each method fills a HashMap of form fields and posts it to a
 * base URL plus a path through the shared HttpManager. It wraps the caller's ResultCallback in an
 * anonymous JsonCallback whose type argument names the reply to parse. Venue, arena and order
 * replies are read as MstJsonResp envelopes around the model, while the training sign-up list is
 * read as a bare RtsCommItems. VenueHttpClient serves callers that build their own URL and picks a
 * reply type for them when their callback names none.
 */
package com.lanlelio.imp.model.venue;

import android.app.Activity;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the venue section: sports venues, arenas and their orders (clientUrl), and the
 * public training courses (VENUE_URL).
 */
public final class VenueApi {
    /**
     * Created on first use by getInstance and then reused.
     */
    private static VenueApi instance;

    /**
     * Each VenueApi has its own VenueHttpClient, but that client's manager comes from
     * HttpManager.getInstance.
     */
    public final VenueHttpClient httpClient = new VenueHttpClient();

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized VenueApi getInstance() {
        if (instance == null) {
            instance = new VenueApi();
        }
        return instance;
    }

    /** 场馆列表 */
    public void searchVenues(Activity activity, String page, String keyword, String venueType, String lat, String lng,
                             String minDist, String maxDist, String feeType, ResultCallback callback) {
        // The keyword goes out under name, and the distance bounds go out as minDistance and
        // maxDistance; a null argument is stored as a null value, which HashMap allows.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("name", keyword);
        params.put("type", venueType);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("minDistance", minDist);
        params.put("maxDistance", maxDist);
        params.put("feeType", feeType);
        // The trailing {} makes an anonymous subclass, so its type argument stays readable through
        // getGenericSuperclass at run time instead of being erased.
        httpClient.manager.postAsync(ServerConfig.clientUrl + "venue/doFindVenueList.do?", params,
                new JsonCallback<MstJsonResp<RtsVenues>>(activity, callback) {});
    }

    /** 场地已预订的时段 */
    public void findArenaUsedInfo(Activity activity, String token, String venueId, String days, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("venueId", venueId);
        params.put("days", days);
        // The reply is a list with one RstUsedInfo per taken arena hour.
        httpClient.manager.postAsync(ServerConfig.clientUrl + "arena/doFindUsedInfo.do?", params,
                new JsonCallback<MstJsonResp<List<RstUsedInfo>>>(activity, callback) {});
    }

    /** 场馆的场地及收费 */
    public void arenaFind(Activity activity, String token, String venueId, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("venueId", venueId);
        // The reply is a list with one RtsVenuesSplace per arena, each holding its price entries.
        httpClient.manager.postAsync(ServerConfig.clientUrl + "arena/doFind.do?", params,
                new JsonCallback<MstJsonResp<List<RtsVenuesSplace>>>(activity, callback) {});
    }

    /** 按验证码查订单 */
    public void findOrderDetailByPwd(Activity activity, String token, String pwd, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("pwd", pwd);
        httpClient.manager.postAsync(ServerConfig.clientUrl + "orders/doFindByPwd.do?", params,
                new JsonCallback<MstJsonResp<RstArenaOrderDto>>(activity, callback) {});
    }

    /** 订单明细 */
    public void findOrderDetails(Activity activity, String orderId, ResultCallback callback) {
        // Only the order id is sent; unlike the other order calls, this one sends no token.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        httpClient.manager.postAsync(ServerConfig.clientUrl + "orders/doFindOrdersDetail.do?", params,
                new JsonCallback<MstJsonResp<List<RstOrdersDetail>>>(activity, callback) {});
    }

    /** 场馆详情 */
    public void findVenueById(Activity activity, String venueId, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The venue id goes out under the key id, not venueId.
        params.put("id", venueId);
        httpClient.manager.postAsync(ServerConfig.clientUrl + "venue/doFindById.do?", params,
                new JsonCallback<MstJsonResp<RstVenue>>(activity, callback) {});
    }

    /** 提交场地预订: orders is "arenaId,yyyy-MM-dd,hour,price" joined by ";" */
    public void saveOrders(Activity activity, String token, String venueId, String orders, ResultCallback callback) {
        // The whole booking travels as one orders string, and the reply inside the envelope is
        // read as plain text.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("venueId", venueId);
        params.put("orders", orders);
        httpClient.manager.postAsync(ServerConfig.clientUrl + "orders/doSaveOrders.do?", params,
                new JsonCallback<MstJsonResp<String>>(activity, callback) {});
    }

    /** 我的场馆订单 */
    public void findMyOrders(Activity activity, String token, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        httpClient.manager.postAsync(ServerConfig.clientUrl + "orders/doFindMyOrders.do?", params,
                new JsonCallback<MstJsonResp<List<RstArenaOrderDto>>>(activity, callback) {});
    }

    /** 我的公益培训报名 */
    public void getMyActivityList(String page, String uid, ResultCallback callback) {
        // Paging goes under p; this call takes no Activity, so it uses the JsonCallback
        // constructor that takes only the callback.
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        params.put("uid", uid);
        httpClient.manager.postAsync(ServerConfig.VENUE_URL + "mytrain&", params,
                new JsonCallback<RtsCommItems>(callback) {});
    }

    /** The call forms the venue screens use; each hands the callback on with its reply type. */
    public static final class VenueHttpClient {
        final HttpManager manager = HttpManager.getInstance();

        public void request(String url, Map<String, Object> params, ResultCallback callback) {
            // request, post and sendParams behave the same: each posts the form with its callback
            // passed through typed.
            manager.postAsync(url, params, typed(url, callback));
        }

        public void post(String url, Map<String, Object> params, ResultCallback callback) {
            manager.postAsync(url, params, typed(url, callback));
        }

        /** Posts a form of the training API; the reply type follows its act. */
        public void sendParams(String url, Map<String, Object> params, ResultCallback callback) {
            manager.postAsync(url, params, typed(url, callback));
        }

        public void sendBody(String url, byte[] body, String mediaType, ResultCallback callback) {
            // Sends raw bytes with the given media type instead of a form, and picks the reply
            // type the same way as the form methods.
            manager.postBytesAsync(url, body, mediaType, typed(url, callback));
        }

        /** A callback that already names its reply type is handed on as it is. */
        private static ResultCallback typed(String url, ResultCallback callback) {
            // A callback built as an anonymous JsonCallback<X> has a parameterized generic
            // superclass, so it passes through unchanged. A class that extends no parameterized
            // type falls through to the URL tests. A null callback throws NullPointerException
            // here.
            if (callback.getClass().getGenericSuperclass() instanceof ParameterizedType) {
                return callback;
            } else if (url.endsWith("act=trainlist&")) {
                return new JsonCallback<RtsComms>(callback) {};
            } else if (url.endsWith("act=traininfo&")) {
                return new JsonCallback<RtsComm>(callback) {};
            }
            return new JsonCallback<String>(callback) {};
        }
    }
}
