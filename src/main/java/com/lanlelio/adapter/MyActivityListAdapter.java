/*
 * Shows the user's own activities as rows with an icon, four text lines and three buttons: cancel,
 * photo management and scan code. Whether each button can be clicked, and how it is coloured,
 * depends on fields of the record and on today's date. Cancel calls
 * VolActivityService.cancelActivity and removes the record on success; photo opens
 * VolActPhotoManActivity; scan opens VolMyScanCodeActivity with the activity id plus the user's
 * real name and loveId. The public activities list is kept by reference, so removals also change
 * the caller's list. A disabled button gets hint_color and setClickable(false); an enabled one
 * gets navigation_bg.
 */
package com.lanlelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.volunteer.VolActPhotoManActivity;
import com.lanlelio.activity.volunteer.VolMyScanCodeActivity;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstUsPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.LoadingDialog;

import java.util.Date;
import java.util.List;

/**
 * 我的活动适配器
 * 
 */
public final class MyActivityListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read colours, show toasts and start the photo and scan screens.
	 */
	Context context;

	LoadingDialog loadingDialog;

	private int count = 0;

	/**
	 * Read only when scan is clicked, to pass realName and loveId to the scan screen.
	 */
	private RstUsPersonal user;

	/**
	 * Public and shared with the caller; the cancel callback removes entries from this same list.
	 */
	public List<RstActivitie> activities = null;

	public MyActivityListAdapter(Context c, List<RstActivitie> activities,
			LoadingDialog loadingDialog, RstUsPersonal user) {
		super();
		this.context = c;
		this.activities = activities;
		this.loadingDialog = loadingDialog;
		this.user = user;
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
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		MyActivityViewHolder holder;
		final RstActivitie act = activities.get(position);

		if (convertView == null) {
			holder = new MyActivityViewHolder();
			convertView = View.inflate(context,
					R.layout.vol_profile_myact_list_item, null);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.activity_icon_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.vol_act_title);
			holder.info1View = (TextView) convertView.findViewById(R.id.vol_act_item_txt1);
			holder.info2View = (TextView) convertView.findViewById(R.id.vol_act_item_txt2);
			holder.info3View = (TextView) convertView.findViewById(R.id.vol_act_item_txt3);
			holder.info4View = (TextView) convertView.findViewById(R.id.vol_act_item_txt4);
			holder.cancelButton = (Button) convertView.findViewById(R.id.cancel_applybtn);
			holder.photoButton = (Button) convertView.findViewById(R.id.photo_manager);
			holder.scanButton = (Button) convertView.findViewById(R.id.code_sacn);
			convertView.setTag(holder);
		} else {
			holder = (MyActivityViewHolder) convertView.getTag();
		}

		// A cancelbutton value of 0 greys the button out; any other value enables it and binds a
		// cancel request for this row's record.
		if (act.getCancelbutton() == 0) {
			holder.cancelButton.setClickable(false);
			holder.cancelButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));
		} else {
			holder.cancelButton.setClickable(true);
			holder.cancelButton.setTextColor(context.getResources().getColor(
					R.color.navigation_bg));
			holder.cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public final void onClick(View v) {
					// Cancels on the server by actId; the list changes only in onSuccess.
					VolActivityService.getInstance().cancelActivity(
							act.getActId(), new HttpCallback() {

								@SuppressLint("ShowToast")
								@Override
								public final void onSuccess(Object result) {
									Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
									// Removes the cancelled activity itself, then redraws so the
									// remaining rows rebind with their
									// new indices.
									activities.remove(act);
									MyActivityListAdapter.this
											.notifyDataSetChanged();
								}

								@Override
								public final void onStart() {
									// The shared dialog covers the request from start until
									// onFinish dismisses it.
									loadingDialog.show();
								}

								@Override
								public final void onFinish() {
									loadingDialog.dismiss();
								}

								@Override
								public final void onFailure(int errorNo,
										String strMsg, Throwable t) {
									Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT)
											.show();
									// On failure the list is unchanged; the redraw rebinds rows
									// with the same data.
									MyActivityListAdapter.this
											.notifyDataSetChanged();
								}

							});
				}
			});
		}

		// Status picks the icon and which buttons are live. Scan can be enabled only for 0 and 1,
		// and photos only for 3. A status not listed shows no icon and leaves the buttons as the
		// recycled view had them.
		switch (act.getStatus()) {
		case 0:
			holder.iconImage.setImageResource(R.drawable.vol_active_applesing);
			holder.photoButton.setClickable(false);
			holder.photoButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			// Scan is enabled only when the first 10 characters of the formatted activity time
			// equal DateHelper.today() exactly; any other value, or a null from either side,
			// leaves it disabled.
			String start = DateHelper.toMinuteFormat(act.getActdate())
					.substring(0, 10);
			String today = DateHelper.today();
			if (start == null || today == null || !start.equals(today)) {
				holder.scanButton.setClickable(false);
				holder.scanButton.setTextColor(context.getResources().getColor(
						R.color.hint_color));
			} else {
				holder.scanButton.setClickable(true);
				holder.scanButton.setTextColor(context.getResources().getColor(
						R.color.navigation_bg));
				bindScanButton(holder.scanButton, act);
			}
			break;
		case 1:
			holder.iconImage.setImageResource(R.drawable.vol_active_baotime);
			holder.photoButton.setClickable(false);
			holder.photoButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			// start and today are the variables declared in case 0. A switch body is one scope in
			// Java, so this case reassigns them instead of declaring new ones.
			start = DateHelper.toMinuteFormat(act.getActdate()).substring(0,
					10);
			today = DateHelper.today();
			if (start == null || today == null || !start.equals(today)) {
				holder.scanButton.setClickable(false);
				holder.scanButton.setTextColor(context.getResources().getColor(
						R.color.hint_color));
			} else {
				holder.scanButton.setClickable(true);
				holder.scanButton.setTextColor(context.getResources().getColor(
						R.color.navigation_bg));
				// Binds the scan click only in the enabled branch; the greyed branch sets no
				// listener.
				bindScanButton(holder.scanButton, act);
			}

			break;
		case 3:
			holder.iconImage.setImageResource(R.drawable.vol_active_over);
			// Photos are enabled only when yesterdayDate() is strictly after the parsed activity
			// time. An activity dated earlier than that value enables them; one dated at or after
			// it leaves them greyed out.
			Date actDate = DateHelper.parseMinute(act.getActdate());
			Date yesterday = DateHelper.yesterdayDate();
			if (yesterday.after(actDate)) {
				holder.photoButton.setClickable(true);
				holder.photoButton.setTextColor(context.getResources()
						.getColor(R.color.navigation_bg));
				holder.photoButton.setOnClickListener(new OnClickListener() {
					@Override
					public final void onClick(View v) {
						Intent intent = new Intent(context,
								VolActPhotoManActivity.class);
						// The photo screen gets only the activity id under "actId".
						intent.putExtra("actId", act.getActId());
						context.startActivity(intent);
					}
				});
			} else {
				holder.photoButton.setClickable(false);
				holder.photoButton.setTextColor(context.getResources().getColor(
						R.color.hint_color));
			}

			// Scan is always greyed out for status 3, whatever the date.
			holder.scanButton.setClickable(false);
			holder.scanButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			break;
		case 10:
			holder.iconImage
					.setImageResource(R.drawable.vol_active_approval_pending);
			// Statuses 10, 11 and 13 differ only in icon; photo and scan are both greyed out.
			holder.photoButton.setClickable(false);
			holder.photoButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			holder.scanButton.setClickable(false);
			holder.scanButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			break;
		case 11:
			holder.iconImage.setImageResource(R.drawable.vol_active_apply);
			holder.photoButton.setClickable(false);
			holder.photoButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			holder.scanButton.setClickable(false);
			holder.scanButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			break;
		case 13:
			holder.iconImage.setImageResource(R.drawable.vol_active_canceled);
			holder.photoButton.setClickable(false);
			holder.photoButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			holder.scanButton.setClickable(false);
			holder.scanButton.setTextColor(context.getResources().getColor(
					R.color.hint_color));

			break;
		default:
			// Only the icon is cleared here; both buttons keep whatever state the recycled view
			// last had.
			holder.iconImage.setImageDrawable(null);
			break;
		}

		holder.titleView.setText(act.getActtitle());
		holder.info1View.setText("活动时间:　"
				+ DateHelper.toMinuteFormat(act.getActdate()));
		holder.info2View.setText(act.getActaddress());
		// The numeric fields are turned into text with String.valueOf before the label is added.
		holder.info3View.setText("服务时数:　" + String.valueOf(act.getSrvtime()));
		holder.info4View.setText("诚信记录:　" + String.valueOf(act.getSincerity()));

		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

	private final class MyActivityViewHolder {
		ImageView iconImage;

		TextView titleView;

		TextView info1View;

		TextView info2View;

		TextView info3View;

		TextView info4View;

		Button cancelButton;

		Button photoButton;

		Button scanButton;

	}

	/**
	 * Reads user when clicked, not when bound, so the values sent are those held at click time.
	 */
	private void bindScanButton(Button scanButton, final RstActivitie act) {
		scanButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				Intent intent = new Intent(context,
						VolMyScanCodeActivity.class);
				intent.putExtra("actId", act.getActId());
				intent.putExtra("realName", user.getRealName());
				intent.putExtra("loveId", user.getLoveId());
				context.startActivity(intent);
			}
		});
	}
}
