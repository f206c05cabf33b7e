/*
 * Shows a list of RstActivitie records as rows with a status icon, title, time, address, service
 * hours and a sincerity value, plus a button that removes the record and an area that opens its
 * detail screen. The list given to the constructor is kept by reference and changed in place by
 * refreshData and by a successful delete, so the caller's list changes too. getView inflates each
 * row layout once and keeps its child views in a CollectViewHolder stored as the view's tag, which
 * recycled views then reuse. A delete goes through VolActivityService: the shared LoadingDialog
 * shows while the request runs, and on success the item is removed and the list redrawn.
 */
package com.lanlelio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity1;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.LoadingDialog;

import java.util.List;

/**
 * 我的收藏列表适配器
 * 
 */
public final class CollectListAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, not just a Context, because the detail screen is started with
	 * startActivityForResult; it also inflates rows and shows toasts.
	 */
	private Activity activity;

	/**
	 * Last size seen by getCount. It starts at 0 and is updated only while activities is non-null.
	 */
	private int count = 0;

	/**
	 * Owned by the caller and shared by every row's delete request.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Same list object the caller passed in, so removals and refreshData write through to it.
	 */
	private List<RstActivitie> activities = null;

	public CollectListAdapter(Activity activity, List<RstActivitie> activities,
			LoadingDialog loadingDialog) {
		super();
		this.activity = activity;
		this.activities = activities;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final int getCount() {
		if (activities != null) {
			count = activities.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the record; code that needs the record must index
		// activities directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * isRefresh true replaces the contents and false appends. Example: a 5-item list given 3 new
	 * items becomes 3 items on refresh or 8 on append. No redraw is triggered here, so the caller
	 * must call notifyDataSetChanged.
	 */
	public final void refreshData(boolean isRefresh, List<RstActivitie> _dataList) {
		if (isRefresh) {
			activities.clear();
			// The list was just cleared, so inserting at index 0 gives the same order as a plain
			// addAll.
			activities.addAll(0, _dataList);
		} else {
			activities.addAll(_dataList);
		}
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder;
		// Final so that both click listeners below can capture this row's record.
		final RstActivitie act = activities.get(position);

		if (convertView == null) {
			holder = new CollectViewHolder();
			convertView = View.inflate(activity,
					R.layout.vol_profile_mycollect_list_item, null);

			holder.iconImage = (ImageView) convertView.findViewById(R.id.vol_act_apply_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.vol_act_title);
			holder.info1View = (TextView) convertView.findViewById(R.id.vol_act_item_txt1);
			holder.info2View = (TextView) convertView.findViewById(R.id.vol_act_item_txt2);
			holder.info3View = (TextView) convertView.findViewById(R.id.vol_act_item_txt3);
			holder.info4View = (TextView) convertView.findViewById(R.id.vol_act_item_txt4);
			holder.cancelButton = (Button) convertView.findViewById(R.id.cancel_collect_btn);
			holder.collectLayout = (RelativeLayout) convertView.findViewById(R.id.collect_layout);
			convertView.setTag(holder);
		} else {
			// The tag was set when the view was first inflated, so every recycled view carries its
			// holder.
			holder = (CollectViewHolder) convertView.getTag();

		}

		// Status only chooses the icon here. A status outside these six shows no icon.
		switch (act.getStatus()) {
		case 0:
			holder.iconImage.setImageResource(R.drawable.vol_active_applesing);
			break;

		case 1:
			holder.iconImage.setImageResource(R.drawable.vol_active_baotime);
			break;

		case 3:
			holder.iconImage.setImageResource(R.drawable.vol_active_over);
			break;

		case 10:
			holder.iconImage
					.setImageResource(R.drawable.vol_active_approval_pending);
			break;

		case 11:
			holder.iconImage.setImageResource(R.drawable.vol_active_apply);
			break;

		case 13:
			holder.iconImage.setImageResource(R.drawable.vol_active_canceled);
			break;

		default:
			holder.iconImage.setImageDrawable(null);
			break;
		}

		holder.titleView.setText(act.getActtitle());
		// The time line shows actdate as formatted by DateHelper.toMinuteFormat, after a label
		// that ends in a full-width space.
		holder.info1View.setText("活动时间:　"
				+ DateHelper.toMinuteFormat(act.getActdate()));
		holder.info2View.setText(act.getActaddress());
		holder.info3View.setText("服务时数:　" + act.getSrvtime());
		holder.info4View.setText("诚信记录:　" + act.getSincerity());

		// Listeners are rebound on every getView so they capture this row's act
		// rather than that of an earlier row using the same view.
		holder.cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The server is asked to delete by the record's actId; the row changes only inside
				// the callback.
				VolActivityService.getInstance().deleteActivity(
						act.getActId(), new HttpCallback() {

							@SuppressLint("ShowToast")
							@Override
							public final void onSuccess(Object result) {
								Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
								// Drops the bound item once the server confirms the
								// delete.
								activities.remove(act);
								CollectListAdapter.this.notifyDataSetChanged();
							}

							@Override
							public final void onStart() {
								// super.onStart runs before the dialog is shown, and onFinish
								// below dismisses the same dialog.
								super.onStart();
								loadingDialog.show();
							}

							@Override
							public final void onFinish() {
								super.onFinish();
								loadingDialog.dismiss();
							}

							@Override
							public final void onFailure(int errorNo,
									String strMsg, Throwable t) {
								Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
								// The list is left unchanged on failure; this redraw only
								// refreshes rows with the same data.
								CollectListAdapter.this.notifyDataSetChanged();

							}
						});
			}
		});

		// Sends the whole record as a Serializable under "selectAct". Request code 0 routes the
		// detail screen's result back to the hosting activity's onActivityResult.
		holder.collectLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						VolActivitiesDetailActivity1.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("selectAct", act);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 0);
			}
		});

		// Set on every bind, so recycled and new rows get the same selector background.
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so rebinding a recycled row needs no
	 * findViewById calls.
	 */
	private final class CollectViewHolder {
		ImageView iconImage;

		TextView titleView;

		TextView info1View;

		TextView info2View;

		TextView info3View;

		TextView info4View;

		Button cancelButton;

		RelativeLayout collectLayout;
	}

}
