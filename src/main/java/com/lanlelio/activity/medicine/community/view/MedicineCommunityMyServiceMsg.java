/*
 * Hosts a MytxFragment that lists messages and lets the user switch it between two reminder types,
 * 100 and 101. onCreate sets up the title bar, whose right image opens a dialog of vaccination
 * notes, and adds the fragment with type 100 unless one was restored. Clicking the message icon
 * flips immunizationShown, resets the fragment's paging state and list, reloads it with the new
 * type, and swaps the icon to match.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.MessageDialog3;

public class MedicineCommunityMyServiceMsg extends BaseActivity implements View.OnClickListener, UITitleBackView.OnContainerClickListener {

    private ImageView messageIcon;
    /**
     * True means type 100 with the mc_ms_msg_mytx icon; false means type 101 with mc_ms_msg_tytx.
     */
    private boolean immunizationShown = true;
    private UITitleBackView titleBackView;
    /**
     * Either restored by the fragment manager or created in onCreate; onClick writes its fields
     * directly, so it must be set before any click.
     */
    private MytxFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_medic_ms_msg);

        titleBackView = (UITitleBackView) findViewById(R.id.back);
        titleBackView.setRightContentVisbile(true);
        titleBackView.setRigthImageView(getResources().getDrawable(R.drawable.mc_ms_tip_img_selector));
        titleBackView.setOnContainerClickListener(this);
        titleBackView.setAddActivty(this);
        titleBackView.setTitleText(getString(R.string.medic_myservice_message));




        messageIcon = (ImageView) findViewById(R.id.mc_ms_msg_iv);

        messageIcon.setOnClickListener(this);



        // A fragment restored with the activity is already in the container and stays the only one.
        fragment = (MytxFragment) getSupportFragmentManager().findFragmentById(R.id.mc_ms_msg_flayout);
        if (fragment != null) {
            return;
        }
        if (fragment == null) {
            fragment = new MytxFragment();
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Arguments must be set before the fragment is added; the first load uses type 100 to
        // match immunizationShown being true.
        Bundle bundle = new Bundle();
        bundle.putInt("businessType", 100);
        fragment.setArguments(bundle);

        transaction.add(R.id.mc_ms_msg_flayout, fragment);
        transaction.show(fragment);
        transaction.commit();





    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mc_ms_msg_iv:
                immunizationShown = !immunizationShown;
                int businessType = immunizationShown ? 100 : 101;
                // 切换提醒类型后从第一页重新加载
                fragment.page = 1;
                // page, refreshing, hasMore and the adapter's messages are reset before onRefresh,
                // so rows of the old type are not kept alongside the new ones.
                fragment.refreshing = true;
                fragment.hasMore = true;
                fragment.adapter.messages.clear();
                fragment.businessType = businessType;
                fragment.onRefresh(null);
                messageIcon.setImageDrawable(getResources().getDrawable(immunizationShown ? R.drawable.mc_ms_msg_mytx : R.drawable.mc_ms_msg_tytx));
        }
    }

    @Override
    public final void onRightClick() {
        // Shows the notes string with a single close button, and confirming only dismisses the
        // dialog.
        final MessageDialog3 dialog = new MessageDialog3(this);
        dialog.show();
        dialog.setTitleText("接种注意事项");
        dialog.setMessageText(getResources().getString(R.string.medic_jiezhong_command));
        dialog.setButtonText("关闭");
        dialog.clickListener = new MessageDialog3.DialogClickListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        };
    }
}
