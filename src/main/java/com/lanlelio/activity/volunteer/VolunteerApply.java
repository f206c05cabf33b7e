/*
 * Shows the volunteer application notice and service agreement as two tabs and lets the user
 * continue only after ticking an agreement checkbox. onCreate builds one VolAgreementFragment per
 * title, passes it the matching applyType, and binds the fragments to the pager and tab strip.
 * onClick keeps the agreed flag, the checkbox and the next button's look in step. The next button
 * opens WriteVolunteerApply for a result, and a RESULT_OK reply closes this screen.
 */
package com.lanlelio.activity.volunteer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class VolunteerApply extends BaseActivity implements View.OnClickListener {
    private UIBackView backView;//自定义的返回按钮
    private PagerSlidingTabStrip tabStrip;//TAB选项卡
    private ViewPager viewPager;//页面容器
    private CheckBox agreeCheckBox;
    private Button nextButton;
    private Intent nextIntent;
    private List<String> titles = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String title;
    /**
     * Indexed by the same loop as titles, so it needs at least as many entries as titles or the
     * loop throws.
     */
    private String[] applyTypes = {"1", "2"};
    /**
     * Mirrors the checkbox; onClick sets the box from this flag so the two always match.
     */
    private boolean agreed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteer_apply_from);
        backView = (UIBackView) findViewById(R.id.back);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        agreeCheckBox = (CheckBox) findViewById(R.id.vol_agree_ck);
        nextButton = (Button) findViewById(R.id.vol_apply_next_btn);
        titles.add("义工报名须知");
        titles.add("义工服务协议");
        title = getResources().getString(R.string.volunteer_apply_from);
        backView.setAddActivty(this);
        backView.setTitleText(title);
        backView.setRightBtnIsVisbile(View.VISIBLE);
        backView.setFalg(View.INVISIBLE);
        agreeCheckBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Titles and applyTypes pair up by index, so the first tab gets "1" and the second gets
        // "2".
        for (int i = 0, j = titles.size(); i < j; i++) {
            VolAgreementFragment fragment = new VolAgreementFragment();
            Bundle bundle = new Bundle();
            bundle.putString("applyType", applyTypes[i]);//fragemt页传参数
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        TabFragmentAdapter adapter = new TabFragmentAdapter(
                getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both pages, so neither fragment's view is dropped when switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setViewPager(viewPager);
        tabStrip.setMinimumWidth(200);
        tabStrip.setShouldExpand(true);

    }


    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_agree_ck://勾选
                // Clicking a CheckBox toggles it before onClick runs. Setting it again from agreed
                // keeps the box and the flag matching, and the background change shows whether the
                // next button will act.
                if (agreed == true) {
                    agreeCheckBox.setChecked(false);
                    agreed = false;
                    nextButton.setBackgroundResource(R.drawable.vol_apply_enable_btn);
                } else {
                    nextButton.setBackgroundResource(R.drawable.btn_selector_blue);
                    agreeCheckBox.setChecked(true);
                    agreed = true;
                }
                break;

            case R.id.vol_apply_next_btn://下一步按钮
                //得到checkBox的当前状态,判断是否是勾选状态
                boolean isChecked = agreeCheckBox.isChecked();
                // Reads the box itself rather than agreed, so the next button acts only when the
                // box is ticked; otherwise nothing happens.
                if (isChecked == true) {
                    nextIntent = new Intent(this, WriteVolunteerApply.class);
                    startActivityForResult(nextIntent, 323);//存储code,返回的状态码命中则进入此方法
                } else {
                    break;
                }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result than RESULT_OK, such as backing out of the form, leaves this
        // screen open.
        if (requestCode == 323 && resultCode == RESULT_OK) {//判断是否接收到返回的信息
            finish();//返回上一个页面

        }
    }
}
