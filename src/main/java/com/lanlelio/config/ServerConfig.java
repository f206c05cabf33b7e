package com.lanlelio.config;

import android.os.Environment;

/**
 * Every backend address of the app. All of them hang off one setting, the system property
 * {@code server.url} (default http://127.0.0.1:18080/), so that no run or test reaches an address
 * written in the code. The fields are static but not compile-time constants.
 */
public class ServerConfig {

    /** The one setting every address comes from; always ends with "/". */
    public static final String serverRoot = root();

    public static String rootUrl = serverRoot;
    public static String ROOT_URL = serverRoot;
    public static String mstRootUrl = serverRoot;
    public static String clientUrl = serverRoot + "client/";
    public static String BASE_URL = serverRoot + "vol/";
    public static String oaClientUrl = serverRoot + "oa/";
    public static String oaImageUrl = serverRoot + "oa/images/";
    public static String baseUrl = serverRoot + "manual/";
    public static String SERVER_URL = serverRoot + "healthcare/";
    public static String healthcarePagesUrl = serverRoot + "healthcare/pages/";
    public static String healthcareClientUrl = serverRoot + "healthcare/client/";
    public static String healthcareWapUrl = serverRoot + "healthcare/wap/";
    public static String ssoUrl = serverRoot + "sso/";
    public static String wapUrl = serverRoot + "wap/";
    public static String irmsUrl = serverRoot + "irms/";
    public static String minshengClientUrl = serverRoot + "minsheng/";
    public static String VENUE_URL = serverRoot + "venue/api?act=";
    public static String weixinShopUrl = serverRoot + "shop/api?act=";
    public static String resourceUrl = serverRoot + "resource/";
    public static String ssBusinessUrl = serverRoot + "library/";
    public static String LIBRARY_SERVER_URL = serverRoot + "library/";
    public static String serverUrl = serverRoot + "message/";
    public static String parkInfoUrl = serverRoot + "park/info.do?";
    public static String nearbySearchUrl = serverRoot + "nearby/search.do?";
    public static String jxhLoginUrl = serverRoot + "school/login.do?";
    public static String giftDetailUrl = serverRoot + "gift/detail.do?";
    public static String apiBaseUrl = serverRoot + "api/";
    public static String aboutUsUrl = serverRoot + "pages/aboutus.html";
    public static String VOL_SERVER_URL = serverRoot + "vol/";
    public static String MST_SERVER_URL = serverRoot + "client/";
    public static String MEDICAL_URL = serverRoot + "medical/";
    public static String LOGIN_BASE_URL = serverRoot + "client/";
    public static String COMMUNITY_SERVER_URL = serverRoot + "community/";
    /** The bus line server (BusLineQueryActivity). */
    public static String busUrl = serverRoot + "bus/";

    /** Account and keys of the park and nearby services: given by the settings of the same name. */
    public static String userName = System.getProperty("server.userName", "");
    public static String userPwd = System.getProperty("server.userPwd", "");
    public static String cctProductId = System.getProperty("server.cctProductId", "");
    public static String cctAppKey = System.getProperty("server.cctAppKey", "");

    /** Folders of the app on the storage; both end with a separator. */
    public static String imageDir = Environment.getExternalStorageDirectory() + "/hdmst/images/";
    public static String logDir = Environment.getExternalStorageDirectory() + "/hdmst/log/";

    /** The learning-video (lxba) service. */
    public static class LxbaServerConfig {
        public static String clientUrl = serverRoot + "lxba/client/";
        public static String serverUrl = serverRoot + "lxba/";
    }

    private static String root() {
        String url = System.getProperty("server.url", "http://127.0.0.1:18080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
