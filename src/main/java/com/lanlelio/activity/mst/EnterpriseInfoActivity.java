/*
 * Edits the logged-in user's enterprise record and saves it to the server. onCreate binds the
 * layout to the result of the stored enterprise's clone() and fills the two picker labels from its
 * numeric codes. Taps reach onClick for the three pickers, the save text and the back image. Save
 * reads every field back from the views, validates them in order and maps the type label back to a
 * code. It then posts to user/enterprise/doUpdate.do, and on success writes the result into
 * MyApplication's user info and closes.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.imp.model.mst.EnterpriseInfo;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.IdCardValidator;
import com.lanlelio.util.PickerDialogHelper;

import java.util.HashMap;

public class EnterpriseInfoActivity extends BaseActivity implements View.OnClickListener{
    private EnterpriseInfoBinding binding;
    /**
     * The order here defines the type codes: index i is shown for incType i+1, and save maps the
     * same names back to "1" through "5".
     */
    private String[] incTypeNames = new String[] {"\u56fd\u6709", "\u6c11\u8425", "\u5916\u8d44", "\u6e2f\u6fb3\u53f0\u8d44", "\u5176\u4ed6"};
    private String[] idTypeNames = new String[] {"\u8eab\u4efd\u8bc1", "\u62a4\u7167", "\u6e2f\u6fb3\u5c45\u6c11\u6765\u5f80\u5185\u5730\u901a\u884c\u8bc1", "\u53f0\u6e7e\u5c45\u6c11\u6765\u5f80\u5927\u9646\u901a\u884c\u8bc1"};
    private String[] yesNoNames = new String[] {"\u662f", "\u5426"};
    EnterpriseInfo enterpriseInfo;
    /**
     * Read once when the activity object is constructed, not again in onCreate.
     */
    private RstMstUserInfo currentUser = MyApplication.getUserInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enterprise_info);
        binding.backNavigation.titleText.setText("\u4f01\u4e1a\u4fe1\u606f");
        binding.backNavigation.rightText.setText("\u4fdd\u5b58");
        binding.backNavigation.rightText.setVisibility(View.VISIBLE);
        EnterpriseInfo temp = currentUser.getEnterprise();
        // If the user has no enterprise, enterpriseInfo stays null, null is bound to the form and
        // both picker labels are left unset.
        if(temp != null){
            enterpriseInfo = temp.clone();
        }
        binding.setEnterpriseInfo(enterpriseInfo);
        binding.backNavigation.setClickHandler(this);
        binding.setClickHandler(this);
        if(enterpriseInfo != null){
            try{
                // incType is 1-based: incType 2 shows incTypeNames[1]. A value of 0, or one above
                // 5, indexes out of range, and the catch then shows a fixed fallback label
                // instead.
                binding.typeText.setText(incTypeNames[enterpriseInfo.getIncType() - 1]);
            }catch (Exception e){
                binding.typeText.setText("\u5176\u5b83");
            }
            // incIsnew 0 shows yesNoNames[0], and any other value shows yesNoNames[1].
            binding.isNewText.setText(enterpriseInfo.getIncIsnew() == 0 ? yesNoNames[0] : yesNoNames[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.e_qylb:
                // Each picker writes the chosen name into the TextView it is given. Save later
                // reads the value back from that TextView, not from enterpriseInfo.
                new PickerDialogHelper(this, incTypeNames, binding.typeText, null);
                break;
            case R.id.e_zjlx:
                new PickerDialogHelper(this, idTypeNames, binding.idCardText, null);
                break;
            case  R.id.e_qylx:
                new PickerDialogHelper(this, yesNoNames, binding.isNewText, null);
                break;
            case R.id.right_txt:
                final String name = binding.nameEdit.getText().toString();
                String type = binding.typeText.getText().toString();
                final String loadingType = "1";
                final String finalType;
                // The labels are matched against the five incTypeNames entries in order, giving
                // "1" to "5". Any other text, including an empty label, is passed on unchanged as
                // the type.
                if(type.equals("\u56fd\u6709")){
                    finalType = "1";
                }else if(type.equals("\u6c11\u8425")){
                    finalType = "2";
                }else if(type.equals("\u5916\u8d44")){
                    finalType = "3";
                }else if(type.equals("\u6e2f\u6fb3\u53f0\u8d44")){
                    finalType = "4";
                }else if(type.equals("\u5176\u4ed6")){
                    finalType = "5";
                }else {
                    finalType = type;
                }

                String permit = binding.permitEdit.getText().toString();
                String creditCode = binding.creditCodeEdit.getText().toString();
                String unifiedCode = binding.unifiedCodeEdit.getText().toString();
                String directorName = binding.deputyEdit.getText().toString();
                String directorId = binding.pidEdit.getText().toString();
                String directorIdType = binding.idCardText.getText().toString();

                // The checks run in this order. The first failure shows its toast and breaks out
                // of the switch, so at most one message appears per tap and nothing is posted.
                if(TextUtils.isEmpty(name)){
                    showToast("\u8bf7\u8f93\u5165\u4f01\u4e1a\u540d\u79f0");
                    break;
                }
                if(TextUtils.isEmpty(finalType)){
                    showToast("\u8bf7\u9009\u62e9\u4f01\u4e1a\u7c7b\u522b");
                    break;
                }
                // At least one of the three code fields must be filled. All three are sent, even
                // when empty.
                if(TextUtils.isEmpty(permit) && TextUtils.isEmpty(creditCode) && TextUtils.isEmpty(unifiedCode)){
                    showToast("\u8bf7\u8f93\u5165\u4f01\u4e1a\u6027\u8d28");
                    break;
                }
                if(TextUtils.isEmpty(directorName)){
                    showToast("\u8bf7\u8f93\u5165\u6cd5\u4eba\u59d3\u540d");
                    break;
                }

                if(!IdCardValidator.isValidName(directorName)){
                    showToast("\u975e\u6cd5\u7684\u6cd5\u4eba\u59d3\u540d");
                    break;
                }

                if(TextUtils.isEmpty(directorId)){
                    showToast("\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7\u5417");
                    break;
                }

                if(TextUtils.isEmpty(directorIdType)){
                    showToast("\u8bf7\u9009\u62e9\u8bc1\u4ef6\u7c7b\u578b");
                    break;
                }

                // Only the first id type, idTypeNames[0], has its number checked by
                // IdCardValidator.validate. Any return value other than the fixed match string is
                // shown as the toast.
                if("\u8eab\u4efd\u8bc1".equals(directorIdType)){
                    String error = com.lanlelio.util.IdCardValidator.validate(directorId);
                    if(!"\u6b63\u786e".equals(error)){
                        showToast(error);
                        break;
                    }
                }
                UserApi userApi = UserApi.getInstance();
                // incIsnew is taken from the bound enterpriseInfo, not from the isNewText label.
                final String isNew = enterpriseInfo.getIncIsnew()+"";
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", MyApplication.getUserInfo().getToken());
                params.put("incName", name);
                params.put("incType", finalType);
                params.put("incIsnew", isNew);
                params.put("incPermit", permit);
                params.put("incZzjgdm", creditCode);
                params.put("tyshxydm", unifiedCode);
                params.put("incDeputy", directorName);
                params.put("incPid", directorId);
                userApi.client.post(ServerConfig.BASE_URL + "user/enterprise/doUpdate.do", params,
                        new ResponseCallback(this, new HttpCallback() {
                                    @Override
                                    public void onStart() {
                                        // loadingType is fixed at "1", so the loading view is
                                        // always shown here and dismissed again in onComplete.
                                        if(loadingType.equals("1")) {
                                            loadingView.show();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        // On success the shared user info in MyApplication gets
                                        // enterprise status 3 and the bound enterpriseInfo, and
                                        // the screen closes. No failure handler is supplied here,
                                        // so a failed save leaves the form open.
                                        RstMstUserInfo rstMstUserInfo = MyApplication.getUserInfo();
                                        rstMstUserInfo.setEnterpriseStatus((byte)3);
                                        rstMstUserInfo.setEnterprise(enterpriseInfo);
                                        finish();
                                    }

                                    @Override
                                    public void onComplete() {
                                        if(loadingType.equals("1")) {
                                            loadingView.dismiss();
                                        }
                                    }
                                }));
                break;
            case R.id.back_image:
                onBackPressed();
                break;
        }
    }




}
