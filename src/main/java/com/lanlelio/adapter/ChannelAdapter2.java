/*
 * Lists channel items as text cells and inflates a new layout on every getView call instead of
 * reusing convertView. Public flags set by the caller decide which cell is blanked and shown
 * selected: a pending highlight at checkedPosition, an unlocked last item, or blankPosition. The
 * cell whose name equals the current channel name is disabled and coloured. Its index is stored in
 * currentPosition as a side effect of rendering.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.education.ui.RstChannelItem;

import java.util.List;

/**
 * 功能：分类频道
 */
public final class ChannelAdapter2 extends BaseAdapter {

	private TextView textView;
	private Context context;
	public List<RstChannelItem> channels;
	public boolean highlightDone = false;
	public boolean highlightPending = false;
	public boolean lastItemLocked = true;
	public int checkedPosition;
	public int blankPosition = -1;//空白位置
	public int currentPosition = 0;
	private String currentName;//当前频道名称
	
	public ChannelAdapter2(Context context, List<RstChannelItem> channels,String name) {
		this.context = context;
		this.channels = channels;
		this.currentName = name;
	}
	
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	/**
	 * 获取频道数据
	 */
	public RstChannelItem getChannel(int position) {
		// Returns null for a null or empty list; with a non-empty list an out-of-range position
		// still throws.
		return (channels != null && channels.size() != 0 ? channels.get(position): null);
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return getChannel(position);
	}

	/**
	 * 获取频道列表View
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.category_item, null);
		textView = (TextView) view.findViewById(R.id.text_item);

		RstChannelItem item = getChannel(position);
		textView.setText(item.getName());
		// The pending highlight is one-shot: it is cleared after the first matching render, so
		// later redraws of that cell show its name again.
		if (highlightPending && position == checkedPosition && !highlightDone) {
			textView.setText("");
			textView.setSelected(true);
			textView.setEnabled(true);
			highlightPending = false;
		}

		if (!lastItemLocked && position == channels.size() - 1) {
			textView.setText("");// 把最后添加的文字暂时清空
			textView.setSelected(true);
			textView.setEnabled(true);
		}

		if (blankPosition == position) {
			textView.setText("");
		}
		
		//检测频道name和当前的频道，传入的是当前频道名称
		if(item.getName().equals(currentName)){
			currentPosition = position;
			textView.setEnabled(false);
			textView.setTextColor(context.getResources().getColor(R.color.navigation_bg));
		} else {
			textView.setEnabled(true);//非当前频道状态
			textView.setTextColor(context.getResources().getColor(R.color.login_txt_color));
		}
		return view;
	}
}
