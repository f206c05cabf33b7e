/*
 * Shows one community station's street, work time, phone, address and managed scope, all read from
 * the "mCommStation" argument, and handles taps on that screen. onCreateView binds the views, sets
 * viewReady and then calls loadData itself. loadData stores the station in a field that the
 * address click reads later. Taps on the screen do one of four things: expand or collapse the
 * intro text, open a call dialog for the shown number, open the map at the station's coordinates,
 * or show a tip dialog.
 */
package com.lanlelio.activity.nearby.Fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.LocationMapActivity;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.nearby.RstCommunityStation;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.MessageDialog;

/**
 * 介绍fragment
 */

public class CommworkGeneralFragment extends BaseFragment implements View.OnClickListener{
	
	
	private TextView streetView;
	private TextView workTimeView;
	private TextView telView;
	private TextView addressView;
	private TextView introView;
	private RelativeLayout callLayout;
	private RelativeLayout addressLayout;
	private RstCommunityStation station;
	private TextView moreView;
	private ImageView questionIcon;
	private boolean expanded = false;
	/**
	 * Stays false until onCreateView has found every view, so an earlier loadData call skips
	 * filling them.
	 */
	private boolean viewReady = false;
	
	
	@Override
	protected void loadData() {
		if (viewReady){
			station = (RstCommunityStation)getArguments().getSerializable("mCommStation");
			streetView.setText(station.getStreetName());
			workTimeView.setText(station.getWorkTime());
			telView.setText(station.getTel());
			addressView.setText(station.getAddress());
			introView.setText(station.getMgrScope());

			// The line count is read in a posted runnable because the TextView has no layout yet
			// at this point. Once it has one, an intro of fewer than 3 lines (for example 2) hides
			// the "more" toggle, and 3 or more lines keeps it.
			introView.post(new Runnable() {
				@Override
				public void run() {
					if (introView.getLineCount() <3){
						moreView.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearby_commstation_general_fragment, container, false);
		
	    moreView = (TextView)view.findViewById(R.id.tv_more);

		streetView = (TextView)view.findViewById(R.id.tv_street);
		workTimeView = (TextView)view.findViewById(R.id.tv_servertime);
		telView= (TextView)view.findViewById(R.id.tv_call);
		addressView = (TextView)view.findViewById(R.id.tv_addrs);
		introView = (TextView)view.findViewById(R.id.tv_intrduse);
		callLayout = (RelativeLayout)view.findViewById(R.id.rl_call);
		addressLayout = (RelativeLayout)view.findViewById(R.id.rl_addr);
		questionIcon = (ImageView)view.findViewById(R.id.iv_question);
	
		moreView.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		questionIcon.setOnClickListener(this);
		// Set before the loadData call just below, so that call passes the viewReady guard.
		this.viewReady = true;
		loadData();
		return view;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_more:
				// expanded true means the intro is open, so this click collapses it back to 3
				// lines.
				if (expanded){//已经展开
					introView.setMaxLines(3);
					moreView.setText("展开");

					// setCompoundDrawables draws the drawable at its own bounds, so the bounds are
					// set to the drawable's minimum size first.
					Drawable drawable= getResources().getDrawable(R.drawable.arrow_down_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					moreView.setCompoundDrawables(null,null, drawable,null );
				}else{
					introView.setMaxLines(Integer.MAX_VALUE);
					moreView.setText("收缩");

					Drawable drawable= getResources().getDrawable(R.drawable.arrow_up_yellow);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					moreView.setCompoundDrawables(null,null, drawable,null );
				}
				// Flipped only after the views are updated, so the next tap runs the other branch.
				expanded =   expanded?false:true;
				break;
			case R.id.rl_call:
				
				// The dialog is shown first and its texts are filled in afterwards. Its content is
				// the number currently displayed in telView.
				final ContactsDialog contactsDialog = new ContactsDialog(getActivity());
				contactsDialog.show();
				contactsDialog.setContentText(telView.getText().toString());
				contactsDialog.setTitleText("提示");
				contactsDialog.setCancelText("取消");
				contactsDialog.setCallText("呼叫");
				
				contactsDialog.callListener = new ContactsDialog.OnCallListener() {
					@Override
					public void onCall() {
						// ACTION_CALL dials the number straight away, with no dialer screen in
						// between. The number is read from telView at tap time, which holds
						// station.getTel() as set in loadData.
						Intent intent =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+telView.getText().toString()) );
						startActivity(intent);
						
					}
				};


				
				break;
			case R.id.rl_addr:
				// A station with either coordinate missing only shows a toast. Otherwise its lat,
				// lng, name, address and distance are packed into a RstPositionInfo and passed as
				// "mPosition" to LocationMapActivity.
				if (station.getLat() == null || station.getLng() == null){
					Toast.makeText(getActivity(), "暂无定位信息", Toast.LENGTH_SHORT).show();
					return;
				}
				
				Intent intent = new Intent(getActivity(), LocationMapActivity.class);
				RstPositionInfo position = new RstPositionInfo();
				position.setLat(station.getLat());
				position.setLng(station.getLng());
				position.setTitle(station.getName());
				position.setAddrs(station.getAddress());
				position.setDisance(station.getDistance());
				
			    intent.putExtra("mPosition", position);
			    startActivity(intent);
				break;
			case R.id.iv_question:
				final MessageDialog messgaeDlg =new MessageDialog(getActivity());
				messgaeDlg.show();
				messgaeDlg.setTitleText("提示");
				messgaeDlg.setMessageText("为了更好地服务与您，建议去社区工作站前打电话咨询上班时间，谢谢！");
				messgaeDlg.setButtonText("关闭");
				// The confirm button only dismisses the tip dialog.
				messgaeDlg.confirmListener = new MessageDialog.ConfirmListener() {
					
					@Override
					public void onConfirm() {
						messgaeDlg.dismiss();
					}
				};
        }

	}

}
