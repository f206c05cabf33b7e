/*
 * Shows the family doctor teams for the health id passed in the launching intent, lets the user
 * pull to reload them, and opens a detail page for a tapped team. onCreate wires the
 * pull-to-refresh list and adapter, then asks FamilyDoctorPresenter for the first load. The
 * presenter reports back through the FamilyDoctorView methods here: progress, failure, no data,
 * finishLoading and showDoctors. The refreshing flag is shared by onRefresh and showDoctors.
 * onRefresh sets it before requesting, and showDoctors uses it to decide whether new teams replace
 * or extend both the local list and the adapter's list, then clears it.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.FamilyDoctorAdapter;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;
import com.lanlelio.activity.medicine.community.presenter.FamilyDoctorLoader;
import com.lanlelio.activity.medicine.community.presenter.FamilyDoctorPresenter;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FamilyDoctorTeamListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, FamilyDoctorView {

    private UIBackView backView;
    private UIPullToRefreshListView listView;
    private FamilyDoctorLoader presenter;
    private FamilyDoctorAdapter adapter;
    /**
     * Holds every team shown and is read by onItemClick. It is a separate list kept in step with
     * adapter.doctors.
     */
    private List<FamilyDoctorBean> doctorTeams;
    /**
     * Set by onRefresh and cleared at the end of showDoctors. While it is set, the next result
     * replaces the lists instead of being appended to them.
     */
    private boolean refreshing = false;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familydoctor_teamlist);

        initRefreshLayout();
        initFailureLayout();

        backView = (UIBackView) findViewById(R.id.back);
        listView = (UIPullToRefreshListView) findViewById(R.id.med_familydoctor_listview);

        backView.setAddActivty(this);//返回键
        backView.setTitleText("选择家庭医生团队");

        loadingDialog = new LoadingDialog(this);
        presenter = new FamilyDoctorPresenter(this);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        adapter = new FamilyDoctorAdapter(this);
        listView.setAdapter(adapter);
        // The first load runs with refreshing false, so its result is appended to empty lists.
        presenter.requestDoctors();
    }

    /**
     * A true value shows the failure layout and a false value hides it.
     */
    @Override
    public final void setFailureVisible(boolean visible) {
        if (visible) {
            showFailure();
            return;
        }

        hideFailure();
    }

    /**
     * A retry reloads the teams.
     */
    @Override
    protected final void onRetry() {
        super.onRetry();
        // Goes through onRefresh so the retried result replaces any teams already listed rather
        // than being appended.
        refreshList(listView);
    }

    private void refreshList(UIPullToRefreshListView list) {
        onRefresh(list);
    }

    @Override
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            // Creates the dialog on demand if the field is null, then shows it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }

            loadingDialog.show();
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void setNoDataVisible(boolean visible) {
        toggleNoData(visible, listView);
    }

    @Override
    public final void finishLoading() {
        listView.onRefreshComplete();
    }

    //显示加载出来的医生团队的列表
    @Override
    public final void showDoctors(List<FamilyDoctorBean> doctors) {
        // Created on the first result.
        if (doctorTeams == null) {
            doctorTeams = new ArrayList<>();
        }

        if (refreshing) {
            doctorTeams.clear();
        }
        doctorTeams.addAll(doctors);

        // On the first page the adapter takes the incoming list itself, and later results are
        // copied into it. For example, a refresh returning 3 teams after 10 were shown clears both
        // lists and leaves 3 in each, while a plain second load of 3 leaves 13.
        if (adapter.doctors == null) {//加载第一页时，doctors是为null的
            adapter.doctors = doctors;
        } else {//已有数据时追加，刷新时先清空
            if (refreshing) {
                adapter.doctors.clear();
            }
            adapter.doctors.addAll(doctors);
        }

        adapter.notifyDataSetChanged();
        // Clearing the flag here means a refresh result is applied only once; any later result
        // appends again.
        refreshing = false;
    }

    //刷新事件
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;
        presenter.requestDoctors();
    }

    //选中一个家庭医生团队并查看介绍详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,FamilyDoctorDetailActivity.class);
        // Positions reported by the list are one higher than the indexes in doctorTeams, so
        // tapping position 1 opens doctorTeams.get(0). The team is passed to the detail page under
        // the key familyDoctorTeam.
        intent.putExtra("familyDoctorTeam", doctorTeams.get(position - 1));//位置减1以对应数据列表
        startActivity(intent);
    }

    @Override
    public final String getHealthId() {
        // Returns the healthId extra of the launching intent, or null if the intent has none.
        return getIntent().getStringExtra("healthId");
    }

}
