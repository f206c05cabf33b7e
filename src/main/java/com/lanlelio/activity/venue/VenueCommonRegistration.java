/*
 * Collects a child's sign-up details for one public-welfare training, passed in as a serialized
 * RtsComm, and posts them to the server. onCreate reads the training, binds the views and wires up
 * the three picker fields. The pickers write their choices back through onDateSelected,
 * onWheelSelected and an inline area listener, while the sex radio group keeps sexCode in step.
 * Tapping the title bar container runs onContainerClick. It requires a logged-in user and
 * validates every field in a fixed order. It then sends the token and training id in the query
 * string and the form as a JSON body, and closes the screen on success.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.venue.RtsComm;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.util.RegexUtils;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.AreaDialog;
import com.lanlelio.widget.WheelDateDialog;
import com.lanlelio.widget.WheelDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公益培训报名
 */
public class VenueCommonRegistration extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, UITitleBackView.OnContainerClickListener,
        WheelDateDialog.OnDateSelectedListener, WheelDialog.OnWheelSelectedListener {

    private UITitleBackView titleBackView;
    private TextView activityNameText;// 活动名称
    private TextView addressText;// 活动地址
    /**
     * Server code for the chosen sex: "1" for the male button and "2" for any other. It starts at
     * "1" because initElements checks the male button.
     */
    private String sexCode = "1";// 性别
    private EditText realNameEdit;// 真实姓名
    private EditText identityNumberEdit;// 证件号码 (vennu_cid)
    private EditText parentNameEdit;// 家长姓名
    private EditText phoneEdit;// 联系电话
    private RadioGroup sexGroup;// 性别组
    private RadioButton maleButton; // 男
    private TextView birthDateText;// 出生日期
    private TextView provinceText;// 省、市
    private TextView certificateTypeText;// 证件类型 (cid_txt, set by the wheel)
    private EditText detailAddressEdit;// 详细地址

    /**
     * Training being signed up for. It supplies the displayed name and address and the id sent
     * with the enrollment, and it is set only in onCreate from the intent extra.
     */
    private RtsComm rtsComm;// 活动实体类

    /**
     * Labels offered by the certificate-type picker. onContainerClick maps them, in this order, to
     * the codes "1", "2" and "3".
     */
    private String[] certificateTypes = new String[] { "身份证", "护照", "其他" };// 证件类型

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_comm_regist);

        // Must be read before initElements, which copies the title and address from it into the
        // header views. Without the extra it stays null and those views keep their layout text.
        rtsComm = (RtsComm) getIntent().getSerializableExtra("RtsComm");
        // 初始化视图
        initElements();
        titleBackView.setAddActivty(this);
        titleBackView.setTitleText(getResources().getString(R.string.iwant));
        // Clicking the title bar container submits the form through onContainerClick.
        titleBackView.setOnContainerClickListener(this);
        // The three picker fields are not typed into; tapping one opens a dialog in onClick.
        birthDateText.setOnClickListener(this);
        certificateTypeText.setOnClickListener(this);
        provinceText.setOnClickListener(this);
    }

    protected final void initElements() {
        titleBackView = (UITitleBackView) findViewById(R.id.back);
        activityNameText = (TextView) findViewById(R.id.vennu_pxname);
        addressText = (TextView) findViewById(R.id.vennu_pxaddr);
        realNameEdit = (EditText) findViewById(R.id.vennu_realname);
        identityNumberEdit = (EditText) findViewById(R.id.vennu_cid);
        parentNameEdit = (EditText) findViewById(R.id.vennu_parentname);
        phoneEdit = (EditText) findViewById(R.id.vennu_phone);
        detailAddressEdit = (EditText) findViewById(R.id.detailEd);
        sexGroup = (RadioGroup) findViewById(R.id.sexRadio);
        maleButton = (RadioButton) findViewById(R.id.male);
        // The radio group listener is attached only at the end of this method, so this initial
        // check does not pass through onCheckedChanged; it matches the starting sexCode of "1"
        // instead.
        maleButton.setChecked(true);
        birthDateText = (TextView) findViewById(R.id.data_txt);
        certificateTypeText = (TextView) findViewById(R.id.cid_txt);
        provinceText = (TextView) findViewById(R.id.proviceTxt);
        if (rtsComm != null) {
            activityNameText.setText(rtsComm.getTitle());
            addressText.setText(rtsComm.getAddress());
        }
        sexGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Reads the group's current selection rather than checkedId. Any state other than male,
        // including no selection at all, yields "2".
        if (group.getCheckedRadioButtonId() == R.id.male) {
            sexCode = "1";
        } else {
            sexCode = "2";
        }
    }

    @Override
    public final void onContainerClick() {
        // Without a logged-in user nothing is validated or sent; the login screen opens instead.
        if (MyApplication.getUserInfo() == null) {
            openActivity(LoginActivity.class);
        } else {
            final String realName = realNameEdit.getText().toString();// 真实姓名
            final String birthDate = birthDateText.getText().toString();// 出生日期
            String certificateType = certificateTypeText.getText().toString();// 证件类型, chosen on cid_txt
            // Maps the picker label to its server code, for example "护照" becomes "2". Text that
            // matches no label passes through unchanged, and an empty field stays empty so the
            // check below rejects it.
            if ("身份证".equals(certificateType)) {
                certificateType = "1";
            } else if ("护照".equals(certificateType)) {
                certificateType = "2";
            }
            if ("其他".equals(certificateType)) {
                certificateType = "3";
            }

            final String identityNumber = identityNumberEdit.getText().toString();// 证件号码, typed into vennu_cid
            final String parentName = parentNameEdit.getText().toString();// 家长姓名
            final String phone = phoneEdit.getText().toString();// 联系电话
            final String province = provinceText.getText().toString();// 省、市
            final String detailAddress = detailAddressEdit.getText().toString();// 详细地址
            // 姓名验证

            if (TextUtils.isEmpty(realName)) {
                this.showToast("请填写孩子姓名");
                return;
            }
            // 日期验证
            if (TextUtils.isEmpty(birthDate)) {
                this.showToast("请选择出生日期");
                return;
            }
            // 证件类型
            if (TextUtils.isEmpty(certificateType)) {
                this.showToast("请选择证件类型");
                return;
            }

            // 身份证号码
            if (TextUtils.isEmpty(identityNumber)) {
                this.showToast("请填写证件号码");
                return;
            }
            // 家长姓名验证
            if (TextUtils.isEmpty(parentName)) {
                this.showToast("请填写父母姓名");
                return;
            }

            if (TextUtils.isEmpty(province)) {
                this.showToast("请选择省、市");
                return;
            }
            // 手机号验证
            if (TextUtils.isEmpty(phone)) {
                this.showToast("请输入父母手机号码");
                return;
            }
            // Accepts exactly 11 digits starting with 1 and with a second digit of 3, 4, 5, 7 or
            // 8. For example, 13812345678 passes, while 12812345678 fails on its second digit.
            if (!RegexUtils.matches("^[1][34578][0-9]{9}$", phone)) {
                this.showToast("请输入有效手机号");
                return;
            }
            // 验证身份证
            if (!RegexUtils.matches("(^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$)", identityNumber)) {
                if ("1".equals(certificateType)) {
                    this.showToast("请输入有效身份证");
                    return;
                }

            }
            if (TextUtils.isEmpty(detailAddress)) {
                this.showToast("请输入详细地址");
                return;
            }
            final String userId = MyApplication.getUserInfo().getUserId();
            // 转换日期
            final String[] dates = birthDate.split("-");
            // 转换城市
            final String[] pca = province.split("-");
            // The body reads dates[0..2] and pca[0..1], so the birth-date text must hold three
            // dash-separated parts and the province text at least two. For example, "2015-6-1"
            // gives year 2015, month 6 and day 1.
            VenueApi venueApi = VenueApi.getInstance();

            HttpCallback callback = new HttpCallback() {

                @Override
                public void onStart() {
                    // Shown when the request starts; onFinish and onFailure each hide it again.
                    loadingView.show();
                }

                @Override
                public void onSuccess(final Object t) {
                    // A successful enrollment closes this screen and returns to the one below it.
                    showToast("报名成功！");
                    finish();
                }

                @Override
                public void onFinish() {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                }

                @Override
                public void onFailure(final int errorNo, final String strMsg, final Throwable t) {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                }
            };

            // The token and activity id travel in the query string; the form fields travel as a JSON
            // body.
            String url = ServerConfig.VENUE_URL + "gotoenroll&";
            // Holds the two query parameters, which buildQueryString turns into text appended
            // after "gotoenroll&".
            HashMap map = new HashMap();
            map.put("token", MyApplication.getUserInfo().getToken());
            map.put("id", rtsComm.getId());
            url = url + HttpManager.buildQueryString(map);
            // 报名信息
            JSONObject body = null;
            try {
                body = new JSONObject();
                body.put("truename", realName);
                body.put("sex", sexCode);
                body.put("year", dates[0]);
                body.put("month", dates[1]);
                body.put("day", dates[2]);
                body.put("certificates", certificateType);
                body.put("identity", identityNumber);
                body.put("nameparents", parentName);
                body.put("mobile", phone);
                body.put("province", pca[0]);
                body.put("city", pca[1]);
                // The form has no district field, so area is always sent as a single space.
                body.put("area", " ");
                body.put("address", detailAddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON text is sent as bytes in the platform default charset, which is UTF-8 on
            // Android.
            venueApi.httpClient.sendBody(url, body.toString().getBytes(), null, callback);

        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        // 证件类型
        case R.id.cid_txt:
            // Opens a list of the three certificate labels with this activity as its listener;
            // onWheelSelected writes the chosen label into the field.
            new DatePickerDialog(this, certificateTypes, (byte) 0).listDialog.listener = this;
            break;
        case R.id.data_txt:
            // The chosen date arrives in onDateSelected, which puts it in the birth-date field
            // that onContainerClick later splits on dashes.
            new DatePickerDialog(this).dateWheelDialog.dateListener = this;
            break;
        case R.id.proviceTxt:
            DatePickerDialog areaPicker = new DatePickerDialog(this, 0);
            areaPicker.pickerDialog.listener = new AreaDialog.OnItemSelectedListener() {

                @Override
                public final void onItemSelected(int type, String address) {
                    // Only results of type 0 fill the province field; other types are ignored. The
                    // text is later split on dashes into province and city.
                    if (type == 0) {
                        provinceText.setText(address);
                    }
                }
            };
            break;
        default:
            break;
        }
    }

    @Override
    public final void onDateSelected(String date) {
        birthDateText.setText(date);
    }

    @Override
    public final void onWheelSelected(String[] values, int index) {
        // index must lie in 0..values.length-1.
        certificateTypeText.setText(values[index]);
    }

}
