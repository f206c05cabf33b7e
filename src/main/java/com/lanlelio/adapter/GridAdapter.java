/*
 * Grid adapter for one channel's service menu. The constructor takes that channel's icon and title
 * arrays from the HomeServiceMenu singleton and turns them into HotlineInfo items through
 * buildItems. getView shows each item's icon and name and passes a tap to openService. The context
 * has to be a BaseActivity, because the click handler casts it.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.HomeServiceMenu;
import com.lanlelio.util.HotlineInfo;

import java.util.List;

/**
 * A grid of one channel's service menu items (icon and title); tapping an item opens that
 * service through HomeServiceMenu. The channel number is kept on each item, as openService reads it.
 */
public class GridAdapter extends BaseAdapter {

	private final Context context;
	private final List<HotlineInfo> items;

	public GridAdapter(Context context, int channel) {
		this.context = context;
		HomeServiceMenu menu = HomeServiceMenu.getInstance();
		int[] icons;
		String[] titles;
		// Channels 1 to 12 each pick their own pair of arrays; any other number, including 0 or a
		// negative one, falls to the government menu.
		switch (channel) {
			case 1: icons = menu.eduIcons; titles = menu.eduTitles; break;
			case 2: icons = menu.medicineIcons; titles = menu.medicineTitles; break;
			case 3: icons = menu.venueIcons; titles = menu.venueTitles; break;
			case 4: icons = menu.trafficIcons; titles = menu.trafficTitles; break;
			case 5: icons = menu.jobIcons; titles = menu.jobTitles; break;
			case 6: icons = menu.volunteerIcons; titles = menu.volunteerTitles; break;
			case 7: icons = menu.safetyIcons; titles = menu.safetyTitles; break;
			case 8: icons = menu.facilityIcons; titles = menu.facilityTitles; break;
			case 9: icons = menu.expressIcons; titles = menu.expressTitles; break;
			case 10: icons = menu.cultureIcons; titles = menu.cultureTitles; break;
			case 11: icons = menu.telecomIcons; titles = menu.telecomTitles; break;
			case 12: icons = menu.trainingIcons; titles = menu.trainingTitles; break;
			default: icons = menu.governmentIcons; titles = menu.governmentTitles; break;
		}
		// buildItems pairs the icons with the titles; the adapter only reads the list it returns
		// and never changes it.
		items = HomeServiceMenu.buildItems(icons, titles, channel);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent with attachToRoot false, so the grid's layout params apply
			// and the grid adds the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_menu_item, parent, false);
		}
		final HotlineInfo item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.id_circle_menu_item_image);
		// level holds the icon's drawable resource id. A value of 0 means no icon, and the image
		// is then cleared so a recycled cell doesn't keep its old icon.
		if (item.level != 0) {
			icon.setImageResource(item.level);
		} else {
			icon.setImageDrawable(null);
		}
		((TextView) convertView.findViewById(R.id.id_circle_menu_item_text)).setText(item.name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An item with an empty name is shown but not opened, since its length is 0.
				if (item.name.length() > 0) {
					// If context is not a BaseActivity, this cast throws on tap.
					HomeServiceMenu.getInstance().openService((BaseActivity) context, item);
				}
			}
		});
		return convertView;
	}
}
