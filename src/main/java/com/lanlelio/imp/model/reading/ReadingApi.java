/*
 * Sends the app's POST requests to the reader, resource and venue servers through one shared
 * HttpManager, each with the same Basic Authorization header. Each public method fills a parameter
 * map and passes a callback that turns the reply text into a model object and forwards start,
 * success, failure and finish to the caller's ResultCallback. Most replies go through JsonCallback
 * subclasses. Login, the borrow list and book search parse the text themselves, and the venue type
 * list is saved as raw text in preferences. Callers reach the methods through the singleton
 * returned by getInstance.
 */
package com.lanlelio.imp.model.reading;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.util.Md5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 品阅接口的请求
 * @file ReadingApi.java
 */
public final class ReadingApi {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ReadingApi instance;

    /**
     * The shared HTTP client used by every instance method. ReaderClient and the helper callbacks
     * do not use this field.
     */
    public HttpManager client = HttpManager.getInstance();

    /** Lookups that screens send themselves, with the reply type of each address. */
    public final ReaderClient httpClient = new ReaderClient();

    /** 获取 ReadingApi 的实例，单例模式 */
    public static synchronized ReadingApi getInstance() {
        // The method is synchronized, so two threads calling it at the same time still get a
        // single instance.
        if (instance == null) {
            instance = new ReadingApi();
        }
        return instance;
    }

    // 登录
    public final void login(final String username, final String password,final ResultCallback<RstRLoingInfo> callback) {

        // The base address comes from ServerConfig at call time, so changing
        // ServerConfig.ssBusinessUrl affects the next request.
        final String url = ServerConfig.ssBusinessUrl + "readermanage/readerLogin?";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("username", username);
        // The password is sent as a lower-cased MD5 digest, never as plain text. getApplyHistory
        // and applyActivity encode it the same way.
        params.put("password", Md5Utils.md5(password).toLowerCase());

        // The anonymous callback passes onStart, onFailure and onFinish straight through to the
        // caller. Only onSuccess has its own logic.
        client.postWithHeadersAsync(url, params, headers, new HttpCallback<String>() {
            @Override
            public final void onSuccess(String str) {
                try {
                    // The server signals a login error with readable text in an otherwise normal
                    // reply. These two messages are checked before any JSON parsing, and each
                    // reaches the caller as failure code 0.
                    if(str.contains("密码不正确")){
                        callback.onFailure(0, "密码不正确", null);
                    }else if(str.contains("用户不存在")){
                        callback.onFailure(0, "用户不存在", null);
                    }else{
                        RstRLoingInfo loginInfo = JSON.parseObject(str, RstRLoingInfo.class);
                        // The parsed login info is stored application-wide before the caller is
                        // told of success, so code that runs in onSuccess can already read it from
                        // MyApplication.
                        MyApplication.setLoginInfo(loginInfo);
                        callback.onSuccess(loginInfo);
                    }
                } catch (Exception e) {
                    // A parse failure, or an exception thrown by the caller's own onSuccess, is
                    // reported as onFailure with code 0 and the exception message.
                    e.printStackTrace();
                    callback.onFailure(0, e.getMessage(), e);
                }
            }

            @Override
            public final void onStart() {
                callback.onStart();
            }

            @Override
            public final void onFailure(int errorNo, String strMsg, Throwable t) {
                callback.onFailure(errorNo, strMsg, t);
            }

            @Override
            public final void onFinish() {
                callback.onFinish();
            }
        });
    }

    /** 获取资源列表 */
    public final void getBook(String start, int rows, ResultCallback<RtsNewbooks> callback) {
        final String url = ServerConfig.resourceUrl + "share/getBook?";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", "13");
        params.put("startIndex", start);
        params.put("rows", rows);

        // The empty braces make an anonymous subclass of JsonCallback with RtsNewbooks as its type
        // argument. Every JsonCallback use in this class follows the same pattern.
        client.postWithHeadersAsync(url, params, headers, new JsonCallback<RtsNewbooks>(callback) {});
    }

