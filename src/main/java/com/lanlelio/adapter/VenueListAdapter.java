/*
 * Shows RtsCommItem01 sign-up records as rows with a picture, name, start time, address, a
 * review-status image and a cancel control. Tapping a row opens VenueCommonwealSingUpDetail with
 * the item's id and type "1". Tapping cancel sends the user's token and the item id to
 * ServerConfig.weixinShopUrl + "deltrain&" through VenueApi's httpClient, and removes the item
 * when the reply is "1" or "200". updateItems replaces or appends items and redraws; the public
 * items list is kept by reference, and the adapter makes its own LoadingDialog on the activity.
 */
package com.lanlelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.venue.VenueCommonwealSingUpDetail;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.venue.RtsCommItem01;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public final class VenueListAdapter extends BaseAdapter {

	private int type = 1;
	/**
	 * Made by the adapter for its activity; it shows while a cancel request runs.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Used for resources, toasts, image loading and starting the detail screen.
	 */
	private Activity activity;
	/**
	 * Public and shared with the caller; cancel success and updateItems change this same list.
	 */
	public List<RtsCommItem01> items;

	public VenueListAdapter(Activity activity,
			List<RtsCommItem01> items, int type) {
		super();
		this.items = items;
		this.type = type;
		this.activity = activity;
		loadingDialog = new LoadingDialog(activity);
	}

	/**
	 * change2Top replaces the whole list; otherwise newItems are appended (as in VenueActAdapter).
	 */
	public void updateItems(boolean change2Top, List<RtsCommItem01> newItems) {
		if (change2Top) {
			items.clear();
		}
		items.addAll(newItems);
		// Redraws after every update. Example: 10 items given 4 new ones become 4 with change2Top
		// or 14 without.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list shows as empty rather than failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int arg0) {
		// getItem and getItemId return fixed values; code that needs a record must read items
		// directly.
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup arg2) {
		final VenueViewHolder holder;
		RtsCommItem01 item = items.get(position);

		if (convertView == null) {
			holder = new VenueViewHolder();
			// Rows are inflated with the application context from MyApplication, not with the
			// activity.
			convertView = View.inflate(MyApplication.getAppContext(),
					R.layout.item_venue_act_film, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.vennu_act_title);
			holder.countView = (TextView) convertView.findViewById(R.id.vennu_count);
			holder.personView = (TextView) convertView.findViewById(R.id.vennu_person);
			holder.timeView = (TextView) convertView.findViewById(R.id.vennu_time);
			holder.locationView = (TextView) convertView.findViewById(R.id.vennu_location);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.vennu_status);
			holder.titleImage = (ImageView) convertView.findViewById(R.id.venue_title_image);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_more);
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.cancle);
			convertView.setTag(holder);
		} else {
			holder = (VenueViewHolder) convertView.getTag();
		}

		ImageLoader.loadImage(activity, item.getTtpic(),
				holder.titleImage);
		holder.titleView.setText(item.getTtname());
		// Count and person lines are hidden on every bind, since this list never fills them.
		holder.countView.setVisibility(View.GONE);
		holder.personView.setVisibility(View.GONE);
		holder.timeView.setText("开课时间:" + item.getGradestart());
		holder.locationView.setText("开课地点:" + item.getAddress());

		// check must be a numeric string, or Integer.parseInt throws NumberFormatException. A
		// value other than 0, 1 or 2 matches no case and leaves the status image and cancel state
		// as the recycled view had them.
		switch (Integer.parseInt(item.getCheck())) {
		case 0:// 待审核
			holder.statusImage.setBackgroundResource(R.drawable.act_wait);
			holder.cancelView.setTextColor(activity.getResources().getColor(R.color.login_txt_color));
			holder.cancelView.setClickable(true);
			break;
		case 1:// 已通过
			holder.statusImage.setBackgroundResource(R.drawable.act_passed);
			holder.cancelView.setTextColor(activity.getResources().getColor(R.color.login_txt_color));
			holder.cancelView.setClickable(true);
			break;
		case 2:// 未通过
			holder.statusImage.setBackgroundResource(R.drawable.act_impass);
			holder.cancelView.setTextColor(activity.getResources().getColor(R.color.item_gray));
			holder.cancelView.setClickable(false);
			break;
		}
		
		holder.itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is looked up by position at click time, so a click after the list
				// changes opens whatever item is then at that index.
				RtsCommItem01 it = items.get(position);
					Intent intent = new Intent(activity,
							VenueCommonwealSingUpDetail.class);
					// 当前activity与另一个activity进行通信 intent传递的值就是一个id,为了获取点击对象的详情
					// intent send id;
					intent.putExtra("RtsCommId", it.getId());
					// type is sent as the string "1", not as an int.
					intent.putExtra("type", "1");
					activity.startActivity(intent);
			}
		});
		holder.moreLayout.setVisibility(View.VISIBLE);
		holder.cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				VenueApi venueApi = VenueApi.getInstance();
				// target is captured when cancel is clicked, so the remove in onSuccess drops that
				// exact object even if positions shift before the reply arrives.
				final RtsCommItem01 target = items.get(position);
				String id = target.getId();
				HttpCallback callback = new HttpCallback() {
					
					@Override
					public void onSuccess(Object result) {
						// The reply is cast to String; any value other than "1" or "200" shows the
						// failure toast and keeps the item.
						String codes = (String) result;
						if ("1".equals(codes) || "200".equals(codes)) {
							// Removes the item that was cancelled, then redraws so the
							// remaining rows get new positions.
							items.remove(target);
							VenueListAdapter.this.notifyDataSetChanged();
						} else {
							Toast.makeText(activity, "取消失败，请重试！",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onStart() {
						loadingDialog.show();
					}

					@Override
					public void onFailure(int errorNo,
							String strMsg, Throwable t) {
						// The dialog is dismissed here and again in onFinish, so it closes on
						// either path.
						loadingDialog.dismiss();
						Toast.makeText(activity, "取消失败，请重试！", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
					}
				};
				String url = ServerConfig.weixinShopUrl + "deltrain&";

				HashMap<String, Object> params = new HashMap<String, Object>();
				// The token comes from MyApplication.getUserInfo() when clicked, so a user must be
				// logged in by then.
				params.put("token", MyApplication.getUserInfo().getToken());
				params.put("id", id);
				venueApi.httpClient.request(url, params,
						callback);
			}
		});
		// View.setOnClickListener makes a view clickable again, so a rejected item (check 2) must
		// be reset to not clickable after the listener is bound above.
		if (Integer.parseInt(item.getCheck()) == 2) {
			holder.cancelView.setClickable(false);
		}
		return convertView;
	}

	/**
	 * Child views found once per inflated row and reused when the row is recycled.
	 */
	final class VenueViewHolder {
		/**
		 * 标题
		 */
		TextView titleView;

		/**
		 * 人数或者点赞
		 */
		TextView countView;

		/**
		 * 人员姓名
		 */
		TextView personView;

		/**
		 * 时间
		 */
		TextView timeView;

		/**
		 * 地点
		 */
		TextView locationView;

		/**
		 * 状态
		 */
		ImageView statusImage;

		/**
		 * 标题图片
		 */
		ImageView titleImage;

		/**
		 * 条目布局
		 */
		RelativeLayout itemLayout;
		/**
		 * 是否有更多
		 */
		LinearLayout moreLayout;

		/**
		 * 取消
		 */
		TextView cancelView;
	}

}
