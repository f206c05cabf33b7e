/*
 * Lists leader users by real name and mobile number. Each row has a delete button that removes
 * that user from the shared list and redraws the list.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.vol.RstLeaderUser;

import java.util.List;

public final class LeaderAdapter extends BaseAdapter {

	public List<RstLeaderUser> leaders;
	public Context context;
	
	public LeaderAdapter(Context context,List<RstLeaderUser> leaders) {
		this.context=context;
		this.leaders = leaders;
	}

	@Override
	public int getCount() {
		return leaders==null|| leaders.size()==0?0:leaders.size();
	}

	/**
	 * Unlike getItemId, this returns the user record itself.
	 */
	@Override
	public Object getItem(int position) {
		return leaders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LeaderViewHolder holder = null;
		if(convertView==null){
			holder=new LeaderViewHolder();
			convertView=LayoutInflater.from(
					context).inflate(R.layout.vol_leades_item, null);
			holder.name=(TextView) convertView.findViewById(R.id.vol_leader_name);
			holder.phone=(TextView)convertView.findViewById(R.id.vol_leader_phone);
			holder.deleteButton=(ImageButton) convertView.findViewById(R.id.del_vol_leader);
			convertView.setTag(holder);
		}else{
			holder=(LeaderViewHolder) convertView.getTag();
		}
		// The listener is reset on every bind so it always holds the current position. Removing
		// index 1 from three users shifts the third user to index 1, and notifyDataSetChanged
		// rebinds the rows so their buttons take the new positions.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leaders.remove(position);
				notifyDataSetChanged();
			}
		});
		RstLeaderUser user=leaders.get(position);
		if(user!=null){
			// Joining with an empty string makes a null name or number show as the text "null"
			// instead of throwing.
			holder.name.setText(""+user.getRealname());
			holder.phone.setText(""+user.getMobile());
		}
		return convertView;
	}
	final class LeaderViewHolder{
		public TextView name;
		public TextView phone;
		public ImageButton deleteButton;
	}
}
