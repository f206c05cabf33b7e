/*
 * Volunteer home screen. It loads a list of activities into VolunteerActivityAdapter and reloads
 * on pull-to-refresh. Tapping an item opens VolActivitiesDetailActivity with the item serialized
 * under "selectAct". The "more" text opens the full activity list. The call button shows a
 * ContactsDialog whose call action dials a fixed number. Each load shows the loading dialog on
 * start and, on failure or a non-null list, dismisses it and ends the refresh indicator.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshScrollView;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.ListViewForScrollView;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿宝首页类
 */
public class VolHome extends BaseActivity implements OnClickListener, OnItemClickListener {

	// 返回按钮控件标题栏
	private UIBackView backView;
	// PullToRefreshScrollView控件
	UIPullToRefreshScrollView scrollView;
	// 拨打电话的控件
	private ImageButton callButton;
	// listView 滚动
	ListViewForScrollView listView;
	// 志愿宝列表适配器
	VolunteerActivityAdapter adapter;
	// 志愿宝活动列表数据
	List<RstActivitie> activities;
	private TextView moreText;
	// 拨打电话意图
	private Intent callIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_home_view);
		// 加载返回按钮控件
		this.backView = (UIBackView) findViewById(R.id.back);
		// 加载scrollView控件
		scrollView = (UIPullToRefreshScrollView) this.findViewById(R.id.vol_home_scrollview);
		// 加载listView控件
		listView = (ListViewForScrollView) this.findViewById(R.id.vol_activity_list);
		// 拨打电话控件
		callButton = (ImageButton) this.findViewById(R.id.vol_home_callImage);
		// 更多按钮
		moreText = (TextView) this.findViewById(R.id.vol_home_more_txt);
		loadingView = new LoadingDialog(this);
		// 设置标题栏
		this.backView.setAddActivty(this);
		this.backView.setTitleText("义工");
		this.backView.setRightBtnIsVisbile(View.VISIBLE);
		this.backView.setFalg(1);
		// The field starts null, so every fresh onCreate creates the adapter and runs the first
		// load.
		if (adapter == null) {
			adapter = new VolunteerActivityAdapter(this);
			loadActivities();
		}

		listView.setOnItemClickListener(this);
		callButton.setOnClickListener(this);
		moreText.setOnClickListener(this);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
				// The adapter is set before this listener is registered, so each pull reloads.
				if (adapter != null) {
					loadActivities();
				}
			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, VolActivitiesDetailActivity.class);
		Bundle bundle = new Bundle();
		// The tapped item must be Serializable or this cast throws.
		bundle.putSerializable("selectAct", (Serializable) parent.getItemAtPosition(position));
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_home_more_txt:
			this.openActivity(VolActivitiesActivity.class);
			break;
		// 拨打电话按钮
		case R.id.vol_home_callImage:

			/*
			 * 显示对话框
			 */
			ContactsDialog dialog = new ContactsDialog(this);
			// The dialog is shown first and its texts are filled in afterwards.
			dialog.show();
			dialog.setContentText("0000-00000000");
			dialog.setCancelText("取消");
			dialog.setCallText("呼叫");
			// The listener is assigned as a plain field, replacing any earlier one on this new
			// dialog.
			dialog.callListener = new ContactsDialog.OnCallListener() {
				@Override
				public void onCall() {
					// 意图描述了activity将要执行的动作
					callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "0000-00000000"));
					startActivity(callIntent);
				}
			};

			break;
		}
	}

	public void loadActivities() {

		// The reply arrives in onSuccess as an MstJsonResp whose data is an RstActivities page.
		// Its page data becomes the activities field.
		VolActivityService.getInstance().findAllActivities(null, null, null, "-1", "-1", null, null, "0", "2", new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				MstJsonResp resp = (MstJsonResp) t;
				RstActivities rstActs = (RstActivities) resp.getData();
				activities = rstActs.getPageData();

				// The source returns the activities field itself, so the adapter sees whatever the
				// latest load stored.
				adapter.setDataSource(new VolunteerActivityAdapter.ActivitySource() {
					@Override
					public List<RstActivitie> getActivities() {
						return activities;
					}
				});

				adapter.notifyDataSetChanged();
				// The adapter is re-bound on every load, not only the first.
				listView.setAdapter(adapter);
				// When the list is non-null, the dialog is dismissed here and the scroll view's
				// onRefreshComplete() is called. onFailure does the same through onFinish.
				if (activities != null) {
					onFinish();
				}
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
				scrollView.onRefreshComplete();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// Failure reuses onFinish to stop the dialog and the pull-to-refresh indicator,
				// then shows the error.
				onFinish();
				Toast.makeText(getApplicationContext(), "刷新失败:" + strMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				// super.onStart() is not called here, unlike the other screens' callbacks.
				loadingView.show();
			}
		});

	}

}
