/*
 * Shows a list of service entries that the server returns for a keyword passed in the launching
 * intent, and opens a native screen or a web view for a tapped entry by matching its display name.
 * onCreate reads the "result" extra, shows it as the search hint and sends it to
 * ServiceApi.loadAppsByModel. The callback appends the returned items to serviceList and then
 * creates or refreshes the ServiceMoreAdapter. onItemClick reads the tapped item from that same
 * list, so the adapter must present the list in the same order. Several branches check the user
 * held by MyApplication and send a logged-out user to LoginActivity, and names that match no
 * branch open their server URL in a generic web screen.
 */
package com.lanlelio.activity.homesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.SnapshotActivity;
import com.lanlelio.activity.WebHome;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.civicculture.CultureMenuActivity;
import com.lanlelio.activity.defense.DefenseHome;
import com.lanlelio.activity.education.EduSchoolQueryActivity;
import com.lanlelio.activity.education.EducationDegree;
import com.lanlelio.activity.education.EducationDegreeTakeUpQuery;
import com.lanlelio.activity.education.EducationInformation;
import com.lanlelio.activity.education.EducationWebHome;
import com.lanlelio.activity.education.EducationalVideosActivity;
import com.lanlelio.activity.hmbst.HmbstHome;
import com.lanlelio.activity.homesearch.adapter.ServiceMoreAdapter;
import com.lanlelio.activity.medicine.MedicineAppointment;
import com.lanlelio.activity.medicine.MedicineCheckHospitalActivity;
import com.lanlelio.activity.medicine.MedicineInfoQuery;
import com.lanlelio.activity.medicine.MedicineViedoes;
import com.lanlelio.activity.medicine.MedicneHealthBaike;
import com.lanlelio.activity.medicine.community.view.MedicCommServiceHomeActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.activity.mst.WebActivity;
import com.lanlelio.activity.nearby.BicycleNearActivity;
import com.lanlelio.activity.nearby.CommWorkstationNearActivity;
import com.lanlelio.activity.nearby.LibraryNearActivity;
import com.lanlelio.activity.nearby.NearbyActivity;
import com.lanlelio.activity.nearby.TerminalNearActivity;
import com.lanlelio.activity.nearby.WifiNearActivity;
import com.lanlelio.activity.news.MoreNewsHome;
import com.lanlelio.activity.service.view.ServiceActivity2;
import com.lanlelio.activity.snapshot.SnapshotAppealActivity;
import com.lanlelio.activity.traffic.BusLineQueryActivity;
import com.lanlelio.activity.traffic.ParkMapSearchActivity;
import com.lanlelio.activity.venue.VenueLibraryHome;
import com.lanlelio.activity.venue.VenueNews;
import com.lanlelio.activity.venue.VenueVenueReservation;
import com.lanlelio.activity.venue.VenueVideoActivity;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.activity.wkxq.ItemTrianingQueryActivity;
import com.lanlelio.activity.wkxq.OrganizationQuery;
import com.lanlelio.activity.wkxq.VedioActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.service.ServiceApi;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;
import com.lanlelio.widget.ConfirmDialog2;
import com.lanviza.webhall.WSBSMainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as the click listener for the header views and the item listener for the list, so both
 * kinds of callback arrive at this one instance.
 */