    // 场地列表
    public final void getVenues(String typeNo, String currentPage, int showCount,ResultCallback<RtsVenues> callback) {

        // The map also carries null values for rdid and password. The serialization of those nulls
        // is left to HttpManager.
        final String url = ServerConfig.irmsUrl + "api/app/maalist.html?";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rdid", null);
        params.put("password", null);
        params.put("isShowDes", "1");
        params.put("status", "1");
        params.put("isShowInvalid", "1");
        params.put("typeNo", typeNo);
        params.put("currentPageS", currentPage);
        params.put("showCount", showCount);
        params.put("sortType", "desc");
        params.put("sortCol", "i.id");

        client.postWithHeadersAsync(url, params, headers, new JsonCallback<RtsVenues>(callback) {});
    }

    // 申请历史
    public final void getApplyHistory(String rdid, String password, String page, ResultCallback<RstApplyHistorys> callback) {
        // showCount is fixed at 30, so each page holds at most 30 entries.
        final String url = ServerConfig.irmsUrl + "api/jsonp/applyHistory.html?";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rdid", rdid);
        params.put("password", Md5Utils.md5(password).toLowerCase());
        params.put("currentPageS", page);
        params.put("showCount", 30);
        params.put("maaApState", "100");

        client.postWithHeadersAsync(url, params, headers, new JsonCallback<RstApplyHistorys>(callback) {});
    }

    // 场地类型，结果存入本地
    public final void getVenueTypes(   ) {
        // The request sends an empty parameter map.
        final String url =   ServerConfig.irmsUrl +  "api/app/typelist.html";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only onSuccess is overridden. A failed request leaves the stored list unchanged, and no
        // caller is notified either way.
        client.postWithHeadersAsync(url, params, headers, new HttpCallback<String>() {
			@Override
			public final void onSuccess(String venueTypes) {
				// The raw reply text replaces any earlier value under the preference key
				// "venueTypeList".
				UserManager.getInstance().prefs.putString("venueTypeList", venueTypes);
			}
		});
    }

    /** 借阅列表 */
    public final void findBorrowList(String cardno, ResultCallback callback) {
        // The reply is a JSON array rather than an object, so it goes to BorrowListCallback
        // instead of a JsonCallback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardno", cardno);
        client.postWithHeadersAsync(ServerConfig.LIBRARY_SERVER_URL + "loanmanage/getLoanList?", params,
                authHeaders(), new BorrowListCallback(this, callback));
    }

    /** 续借: the reply's "message" and "returndate" as JSON text */
    public final void renewBook(String barcode, String userid, ResultCallback callback) {
        // The reply is delivered to the caller as a String.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("barcode", barcode);
        params.put("userid", userid);
        client.postWithHeadersAsync(ServerConfig.LIBRARY_SERVER_URL + "loanmanage/renew?", params,
                authHeaders(), new JsonCallback<String>(callback) {});
    }

    /** 图书检索 */
    public final void searchBooksByPage(String keyword, String type, String name, String page, ResultCallback callback) {
        // The result sits inside a "response" member, so BookSearchCallback unwraps it before
        // parsing.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("name", name);
        params.put("page", page);
        client.postWithHeadersAsync(ServerConfig.resourceUrl + "share/searchBook?", params,
                authHeaders(), new BookSearchCallback(this, callback));
    }

    /** 我报名的图书馆活动 */
    public final void getMyApplyList(String name, ResultCallback callback) {
        // The caller's name argument is sent as the rdid parameter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rdid", name);
        client.postWithHeadersAsync(ServerConfig.irmsUrl + "api/app/myApplyList.html?", params,
                authHeaders(), new JsonCallback<RstAcInfos>(callback) {});
    }

    /** 电影、赛事、演出 (category 1-3) */
    public final void getActList(int category, String page, ResultCallback callback) {
        // The category value is sent as given. This method does not check that it falls in the
        // range 1 to 3.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("category", category);
        params.put("page", page);
        client.postWithHeadersAsync(ServerConfig.irmsUrl + "api/app/actlist.html?", params,
                authHeaders(), new JsonCallback<RstAcInfos>(callback) {});
    }

    /** 图书馆活动报名: the reply's "message" as JSON text */
    public final void applyActivity(String rdid, String password, String itemNo, String name, String phone, ResultCallback callback) {
        // The caller receives the reply as a String, the same way renewBook does.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rdid", rdid);
        params.put("password", Md5Utils.md5(password).toLowerCase());
        params.put("itemNo", itemNo);
        params.put("name", name);
        params.put("phone", phone);
        client.postWithHeadersAsync(ServerConfig.irmsUrl + "api/jsonp/apply.html?", params,
                authHeaders(), new JsonCallback<String>(callback) {});
    }

