/*
 * Binds activity records to rows that show the title, the date in minute format and the address,
 * plus a status icon, a cancel button and a scan button. The adapter's type string and each
 * record's status decide how the icon and buttons look. getView recycles rows through a holder
 * kept in the row's tag, then passes status handling to updateState, which may wire the scan
 * button through bindScanButton. Cancel clicks go out through the public listener field, and scan
 * clicks open the capture screen directly.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public final class ActivityAdapter extends BaseAdapter {
	public List<RstActivitie> activities = new ArrayList<RstActivitie>();

	private Context context;
	private String type;
	/**
	 * Holds the last size getCount saw; if activities is later set to null, getCount keeps
	 * returning this value instead of zero.
	 */
	private int  cachedCount = 0;
	private LoadingDialog loadingDialog;
	public ActivityAdapter(Context context, List<RstActivitie> activities,LoadingDialog loadingDialog,String type) {
		this.context = context;
		this.activities = activities;
		this.loadingDialog = loadingDialog;
		this.type=type;
	}

	@Override
	public int getCount() {
		if (activities != null) {
			cachedCount = activities.size();
		}
		return cachedCount;
	}

	/**
	 * Returns the position itself, boxed, not the record; callers must read activities for the
	 * data.
	 */
	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		final RstActivitie activitie = activities.get(position);
		ActivityViewHolder holder;
		// Only a new row has its child views looked up; a recycled row reuses the holder in its
		// tag, so the bind below must set every field again to clear what the earlier record left.
		if (convertView == null) {
			holder=new ActivityViewHolder();
			convertView = View.inflate(context, R.layout.vol_profile_teamleader_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.activity_icon_image);
			holder.title=(TextView) convertView.findViewById(R.id.vol_act_title);
			holder.txt1=(TextView) convertView.findViewById(R.id.vol_act_item_txt1);
			holder.txt2=(TextView) convertView.findViewById(R.id.vol_act_item_txt2);
			holder.cancelButton=(Button) convertView.findViewById(R.id.cancel_applybtn);
			holder.scanButton=(Button) convertView.findViewById(R.id.scancode);
			convertView.setTag(holder);
		}else{
			holder=(ActivityViewHolder) convertView.getTag();
		}
		//标题
		holder.title.setText(activitie.getActtitle());
		//时间
		holder.txt1.setText("活动时间:\u3000"+DateHelper.toMinuteFormat(activitie.getActdate()));//time
		//地址
		holder.txt2.setText(activitie.getActaddress());
		
		// Type "5" shows the cancel button and leaves the scan button's visibility as the layout
		// or an earlier bind set it. Type "12" hides both buttons but still runs updateState for
		// the icon. Any other type hides both buttons and sets the canceled drawable as the icon's
		// background, not its image.
		if(type.equals("5")){
			holder.cancelButton.setVisibility(View.VISIBLE);
			updateState(activitie, holder.icon, holder.cancelButton,holder.scanButton, position);
		}else if(type.equals("12")){
			holder.cancelButton.setVisibility(View.GONE);
			holder.scanButton.setVisibility(View.GONE);
			updateState(activitie, holder.icon, holder.cancelButton,holder.scanButton, position);
		}else{
			holder.cancelButton.setVisibility(View.GONE);
			holder.scanButton.setVisibility(View.GONE);
			holder.icon.setBackgroundResource(R.drawable.vol_active_canceled);
		}
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}
	/**
	 * Sets the cancel button from getCancelbutton, and sets the icon and scan button from the
	 * status. Statuses other than 0, 1, 3, 10, 11, 12 and 13 show no icon and leave the scan button
	 * as an earlier bind left it.
	 */
	private void updateState(final RstActivitie activitie,
			ImageView icon,
			Button cancelButton,
			Button scanButton,
			final int  position){
		int status=activitie.getStatus();
		//是否可以进行取消或申请操作
		if(activitie.getCancelbutton()==0){
			cancelButton.setClickable(false);
			cancelButton.setTextColor(context.getResources().getColor(R.color.hint_color));
		}else{
			cancelButton.setClickable(true);
			cancelButton.setTextColor(context.getResources().getColor(R.color.navigation_bg));
			// The listener is replaced on each bind, so a recycled button reports the current
			// record's id and position.
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onActionClick(activitie.getActId(),position);
				}

			});
		}
		
		// 扫码按钮只在活动当天可用
		switch(status){
		case 0:
			icon.setImageResource(R.drawable.vol_active_applesing);
			// Takes the first ten characters of the minute-format date and compares them with
			// DateHelper.today(). The button is enabled only when the two texts are equal, so both
			// helpers must produce the same day format. substring throws if the formatted text is
			// shorter than ten characters.
			String date=DateHelper.toMinuteFormat(activitie.getActdate()).substring(0, 10);
			String today=DateHelper.today();
			if(date!=null&&today!=null&&date.equals(today)){
				scanButton.setClickable(true);
				scanButton.setTextColor(context.getResources().getColor(R.color.navigation_bg));
				this.bindScanButton(scanButton, activitie);
			}else{
				scanButton.setClickable(false);
				scanButton.setTextColor(context.getResources().getColor(R.color.hint_color));
			}
			break;
		case 1:
			// Same day check as in status 0; it reuses the variables declared in case 0 because
			// all switch cases share one scope.
			date=DateHelper.toMinuteFormat(activitie.getActdate()).substring(0, 10);
			today=DateHelper.today();
			if(date!=null&&today!=null&&date.equals(today)){
				scanButton.setClickable(true);
				scanButton.setTextColor(context.getResources().getColor(R.color.navigation_bg));
				this.bindScanButton(scanButton, activitie);
			}else{
				scanButton.setClickable(false);
				scanButton.setTextColor(context.getResources().getColor(R.color.hint_color));
			}
			
			icon.setImageResource(R.drawable.vol_active_baotime);
			break;
		case 3:
			scanButton.setClickable(false);
			scanButton.setTextColor(context.getResources().getColor(R.color.hint_color));
			icon.setImageResource(R.drawable.vol_active_over);
			break;
		case 10:
			scanButton.setClickable(false);
			scanButton.setTextColor(context.getResources().getColor(R.color.hint_color));
			icon.setImageResource(R.drawable.vol_active_approval_pending);
			break;
		case 11:
			scanButton.setClickable(false);
			scanButton.setTextColor(context.getResources().getColor(R.color.hint_color));
			icon.setImageResource(R.drawable.vol_active_apply);
			break;
		case 12:
		case 13:
			scanButton.setClickable(false);
			scanButton.setTextColor(context.getResources().getColor(R.color.hint_color));
			icon.setImageResource(R.drawable.vol_active_canceled);
			break;
		default:
			icon.setImageDrawable(null);
			break;
		}
	}
	/**
	 * The owner must assign this before any enabled cancel button is clicked, because the click
	 * calls it directly.
	 */
	public OnActionListener listener;
	public interface OnActionListener{
		void onActionClick(String ActiveId,int position);
	}
	
	
	
	/**
	 * Sets a click listener that opens the capture screen with "vol" as the type extra and the
	 * activity id as actID.
	 */
	private void bindScanButton(Button button,final RstActivitie act){
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(context, CaptureActivity.class);
				openCameraIntent.putExtra("type", "vol");
				openCameraIntent.putExtra("actID", act.getActId());
				context.startActivity(openCameraIntent);
			}
		});
	}

	/**
	 * Keeps a row's child views in its tag so that recycling skips findViewById.
	 */
	private final class ActivityViewHolder{
		ImageView icon;
		TextView title;
		TextView txt1;
		TextView txt2;
		Button cancelButton;
		Button scanButton;
	}
}
