/*
 * Adapts a list of RstManualChapters to list rows, each showing a chapter's name, description and
 * cover image. A row's layout is inflated only when no recycled view is offered, and its three
 * child views are cached in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups.
 */
package com.lanlelio.activity.civicculture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/**
 * 类描述：文化列表
 */
public final class CultureListAdapter extends BaseAdapter {
	private Activity activity;
	private List<RstManualChapters> chapters;
	
	/**
	 * The list is kept by reference, so later changes to the caller's list are what getCount and
	 * getView read.
	 */
	public CultureListAdapter(Activity activity, List<RstManualChapters> data){
		this.activity = activity;
		chapters = data;
	}

	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a chapter when the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows reuse the holder from their tag, so the layout must keep the names, des
		// and iv_img ids.
		if (convertView == null) {
			holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_menus_img,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.names);
            holder.descView = (TextView) convertView.findViewById(R.id.des);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Prefixing "" turns a null name or description into the text "null" rather than passing
		// null to setText.
		holder.nameView.setText(""+chapters.get(position).getName());
		holder.descView.setText(""+chapters.get(position).getDescription());
		ImageLoader.loadImage(activity, chapters.get(position).getCover(), holder.coverView);
		
		return convertView;
	}

    final class ViewHolder {
        TextView nameView;
        TextView descView;
        ImageView coverView;
    }
}