    /**
     * Lets callers send their own URL, parameters and headers while reusing the typed reply
     * parsing.
     */
    public static final class ReaderClient {
        public void request(String url, HashMap<String, Object> params, HashMap<String, String> headers, ResultCallback callback) {
            // The reply type is chosen by a substring of the URL. A URL containing
            // "getreaderxmlByIdx" is parsed as RstRUserInfo, and any other URL as RtsVenue.
            ResultCallback typed = url.contains("getreaderxmlByIdx") ? new JsonCallback<RstRUserInfo>(callback) {}
                    : new JsonCallback<RtsVenue>(callback) {};
            HttpManager.getInstance().postWithHeadersAsync(url, params, headers, typed);
        }
    }

    /**
     * Each call returns a new map, so a caller that changes the headers does not affect later
     * requests.
     */
    private static HashMap<String, String> authHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        return headers;
    }

    /** 借阅列表: a JSON array whose entries from index 1 carry "meta" (RstBorrowBook); delivers RstBorrowBooks. */
    static final class BorrowListCallback extends HttpCallback<String> {
        final ReadingApi readingApi;
        final ResultCallback callback;

        /**
         * The readingApi reference is stored as given. Every reply event goes to callback.
         */
        BorrowListCallback(ReadingApi readingApi, ResultCallback callback) {
            super();
            this.readingApi = readingApi;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(String str) {

            try {
                List<RstBorrowBook> borrowBookList = new ArrayList<>();
                RstBorrowBooks borrowBooks = new RstBorrowBooks();
                // A reply that is not a JSON array, including an empty string, throws here and
                // ends in onFailure with code 0.
                JSONArray arr = new JSONArray(str);
                int length = arr.length();

                // 从第二个元素开始解析
                for(int i = 1; i < length; ++i) {
                    // Each element is read as a string and parsed again, so an element may be a
                    // nested object or JSON text. A missing "meta" throws and fails the whole
                    // list. For example, an array of 3 elements yields at most 2 books.
                    JSONObject obj = new JSONObject(arr.getString(i));
                    String meta = obj.getString("meta");
                    RstBorrowBook borrowBook = JSON.parseObject(meta, RstBorrowBook.class);
                    // Entries whose meta parses to null are dropped instead of being added as
                    // null.
                    if(borrowBook != null) {
                        borrowBookList.add(borrowBook);
                    }
                }

                // A reply that holds only the first element still succeeds, with an empty list.
                borrowBooks.setMeta(borrowBookList);
                this.callback.onSuccess(borrowBooks);
            } catch (Exception e) {
                e.printStackTrace();
                this.callback.onFailure(0, e.getMessage(), e);
            }

        }

        /**
         * Lifecycle events are passed straight through, the same way as in the login callback.
         */
        @Override
        public final void onStart() {
            this.callback.onStart();
        }

        @Override
        public final void onFailure(int errorNo, String strMsg, Throwable t) {
            this.callback.onFailure(errorNo, strMsg, t);
        }

        @Override
        public final void onFinish() {
            this.callback.onFinish();
        }
    }

    /** 图书检索: the "response" member of the reply as RtsBooks. */
    static final class BookSearchCallback extends HttpCallback<String> {
        final ReadingApi readingApi;
        final ResultCallback callback;

        BookSearchCallback(ReadingApi readingApi, ResultCallback callback) {
            super();
            this.readingApi = readingApi;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(String str) {
            // A null or empty reply fails at once with code 0 and the reply text as the message,
            // before any parsing.
            if(!TextUtils.isEmpty(str)) {
                try {
                    JSONObject object = new JSONObject(str);
                    // A reply without a "response" member throws, and the caller gets onFailure
                    // with the exception message.
                    String response = object.getString("response");
                    RtsBooks rtsBook = JSON.parseObject(response, RtsBooks.class);
                    this.callback.onSuccess(rtsBook);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onFailure(0, e.getMessage(), e);
                }
            } else {
                this.callback.onFailure(0, str, null);
            }

        }

        @Override
        public final void onStart() {
            this.callback.onStart();
        }

        /**
         * A transport failure keeps the error number, message and exception it came with.
         */
        @Override
        public final void onFailure(int errorNo, String strMsg, Throwable t) {
            this.callback.onFailure(errorNo, strMsg, t);
        }

        @Override
        public final void onFinish() {
            this.callback.onFinish();
        }
    }
}