public class HomeCsfwMoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ImageButton speakButton;
    private EditText searchEdit;
    private TextView cancelText;
    private RelativeLayout serviceLayout;

    /**
     * Shared by the adapter and onItemClick. Items are only ever appended, so a list position from
     * the ListView is used directly as an index here.
     */
    List<ServiceAppItemInfo> serviceList = new ArrayList<>();
    ListView listView;
    ServiceMoreAdapter adapter;
    /**
     * Alias of this, used as the Context for intents and as the outer reference inside the
     * anonymous callbacks.
     */
    final Activity activity = this;
    /**
     * Keyword from the launching intent. If the extra is absent it is null, and that null is
     * passed unchanged to the hint, the API call and the adapter.
     */
    String searchKeyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_csfw_more);

        backButton = (ImageButton) findViewById(R.id.home_back_arrow);
        speakButton = (ImageButton) findViewById(R.id.home_new_search_speak_img);
        searchEdit = (EditText) findViewById(R.id.home_new_service_search_edit);
        cancelText = (TextView) findViewById(R.id.home_search_tv);
        // The label is set in code. Tapping it goes to Home instead of finishing, unlike the back
        // arrow.
        cancelText.setText("取消");

        backButton.setOnClickListener(this);
        speakButton.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        serviceLayout = (RelativeLayout) findViewById(R.id.home_new_service_rl);
        serviceLayout.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_csfw_more);
        listView.setOnItemClickListener(this);

        // The keyword is shown only as a hint, so the edit text stays empty. Tapping the edit text
        // opens the separate search screen rather than editing here.
        searchKeyword = getIntent().getStringExtra("result");
        searchEdit.setHint(searchKeyword);

        // This local final copy exists so the anonymous callback can capture it. Inside the
        // callback the field is read through HomeCsfwMoreActivity.this, which holds the same
        // value.
        final String searchKeyword = this.searchKeyword;
        ServiceApi.getInstance().loadAppsByModel(searchKeyword, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                MstJsonResp rst = (MstJsonResp) data;
                // getData() is taken to be a collection of ServiceAppItemInfo. The raw cast is
                // unchecked, so an element of another type would only fail later, when onItemClick
                // reads that item.
                serviceList.addAll((Collection) rst.getData());
                // The adapter is created on the first successful load. Later loads only update its
                // keyword and reuse the same serviceList instance.
                if (adapter == null) {
                    adapter = new ServiceMoreAdapter(HomeCsfwMoreActivity.this, serviceList, HomeCsfwMoreActivity.this.searchKeyword);
                    listView.setAdapter(adapter);
                } else {
                    adapter.keyword = HomeCsfwMoreActivity.this.searchKeyword;
                }
                // Called after appending so the ListView redraws with the new items.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int errorNo, String err, Throwable e) {
                // On failure only the server's error text is shown. serviceList stays empty and no
                // adapter is attached, so the list shows nothing.
                showToast(err);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The branches below are tested top to bottom, and the first exact match on this name
        // wins. A name listed in more than one condition is therefore handled only by the earliest
        // one, and a null name would throw on the first equals call.
        String appName = serviceList.get(position).getModelName();
        String appUrl = serviceList.get(position).getModelUrl();
        boolean doubleTitle = serviceList.get(position).getDoubleTitle();

        if (appName.equals("智慧药房")) {
            // this entry opens nothing
        } else if (appName.equals("消防安全检查")) {
            // A logged-out user is only sent to login. The entry does not open afterwards, so the
            // user must tap it again.
            if (MyApplication.getUserInfo() == null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            } else {
                RstMstUserInfo userInfo = MyApplication.getUserInfo();
                try {
                    // The URL carries the login phone, the real name and the ID number as query
                    // values, and only the name is URL-encoded with UTF-8. A null real name makes
                    // URLEncoder.encode throw, and the catch below turns that into a toast.
                    String url = "http://203.0.113.10:8017/Account/default.ashx?phone=" + userInfo.getLoginPhone() + "&Name=" + URLEncoder.encode(userInfo.getRealName(), "utf-8") + "&IDNum=" + userInfo.getIdcardNum();
                    openLuckdrawWeb(activity, url, appName, doubleTitle);
                } catch (Exception e) {
                    // Any exception while building the URL is caught here. The user then sees this
                    // message and nothing opens.
                    showToast("用户信息不完整，无法打开");
                }
            }
        } else if (appName.equals("培训项目查询")) {
            Intent intent = new Intent(activity, ItemTrianingQueryActivity.class);
            startActivity(intent);
        } else if (appName.equals("机构查询")) {
            Intent intent = new Intent(activity, OrganizationQuery.class);
            startActivity(intent);
        } else if (appName.equals("教育视频")) {
            startActivity(new Intent(activity, EducationalVideosActivity.class));
        } else if (appName.equals("智慧消防")) {
            openWebPage(appUrl, appName);
        } else if (appName.equals("房屋学位")) {
            Intent intent = new Intent(activity, EducationDegreeTakeUpQuery.class);
            startActivity(intent);
        } else if (appName.equals("教育资讯")) {
            Intent intent = new Intent(activity, EducationInformation.class);
            startActivity(intent);
        } else if (appName.equals("号码百事通")) {
            // Delegated to HomeServiceMenu with a HotlineInfo carrying the entry's name, instead
            // of starting a screen directly.
            HomeServiceMenu.getInstance().openService(this, new HotlineInfo("号码百事通"));
        } else if (appName.equals("随手拍报料")) {
            Intent intent = new Intent(activity, SnapshotActivity.class);
            startActivity(intent);
        } else if (appName.equals("宝安家校")) {
            // EducationWebHome is started only from notifyUpdate, so it opens only if the helper
            // calls back. super.notifyUpdate runs first.
            VolunteerAuthHelper.getInstance().ensureSchoolAuth(activity, new CallbackStub() {
                @Override
                public void notifyUpdate() {
                    super.notifyUpdate();
                    Intent intent = new Intent(activity, EducationWebHome.class);
                    startActivity(intent);
                }
            });
        } else if (appName.equals("培训资讯")) {
            Intent intent = new Intent(activity, MoreNewsHome.class);
            startActivity(intent);
        } else if (appName.equals("微课视频")) {
            Intent intent = new Intent(activity, VedioActivity.class);
            startActivity(intent);
        } else if (appName.equals("学区查询")) {
            Intent intent = new Intent(activity, EducationDegree.class);
            startActivity(intent);
        } else if (appName.equals("学校查询")) {
            startActivity(new Intent(activity, EduSchoolQueryActivity.class));
        } else if (appName.equals("信息查询") || appName.equals("预约挂号") || appName.equals("健康百科")|| appName.equals("检验结果") || appName.equals("视频课堂")) {
            switch (appName) {
                case "检验结果":
                    startActivity(new Intent(activity, MedicineCheckHospitalActivity.class));
                    break;
                case "视频课堂":
                    startActivity(new Intent(activity, MedicineViedoes.class));
                    break;
                case "健康百科":
                    startActivity(new Intent(activity, MedicneHealthBaike.class));
                    break;
                case "信息查询":
                    startActivity(new Intent(activity, MedicineInfoQuery.class));
                    break;
                case "预约挂号":
                    startActivity(new Intent(activity, MedicineAppointment.class));
                    break;
            }
        } else if (appName.equals("活动资讯")) {
            // VenueNews is shared by entries, and only the "id" extra differs: "41" here and "17"
            // for the sports news entry below.
            startActivity(new Intent(activity, VenueNews.class).putExtra("id", "41"));
        } else if (appName.equals("运动课堂")) {
            // The same video screen serves two entries through "channeId": "20" here and "21" for
            // the arts class entry.
            startActivity(new Intent(activity, VenueVideoActivity.class)
                    .putExtra("channeId", "20"));
        } else if (appName.equals("公益培训报名")) {
            String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://weixin.training.example/cultivate/weixin/publicCultivate.do?type=2&response_type=code&scope=snsapi_base&state=1#wechat_redirect";
            openWebPage(url, appName);
        } else if (appName.equals("体育场馆查询")) {
            Intent intent = new Intent(activity, VenueVenueReservation.class);
            startActivity(intent);
        } else if (appName.equals("小场地建设申请")) {
            // Built from ServerConfig.ROOT_URL plus a fixed path ending in "?". WebHome receives
            // only the URL, with no title.
            String url = ServerConfig.ROOT_URL + "wap/apply/toAddYardBuildApply.do?";
            openWebHome(activity, url);
        } else if (appName.equals("公益电影申请")) {
            String url = ServerConfig.ROOT_URL + "wap/apply/toAddFilmApply.do?";
            openWebHome(activity, url);
        } else if (appName.equals("公益演出申请")) {
            String url = ServerConfig.ROOT_URL + "wap/apply/toAddPerformApply.do?";
            openWebHome(activity, url);
        } else if (appName.equals("文艺课堂")) {
            startActivity(new Intent(activity, VenueVideoActivity.class)
                    .putExtra("channeId", "21"));
        } else if (appName.equals("义工")) {
            Intent intent = new Intent(activity, NewVolHome.class);
            activity.startActivity(intent);
        } else if (appName.equals("运动资讯")) {
            startActivity(new Intent(activity, VenueNews.class).putExtra("id", "17"));
        } else if (appName.equals("掌上图书馆")) {
            startActivity(new Intent(activity, VenueLibraryHome.class));
        } else if (appName.equals("公交")) {
            Intent intent = new Intent(activity, BusLineQueryActivity.class);
            startActivity(intent);
        } else if (appName.equals("停车位")) {
            Intent intent = new Intent(activity, ParkMapSearchActivity.class);
            startActivity(intent);
        } else if (appName.equals("企业服务")) {
            // Like the finance entry below, this branch requires a logged-in user and then opens
            // the server-supplied appUrl with its doubleTitle flag.
            if (MyApplication.getUserInfo() == null) {

                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                openLuckdrawWeb(activity, appUrl, appName, doubleTitle);
            }

        } else if (appName.equals("三防")) {
            Intent intent = new Intent(activity, DefenseHome.class);  //三防系统
            startActivity(intent);
        } else if (appName.equals("税信通")) {
            // This URL is built from ROOT_URL instead of using the item's appUrl, and no login is
            // required.
            String url = ServerConfig.ROOT_URL + "pages/gs/index.jsp?";
            openLuckdrawWeb(activity, url, appName, doubleTitle);
        } else if (appName.equals("金融超市")) {
            if (MyApplication.getUserInfo() == null) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                openLuckdrawWeb(activity, appUrl, appName, doubleTitle);
            }
        } else if (appName.equals("社康服务")) {
            startActivity(new Intent(activity, MedicCommServiceHomeActivity.class));
        } else if (appName.equals("智慧安监")) {
            openLuckdrawWeb(activity, appUrl, appName, doubleTitle);
        } else if (appName.equals("走进宝安")) {
            startActivity(new Intent(activity, CultureMenuActivity.class));
        } else if (appName.equals("号码百事通")) {
            startActivity(new Intent(activity, HmbstHome.class));
        } else if (appName.equals("图书馆")) {
            startActivity(new Intent(activity, LibraryNearActivity.class));
        } else if (appName.equals("医疗机构")) {
            // Passes a fixed search keyword to the nearby screen rather than the entry's own name.
            openNearby(activity, "医院");
        } else if (appName.equals("社保终端机")) {
            startActivity(new Intent(activity, TerminalNearActivity.class));
        } else if (appName.equals("公共自行车")) {
            startActivity(new Intent(activity, BicycleNearActivity.class));
        } else if (appName.equals("社区工作站")) {
            startActivity(new Intent(activity, CommWorkstationNearActivity.class));
        } else if (appName.equals("免费wifi")) {
            startActivity(new Intent(activity, WifiNearActivity.class));
        } else if (appName.equals("企业信用查询")) {
            openWebPage("http://credit.district.example/wx/portal/index.html", appName);
        } else if (appName.equals("我要报料")) {
            if (MyApplication.getUserInfo() == null) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                startActivity(new Intent(activity, SnapshotAppealActivity.class));
            }
        } else if (appName.equals("我要报料")) {
            if (MyApplication.getUserInfo() == null) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                startActivity(new Intent(activity, SnapshotAppealActivity.class));
            }
        } else if (appName.equals("办事大厅")) {
            startActivity(new Intent(activity, WSBSMainActivity.class));
        } else if (appName.equals("个人信用查询")) {
            // The user must exist and hold a non-empty token. Otherwise login opens and a long
            // toast asks the user to log in first.
            RstMstUserInfo rstMstUserInfo = MyApplication.getUserInfo();
            if (rstMstUserInfo == null || TextUtils.isEmpty(rstMstUserInfo.getToken())) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
            } else {
                // A user without real-name authentication gets a confirm dialog. Only the confirm
                // action is wired, and it requests the real-name page through ServiceActivity2, so
                // choosing cancel does nothing here.
                if (!rstMstUserInfo.isRealUserAuth()) {
                    ConfirmDialog2 mDialog = new ConfirmDialog2(this);
                    mDialog.show();
                    mDialog.setTitleText("查询个人信用信息需进行实名认证!");
                    mDialog.setContentText("是否进行实名认证?");
                    mDialog.setCancelText("否");
                    mDialog.setConfirmText("是");
                    mDialog.confirmListener = new ConfirmDialog2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ServiceActivity2.requestRealPersonalUrl(HomeCsfwMoreActivity.this);
                        }
                    };
                } else {
                    // An authenticated user goes straight to the authorization web page, titled
                    // with the entry name.
                    ServiceActivity2.openAuthorizeWeb(HomeCsfwMoreActivity.this, appName);
                }
            }

        } else if (appName.equals("美食") || appName.equals("话费流量") || appName.equals("团购")
                || appName.equals("快递100") || appName.equals("家政")) {
            // These entries open their server URL through WebActivity via openWebPage, not through
            // LuckdrawWebActivity.
            openWebPage(appUrl, appName);
        } else if (appName.equals("医疗机构") || appName.equals("公园") || appName.equals("银行/ATM") || appName.equals("公厕") || appName.equals("加油站")) {
            // Unlike the earlier nearby branch, this one passes the entry's own name as the search
            // keyword.
            openNearby(activity, appName);
        } else {
            // open web page.
            openLuckdrawWeb(this, appUrl, appName, doubleTitle);
        }
    }

    /**
     * Static and given the activity explicitly, so it does not depend on this instance.
     * NearbyActivity reads the term from the "keyword" extra.
     */
    private static void openNearby(Activity activity, String keyword) {
        Intent intent = new Intent(activity, NearbyActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    /**
     * Wraps the URL and name in a new ServiceAppItemInfo whose other fields keep their defaults.
     * putAppItemInfo attaches that item to the intent, so WebActivity receives an item object
     * rather than plain extras.
     */
    private void openWebPage(String url, String appName) {
        Intent intent = new Intent(activity, WebActivity.class);
        ServiceAppItemInfo itemInfo = new ServiceAppItemInfo();
        itemInfo.setModelUrl(url);
        itemInfo.setModelName(appName);
        putAppItemInfo(intent, itemInfo);
        startActivity(intent);
    }

    /**
     * LuckdrawWebActivity receives three extras, "url", "title" and "doubleTitle". Every
     * login-gated web branch above ends here.
     */
    private static void openLuckdrawWeb(Activity activity, String url, String appname, boolean doubletitle) {
        Intent intent = new Intent(activity, LuckdrawWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", appname);
        intent.putExtra("doubleTitle", doubletitle);
        activity.startActivity(intent);
    }

    /**
     * WebHome receives only the "url" extra.
     */
    private static void openWebHome(Activity activity, String url) {
        Intent intent = new Intent(activity, WebHome.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow finishes this screen. The other views start a new screen on top of
        // it: Home, the text search screen (from either the layout or the edit text), or voice
        // search.
        switch (view.getId()) {
            case R.id.home_back_arrow:
                finish();
                break;
            case R.id.home_search_tv:
                startActivity(new Intent(HomeCsfwMoreActivity.this, Home.class));
                break;

            case R.id.home_new_service_rl:
                startActivity(new Intent(HomeCsfwMoreActivity.this, NewHomeSearchActivity.class));
                break;
            case R.id.home_new_service_search_edit:
                startActivity(new Intent(HomeCsfwMoreActivity.this, NewHomeSearchActivity.class));
                break;
            case R.id.home_new_search_speak_img:
                Intent speakIntent = new Intent(HomeCsfwMoreActivity.this, HomeSpeakActivity.class);
                startActivity(speakIntent);
                break;
        }
    }
}
