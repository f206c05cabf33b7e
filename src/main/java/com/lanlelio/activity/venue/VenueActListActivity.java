/*
 * Shows a menu of four activity categories and opens the screen for the tapped row. MenuAdapter
 * draws each row from titleIds and iconIds at the same position, so the two arrays must keep the
 * same length and order. Row 0 opens VenueActLibrary. Rows 1 to 3 each open VenueActSingUp with a
 * different title extra.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

/**
 * 活动报名
 */
public class VenueActListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView;
	private UIBackView backView;
	private int[] titleIds;
	private int[] iconIds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_registration);
		listView = (ListView) findViewById(R.id.venue_listview);
		backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("活动类别");
		// Position i in titleIds and in iconIds describes the same row, and onItemClick maps
		// positions 0 to 3 to their screens in this same order.
		titleIds = new int[]{R.string.venue_title1,R.string.venue_title2,R.string.venue_title3,R.string.venue_title4};
		iconIds = new int[]{R.drawable.venue_reading,R.drawable.venue_film,R.drawable.venue_compite,R.drawable.venue_show};
		listView.setAdapter(new MenuAdapter());
		backView.setAddActivty(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions outside 0 to 3 fall to default and do nothing.
		switch (position) {
		case 0:
			openActivity(VenueActLibrary.class);
			break;
		case 1:
			startActivity(new Intent(this, VenueActSingUp.class).putExtra("title", "电影列表"));
			break;
		case 2:
			startActivity(new Intent(this, VenueActSingUp.class).putExtra("title", "赛事列表"));
			break;
		case 3:
			startActivity(new Intent(this, VenueActSingUp.class).putExtra("title", "演出列表"));
			break;
		default:
			break;
		}
	}
	
	
	 class MenuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count follows titleIds alone; iconIds is read at the same positions, so it
			// must be at least as long.
			return titleIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the string resource id, not the resolved text.
			return titleIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are inflated once and then reused. The holder stored as the view's tag
			// keeps their child views, so findViewById runs only on inflation.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(),R.layout.item_venue_menu, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_venue_menu_title);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_venue_menu_logo);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.titleText.setText(getResources().getString(titleIds[position]));
			holder.logoImage.setImageResource(iconIds[position]);
			return convertView;
		}
	}
	
	final class ViewHolder{
		TextView titleText;
		ImageView logoImage;
	}
}
