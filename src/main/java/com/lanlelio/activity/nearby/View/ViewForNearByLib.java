/*
 * A RelativeLayout that inflates a list of five fixed category labels and reports the one the user
 * picks, together with its value, to a single OnSelectListener. getShowText returns the label of
 * the last pick that was reported, or a default text before any pick.
 */
package com.lanlelio.activity.nearby.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hdmst.activity.R;
import com.lanlelio.widget.ExpandTabView.ExpandTabAdapter;

public class ViewForNearByLib extends RelativeLayout 
{
	private OnSelectListener listener;
	private ExpandTabAdapter adapter;
	private ListView			listView;
	/**
	 * labels and values are parallel arrays: the label at index i is reported with the value at
	 * the same index, and the first entry reports a null key.
	 */
	private final String[] labels = {"全部", "自助图书馆", "社区阅读中心", "图书馆","社区图书馆"};
	private final String[] values = {null, "2", "1", "3","4"};
	private String selectedKey;
	/**
	 * This is the text shown before any selection. After that it follows the last label picked
	 * while a listener was set.
	 */
	private String showText="全部图书馆";

	public ViewForNearByLib(Context context) 
	{
		super(context);
		init(context);
	}
	
	public String getShowText() {
		return showText;
	}

	public ViewForNearByLib(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);
	}
	
	public ViewForNearByLib(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context);
	}


	private void init(Context context) 
	{
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.expand_tab_cview_distance, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ExpandTabAdapter(context, labels);
		adapter.textSize = 17;
		if(selectedKey != null)
		{
			for(int i=0;  i<labels.length;  i++) 
			{
				if(values[i].equals(selectedKey))
				{
					adapter.setSelectedPosition(i);
					showText=labels[i];
					break;
				}
			}
		}
		listView.setAdapter(adapter);
		adapter.itemSelectListener = new ExpandTabAdapter.ItemSelectListener() 
		{
			@Override
			public void onItemSelected(int position) 
			{
				// A selection is ignored entirely, including the showText update, until
				// setOnSelectListener has been called.
				if(listener != null)
				{
					showText=labels[position];
					listener.onSelect(values[position], labels[position]);
				}
			}
		};
	}
	
	public void setOnSelectListener(OnSelectListener listener) 
	{
		this.listener = listener;
	}

	public static interface OnSelectListener 
	{
		public void onSelect(String key, String showText);
	}
}
