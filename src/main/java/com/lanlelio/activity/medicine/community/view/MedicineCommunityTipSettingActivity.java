/*
 * Edits two reminders, lastDay and today, each an on/off flag with a time of day. onCreate reads
 * them from PrefsStore, with times defaulting to "8:00", and shows them. The toggles flip the
 * flags and their on/off icons, and tapping a row opens a time wheel whose pick goes into that
 * row's TextView. saveSettings writes the flags and the shown times back; it runs from the title
 * bar's save action and again in onDestroy, so changes are also kept when the user leaves.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.PrefsStore;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.TimeWheelDialog;

public class MedicineCommunityTipSettingActivity extends BaseActivity implements View.OnClickListener, UITitleBackView.OnContainerClickListener {

    private UITitleBackView titleBackView;

    private ImageView lastDayToggle;
    private ImageView todayToggle;

    private TextView todayTimeView;
    private TextView lastDayTimeView;

    /**
     * Current on/off state of each reminder, changed only in memory by the toggles until
     * saveSettings runs.
     */
    boolean lastDayClock;
    boolean todayClock;

    /**
     * Used only to fill the time views in onCreate; saveSettings reads the views instead, so later
     * picks are not mirrored here.
     */
    private String lastDayTime;
    private String todayTime;

    private PrefsStore settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_medic_tip_setting);

        settings = new PrefsStore(this, PrefsStore.defaultName);

        lastDayClock = settings.getBoolean("medicine_tipsetting_lastdayclock");
        todayClock = settings.getBoolean("medicine_tipsetting_todayclock");

        lastDayTime = settings.getStringOrDefault("medicine_tipsetting_lastdaytime", "8:00");
        todayTime = settings.getStringOrDefault("medicine_tipsetting_todaytime", "8:00");


        titleBackView = (UITitleBackView) findViewById(R.id.back);
        titleBackView.setAddActivty(this);
        titleBackView.setTitleText(getString(R.string.medic_tipsetting));
        titleBackView.setRightTextView("保存");
        titleBackView.setOnContainerClickListener(this);

        lastDayToggle = (ImageView) findViewById(R.id.lastday_toggle);
        todayToggle = (ImageView) findViewById(R.id.today_toggle);

        lastDayToggle.setOnClickListener(this);
        todayToggle.setOnClickListener(this);
        findViewById(R.id.lastday_ll).setOnClickListener(this);
        findViewById(R.id.today_ll).setOnClickListener(this);

        lastDayTimeView = (TextView) findViewById(R.id.lastday_time);
        todayTimeView = (TextView) findViewById(R.id.today_time);

        lastDayTimeView.setText(lastDayTime);
        todayTimeView.setText(todayTime);

        lastDayToggle.setImageDrawable(getResources().getDrawable(lastDayClock ? R.drawable.on : R.drawable.off));
        todayToggle.setImageDrawable(getResources().getDrawable(todayClock ? R.drawable.on : R.drawable.off));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lastday_toggle:
                lastDayClock = !lastDayClock;
                lastDayToggle.setImageDrawable(getResources().getDrawable(lastDayClock ? R.drawable.on : R.drawable.off));
                break;
            case R.id.today_toggle:
                todayClock = !todayClock;
                todayToggle.setImageDrawable(getResources().getDrawable(todayClock ? R.drawable.on : R.drawable.off));
                break;
            case R.id.lastday_ll:
                pickTime(lastDayTimeView);
                break;
            case R.id.today_ll:
                pickTime(todayTimeView);
                break;
        }
    }

    /**
     * The chosen time replaces the given view's text; nothing is stored until saveSettings runs.
     */
    private void pickTime(final TextView timeView) {
        DatePickerDialog dialog = new DatePickerDialog(this, (byte) 0);
        dialog.timeWheelDialog.listener = new TimeWheelDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                timeView.setText(time);
            }
        };
    }

    /**
     * Saves at once and confirms with a toast; the same save runs again in onDestroy.
     */
    @Override
    public final void onRightClick() {
        saveSettings();
        showToast("保存成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here keeps toggle and time changes even when the user leaves without pressing
        // save.
        saveSettings();
    }

    private void saveSettings(){
        settings.putBoolean("medicine_tipsetting_lastdayclock", lastDayClock);
        settings.putBoolean("medicine_tipsetting_todayclock", todayClock);
        // Times come from the TextViews and are trimmed, so whatever the picker last set is what
        // gets stored.
        settings.putString("medicine_tipsetting_lastdaytime", lastDayTimeView.getText().toString().trim());
        settings.putString("medicine_tipsetting_todaytime", todayTimeView.getText().toString().trim());
    }
}
