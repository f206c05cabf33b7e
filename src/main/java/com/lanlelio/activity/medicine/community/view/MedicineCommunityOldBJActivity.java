/*
 * Screen with a title bar and one image that shows a fixed "hello" toast when clicked. It creates
 * an ActivityNavigator with itself as the view and implements MsgListView with empty failure,
 * progress and no-data callbacks, so those requests leave the screen unchanged.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.presenter.ActivityNavigator;
import com.lanlelio.activity.medicine.community.presenter.Navigator;
import com.lanlelio.view.UIBackView;

public class MedicineCommunityOldBJActivity extends BaseActivity implements View.OnClickListener,MsgListView {

    private ImageView zipingImageView;
    private UIBackView titleBackView;
    Navigator presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_medic_mxbing);

        titleBackView = (UIBackView) findViewById(R.id.back);
        titleBackView.setAddActivty(this);
        titleBackView.setTitleText(getString(R.string.medic_old_baojian));

        zipingImageView = (ImageView) findViewById(R.id.manxing_ziping_img);
        zipingImageView.setOnClickListener(this);

        presenter = new ActivityNavigator(this);
    }

    @Override
    public final void setFailureVisible(boolean visible) {

    }

    @Override
    public final void setProgressVisible(boolean loading) {

    }

    @Override
    public final void setNoDataVisible(boolean visible) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manxing_ziping_img:
                // Only the ziping image is registered with this listener.
                this.showToast("hello");
        }
    }
}
